/*
 * Holds the generic type ArrayList<ShoppingList> so Gson can deserialize JSON arrays into
 * shopping-list items.
 */
package com.elrivel.mixing.cakes.activity;

import com.google.gson.reflect.TypeToken;

import com.elrivel.mixing.cakes.model.ShoppingList;

import java.util.ArrayList;

public final class IngredientListType extends TypeToken<ArrayList<ShoppingList>> {
    IngredientListType() {
    }
}
