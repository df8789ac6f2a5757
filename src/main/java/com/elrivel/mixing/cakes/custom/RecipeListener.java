/*
 * Callbacks that hand over the chosen Filter or Recipe object itself rather than a position.
 */
package com.elrivel.mixing.cakes.custom;

import com.elrivel.mixing.cakes.model.Filter;
import com.elrivel.mixing.cakes.model.Recipe;

public interface RecipeListener {
    void onFilterClick(Filter filter);

    void onRecipeClick(Recipe recipe);
}
