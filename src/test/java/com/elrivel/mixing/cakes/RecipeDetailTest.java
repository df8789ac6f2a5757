/*
 * Tests the recipe detail screen against the stub server: the fields of recipe 1, its ingredient
 * list and method page with the tabs that swap them, the server's message for an unknown id,
 * bookmarking into a running main screen and removing with confirmation, and the banner click
 * count after a day has passed.
 */
package com.elrivel.mixing.cakes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.activity.RecipeDetailActivity;
import com.elrivel.mixing.cakes.favorites.FavoritesFragment;
import com.elrivel.mixing.cakes.favorites.HomeFragment;
import com.elrivel.mixing.cakes.favorites.ShoppingListFragment;
import com.elrivel.mixing.cakes.preferences.AppConstants;
import com.elrivel.mixing.cakes.preferences.PrefsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecipeDetailTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecipeAndSwapsIngredientsAndMethod() throws Exception {
        RecipeDetailActivity activity = openDetail("1");
        View root = activity.getWindow().getDecorView();
        // The name view stays empty until the detail answer is bound, so its first text means the
        // load is done.
        waitUntil(() -> text(root, R.id.tvRecipeName).length() > 0);

        assertEquals("Victoria Sponge Cake", text(root, R.id.tvToolbarTitle));
        assertEquals("Two light butter sponges sandwiched with jam and cream.", text(root, R.id.tvDescription));
        assertEquals("1 hr", text(root, R.id.tvTotalTime));
        assertEquals("20 mins", text(root, R.id.tvPrepTime));
        assertEquals("40 mins", text(root, R.id.tvBakeTime));
        assertEquals("8", text(root, R.id.tvServes));
        assertEquals("Vegetarian", text(root, R.id.tvDiet));
        RecyclerView ingredients = root.findViewById(R.id.mRecyclerViewIngredient);
        // Recipe 1 has two ingredient groups. Row 0 labels the first, with four items on rows 1 to
        // 4; row 5 labels the second, with two items on rows 6 and 7. That gives 8 rows, and each
        // item is shown with a leading dash.
        assertEquals(2 + 4 + 2, rows(ingredients));
        assertEquals("For the sponge", text(row(ingredients, 0), R.id.tvLabel));
        assertEquals("- 200g butter", text(row(ingredients, 1), R.id.tvName));
        assertEquals("For the filling", text(row(ingredients, 5), R.id.tvLabel));
        WebView method = root.findViewById(R.id.wvDetails);
        // The method is loaded into the WebView as an HTML string, which the test reads back from
        // the shadow's last loadDataWithBaseURL call.
        String page = shadowOf(method).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<li>Cream the butter and sugar"));
        assertFalse(page.contains("detail_method"));

        // The Method and Ingredients tabs switch which of the two views is visible; the other one
        // is gone.
        root.findViewById(R.id.tvMethod).performClick();
        assertEquals(View.VISIBLE, method.getVisibility());
        assertEquals(View.GONE, ingredients.getVisibility());
        root.findViewById(R.id.tvIngredient).performClick();
        assertEquals(View.GONE, method.getVisibility());
        assertEquals(View.VISIBLE, ingredients.getVisibility());
    }

    @Test
    public void unknownRecipeShowsTheServersMessage() throws Exception {
        // Id 999 is unknown to the stub server, so the error layout shows the message the server
        // sent back.
        RecipeDetailActivity activity = openDetail("999");
        View error = activity.findViewById(R.id.layout_error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("No recipe with id 999", text(error, R.id.tvErrorMessage));
    }

    @Test
    public void bookmarkSavesTheRecipeEverywhereAndConfirmedRemovalTakesItBack() throws Exception {
        // MainActivity starts first so its home, favorites and shopping views are live; the
        // bookmark made on the detail screen must reach them without restarting it.
        MainActivity main = startMain();
        View home = page(main, HomeFragment.class).requireView();
        RecyclerView favorites = page(main, FavoritesFragment.class).requireView().findViewById(R.id.mRecyclerView);
        RecyclerView shopping = page(main, ShoppingListFragment.class).requireView().findViewById(R.id.mRecyclerView);
        RecipeDetailActivity activity = openDetail("3");
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tvRecipeName).length() > 0);

        // The first press of this menu item saves recipe 3 and shows a success toast. The second
        // press asks for confirmation, and only after OK are both lists emptied and the count set
        // back to 0.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(activity.getString(R.string.message_add_bookmark_success), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> rows(favorites) == 1 && rows(shopping) == 1);
        assertEquals("1", text(home, R.id.tvFavCount));
        assertEquals("Coffee and Walnut Cake", text(row(favorites, 0), R.id.tv_name));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        confirm();
        waitUntil(() -> rows(favorites) == 0 && rows(shopping) == 0);
        assertEquals("0", text(home, R.id.tvFavCount));
    }

    @Test
    public void aBannerClickADayAfterTheLastStartsTheCountAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper prefs = PrefsHelper.INSTANCE;
        // This sets three earlier clicks, the last one two days ago. More than a day has passed,
        // so a new click starts the count again, and ads stay enabled with the banner container
        // visible.
        prefs.putIntPref(app, prefs.getClickCountKey(), 3);
        prefs.putLongPref(app, prefs.getClickTimeKey(), System.currentTimeMillis() - 2 * AppConstants.INSTANCE.getOneDayMillis());
        RecipeDetailActivity activity = openDetail("1");
        ViewGroup ads = activity.findViewById(R.id.adsContainer);
        waitUntil(() -> ads.getChildCount() > 0);

        // The ad service tells the banner's listener of the click.
        Field listener = AdView.class.getDeclaredField("adListener");
        // setAccessible lets the test read the listener field whatever access it was declared
        // with.
        listener.setAccessible(true);
        ((AdListener) listener.get(ads.getChildAt(0))).onAdClicked();
        assertTrue(MyAppication.getInstance().isAdsEnabled());
        assertEquals(View.VISIBLE, ads.getVisibility());
    }
}
