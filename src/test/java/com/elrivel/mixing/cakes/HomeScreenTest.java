/*
 * Checks the home screen: the tab bar that moves the home pager and colours the chosen tab, the
 * home recipe list with its first recipe as a header row, the error page and retry after a 404, a
 * repeated load that must not duplicate rows, and a home view that is torn down and rebuilt while
 * bookmarks change.
 */
package com.elrivel.mixing.cakes;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.custom.LoadingDialog;
import com.elrivel.mixing.cakes.favorites.FavoritesFragment;
import com.elrivel.mixing.cakes.favorites.HomeFragment;
import com.elrivel.mixing.cakes.favorites.RecipeListFragment;
import com.elrivel.mixing.cakes.favorites.ShoppingListFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTestBase {

    @Test
    public void startsOnHomeAndTabsSwitchPages() {
        MainActivity activity = startMain();
        HomeFragment home = page(activity, HomeFragment.class);
        ViewPager pager = home.requireView().findViewById(R.id.vpCategory);
        int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
        int plain = ContextCompat.getColor(activity, R.color.text_color);

        // The pager opens on page 2, the Top tab, whose label uses the primary colour; choosing
        // Favorites moves it to page 3, colours that label primary and sets Top back to the plain
        // text colour.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(primary, ((TextView) home.requireView().findViewById(R.id.tvTop)).getCurrentTextColor());

        home.requireView().findViewById(R.id.layoutFavorites).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(primary, ((TextView) home.requireView().findViewById(R.id.tvFavorites)).getCurrentTextColor());
        assertEquals(plain, ((TextView) home.requireView().findViewById(R.id.tvTop)).getCurrentTextColor());
    }

    @Test
    public void homePageListsTheServersRecipesWithTheFirstAsHeader() throws Exception {
        MainActivity activity = startMain();
        RecyclerView list = page(activity, RecipeListFragment.class).requireView().findViewById(R.id.mRecyclerView);
        // The stub server answers the recipes URL with 25 recipes, so the test runs the main
        // thread until all 25 are in the adapter.
        waitUntil(() -> rows(list) == 25);

        // View type 0 is the header row, which shows its name in tv_name1; from row 1 on, the
        // plain row shows it in tv_name.
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals("Victoria Sponge Cake", ((TextView) row(list, 0).findViewById(R.id.tv_name1)).getText().toString());
        assertEquals("Lemon Sponge Cake", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void homePageShowsTheServersMessageOn404AndRetryLoadsAgain() throws Exception {
        // With the address ending in missing/, RecipeRepository requests missing/recipes. The
        // server answers with a 404 and a message, and the page shows that message unchanged.
        pointAt(server.baseUrl() + "missing/");
        MainActivity activity = startMain();
        View page = page(activity, RecipeListFragment.class).requireView();
        waitUntil(() -> page.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
        assertEquals("Not found: /missing/recipes", ((TextView) page.findViewById(R.id.tvEmpty)).getText().toString());

        // RecipeRepository reads the address from the prefs each time it builds a URL, so pointing
        // it back before Retry makes the retry load the real recipes and hide the error layout.
        pointAt(server.baseUrl());
        page.findViewById(R.id.btnRetry).performClick();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows(list) == 25);
        assertEquals(View.GONE, page.findViewById(R.id.layoutEmpty).getVisibility());
    }

    @Test
    public void homePageLoadedAgainListsEachRecipeOnce() throws Exception {
        MainActivity activity = startMain();
        RecipeListFragment home = page(activity, RecipeListFragment.class);
        RecyclerView list = home.requireView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows(list) == 25);
        // The ad loader's callbacks may each ask for the recipes.
        home.requestRecipes();
        // When the loading view is gone, the second load is finished. The count must still be 25,
        // not 50, so a reload replaces the rows instead of adding to them.
        LoadingDialog loading = home.requireView().findViewById(R.id.loadingDialog);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(25, rows(list));
    }

    @Test
    public void homeViewRecreatedShowsLivePagesAndBookmarksMadeMeanwhile() throws Exception {
        // Errors that RxJava cannot deliver, such as those raised after a subscriber is gone, go
        // into this list, which must be empty at the end. The finally block restores the default
        // handler for later tests.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Recipe 1 is saved before the main screen starts, and recipe 3 while HomeFragment is
            // detached and its view destroyed, so the rebuilt view must pick up both.
            saveRecipe("1");
            MainActivity activity = startMain();
            HomeFragment home = page(activity, HomeFragment.class);
            RecyclerView before = page(activity, RecipeListFragment.class).requireView().findViewById(R.id.mRecyclerView);
            waitUntil(() -> rows(before) == 25);
            activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
            saveRecipe("3");
            shadowOf(Looper.getMainLooper()).idle();
            activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();

            ViewPager pager = home.requireView().findViewById(R.id.vpCategory);
            View favorites = page(activity, FavoritesFragment.class).requireView();
            // The favorites page found here must be the one inside the rebuilt pager, not one left
            // over from the destroyed view.
            assertSame(pager, favorites.getParent());
            assertEquals("2", ((TextView) home.requireView().findViewById(R.id.tvFavCount)).getText().toString());
            assertEquals(2, rows(favorites.findViewById(R.id.mRecyclerView)));
            assertEquals(2, rows(page(activity, ShoppingListFragment.class).requireView().findViewById(R.id.mRecyclerView)));
            View recipes = page(activity, RecipeListFragment.class).requireView();
            // The recipe page loads again after the rebuild; the loading view disappearing marks
            // the end of that load.
            waitUntil(() -> recipes.findViewById(R.id.loadingDialog).getVisibility() == View.GONE);
            assertEquals(25, rows(recipes.findViewById(R.id.mRecyclerView)));
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
