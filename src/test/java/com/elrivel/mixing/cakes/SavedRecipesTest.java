/*
 * Checks the two saved-recipe pages against the app's own database. The favorites page lists the
 * recipes saved before start, drops one row for each delete that is confirmed, and shows the empty
 * message when none are left. The shopping-list page picks up a recipe saved while it is open,
 * folds and unfolds that recipe's ingredients, and opens the recipe's detail screen when the row
 * is tapped. The expected names and counts are those of the recipe data for ids 1 and 3.
 */
package com.elrivel.mixing.cakes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.activity.RecipeDetailActivity;
import com.elrivel.mixing.cakes.favorites.FavoritesFragment;
import com.elrivel.mixing.cakes.favorites.ShoppingListFragment;
import com.elrivel.mixing.cakes.model.Detail;
import com.elrivel.mixing.cakes.preferences.AppConstants;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SavedRecipesTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void favoritesListsSavedRecipesAndConfirmedDeleteRemovesThem() throws Exception {
        saveRecipe("1");
        saveRecipe("3");
        MainActivity main = startMain();
        View page = page(main, FavoritesFragment.class).requireView();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        assertEquals(2, rows(list));
        assertEquals("Victoria Sponge Cake", text(row(list, 0), R.id.tv_name));
        // While the list has rows, the empty layout must stay hidden.
        assertEquals(View.GONE, page.findViewById(R.id.emptyLayout).getVisibility());

        row(list, 0).findViewById(R.id.imv_delete).performClick();
        confirm();
        // The row count is polled rather than read at once, so the list may update some time after
        // the confirmation.
        waitUntil(() -> rows(list) == 1);
        // With "1" deleted, the recipe saved as "3" moves up into row 0.
        assertEquals("Coffee and Walnut Cake", text(row(list, 0), R.id.tv_name));

        row(list, 0).findViewById(R.id.imv_delete).performClick();
        confirm();
        waitUntil(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(main.getString(R.string.message_bookmark_empty), text(page, R.id.tvErrorMessage));
    }

    @Test
    public void shoppingListShowsIngredientsTogglesThemAndOpensTheRecipe() throws Exception {
        MainActivity main = startMain();
        View page = page(main, ShoppingListFragment.class).requireView();
        // Nothing is saved yet, so the page opens on the empty message.
        assertEquals(main.getString(R.string.message_shopping_list_empty), text(page, R.id.tvErrorMessage));
        // The recipe is saved after the page is shown, so the wait below only passes if the open
        // page updates itself.
        saveRecipe("1");
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows(list) == 1);
        assertEquals(View.GONE, page.findViewById(R.id.errorLayout).getVisibility());
        assertEquals("Victoria Sponge Cake", text(row(list, 0), R.id.tvName));
        RecyclerView ingredients = row(list, 0).findViewById(R.id.mRecyclerViewIngredient);
        // Recipe "1" is expected to carry 8 ingredient rows, shown unfolded at first.
        assertEquals(8, rows(ingredients));
        assertEquals(View.VISIBLE, ingredients.getVisibility());

        row(list, 0).findViewById(R.id.ivToggle).performClick();
        // The ingredient list is looked up again after each click rather than through ingredients,
        // so the check still holds if the click rebinds or replaces the row.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.mRecyclerViewIngredient).getVisibility());
        row(list, 0).findViewById(R.id.ivToggle).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.mRecyclerViewIngredient).getVisibility());

        row(list, 0).performClick();
        RecipeDetailActivity detail = startedActivity(main, RecipeDetailActivity.class);
        // The detail screen must receive the row's recipe id under the key from AppConstants.
        assertEquals("1", detail.getIntent().getStringExtra(AppConstants.INSTANCE.getDetailIdKey()));

        // A saved recipe with no times, shown in the row that held the deleted one, shows none.
        Detail plain = new Detail();
        plain.setId("99");
        plain.setName("Plain Cake");
        plain.setTimeDetail("");
        // The plain recipe goes straight into the database with an empty time detail, while row 0
        // still shows recipe "1".
        MyAppication.getInstance().getDatabase().insertDetail(plain);
        row(list, 0).findViewById(R.id.imv_delete).performClick();
        confirm();
        // The wait requires both a single row and the new name, so it passes only once the list
        // has been rebuilt after the delete.
        waitUntil(() -> rows(list) == 1 && text(row(list, 0), R.id.tvName).equals("Plain Cake"));
        assertEquals("", text(row(list, 0), R.id.tvTotalTime));
        assertEquals("", text(row(list, 0), R.id.tvSkill));
    }
}
