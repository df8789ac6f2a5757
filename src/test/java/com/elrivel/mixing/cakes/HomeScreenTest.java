package com.elrivel.mixing.cakes;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.favorites.HomeFragment;
import com.elrivel.mixing.cakes.favorites.RecipeListFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeScreenTest extends AppTestBase {

    @Test
    public void startsOnHomeAndTabsSwitchPages() {
        MainActivity activity = startMain();
        HomeFragment home = page(activity, HomeFragment.class);
        ViewPager pager = home.requireView().findViewById(R.id.vpCategory);
        int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
        int plain = ContextCompat.getColor(activity, R.color.text_color);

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
        waitUntil(() -> rows(list) == 25);

        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals("Victoria Sponge Cake", ((TextView) row(list, 0).findViewById(R.id.tv_name1)).getText().toString());
        assertEquals("Lemon Sponge Cake", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void homePageShowsTheServersMessageOn404AndRetryLoadsAgain() throws Exception {
        pointAt(server.baseUrl() + "missing/");
        MainActivity activity = startMain();
        View page = page(activity, RecipeListFragment.class).requireView();
        waitUntil(() -> page.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
        assertEquals("Not found: /missing/recipes", ((TextView) page.findViewById(R.id.tvEmpty)).getText().toString());

        pointAt(server.baseUrl());
        page.findViewById(R.id.btnRetry).performClick();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows(list) == 25);
        assertEquals(View.GONE, page.findViewById(R.id.layoutEmpty).getVisibility());
    }
}
