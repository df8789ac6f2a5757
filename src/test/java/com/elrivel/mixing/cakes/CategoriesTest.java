/*
 * Drives the Categories tab and its filter dialog: tapping a category opens the dialog, tapping a
 * section expands it to its recipes, the chosen recipes open in their own list activity, and Done
 * with nothing chosen keeps the dialog open.
 */
package com.elrivel.mixing.cakes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.activity.CategoryRecipesActivity;
import com.elrivel.mixing.cakes.custom.CategoryFilterDialog;
import com.elrivel.mixing.cakes.favorites.CategoriesFragment;
import com.elrivel.mixing.cakes.favorites.HomeFragment;
import com.elrivel.mixing.cakes.favorites.RecipeListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CategoriesTest extends AppTestBase {

    /**
     * Scrolls the row into view first, because row fails when no holder is laid out, then reads
     * the text view with that id.
     */
    private static String name(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Opens the Categories tab and taps the first category. */
    private static CategoryFilterDialog openFilter(MainActivity main) throws Exception {
        // Tapping the Categories tab moves the home pager to the categories page, whose four
        // categories come from the stub server.
        page(main, HomeFragment.class).requireView().findViewById(R.id.layoutCategory).performClick();
        CategoriesFragment categories = page(main, CategoriesFragment.class);
        RecyclerView list = categories.requireView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows(list) == 4);
        assertEquals("Sponge Cakes", name(list, 0, R.id.tvName));
        row(list, 0).performClick();
        // The dialog appears in the categories fragment's child manager under the tag filter, so
        // the test runs the main thread until that tag is found.
        waitUntil(() -> categories.getChildFragmentManager().findFragmentByTag("filter") != null);
        return (CategoryFilterDialog) categories.getChildFragmentManager().findFragmentByTag("filter");
    }

    @Test
    public void chosenRecipesOpenInTheirOwnList() throws Exception {
        MainActivity main = startMain();
        CategoryFilterDialog dialog = openFilter(main);
        RecyclerView sections = dialog.requireView().findViewById(R.id.mRecyclerView);
        assertEquals(4, rows(sections));
        assertEquals("Chocolate Cakes", name(sections, 1, R.id.tvLabel));

        // Expanding a section keeps the four section rows and inserts the seven Sponge Cakes
        // recipes under it, so the count goes from 4 to 11 and row 1 is its first recipe.
        row(sections, 0).performClick();
        assertEquals(4 + 7, rows(sections));
        assertEquals("Victoria Sponge Cake", name(sections, 1, R.id.tvName));
        // Each tap marks that recipe as chosen; rows 1 and 3 are the first and third sponge
        // recipes.
        row(sections, 1).performClick();
        row(sections, 3).performClick();
        dialog.requireView().findViewById(R.id.tvDone).performClick();

        // The new activity's recipes URL adds the ids from its intent extra when there are any, so
        // its list holds only the two chosen recipes, with the first shown as a header read from
        // tv_name1.
        CategoryRecipesActivity chosen = startedActivity(main, CategoryRecipesActivity.class);
        assertEquals("Sponge Cakes", ((TextView) chosen.findViewById(R.id.tvToolbarTitle)).getText().toString());
        RecyclerView list = page(chosen, RecipeListFragment.class).requireView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows(list) == 2);
        assertEquals("Victoria Sponge Cake", name(list, 0, R.id.tv_name1));
        assertEquals("Coffee and Walnut Cake", name(list, 1, R.id.tv_name));
    }

    @Test
    public void doneWithNothingChosenAsksForAChoice() throws Exception {
        MainActivity main = startMain();
        CategoryFilterDialog dialog = openFilter(main);
        // Done with nothing chosen only shows a toast and leaves the dialog attached; Cancel then
        // dismisses it, and the test waits until it is no longer added.
        dialog.requireView().findViewById(R.id.tvDone).performClick();
        assertEquals(main.getString(R.string.message_select_filter), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        dialog.requireView().findViewById(R.id.tvCancel).performClick();
        waitUntil(() -> !dialog.isAdded());
    }
}
