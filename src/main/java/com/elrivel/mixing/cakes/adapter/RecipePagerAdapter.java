/*
 * Maps pager positions to page fragments and takes the page count and titles from AppConstants'
 * tab title list. Each page is created on demand, when the pager first needs it.
 */
package com.elrivel.mixing.cakes.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elrivel.mixing.cakes.favorites.CategoriesFragment;
import com.elrivel.mixing.cakes.favorites.FavoritesFragment;
import com.elrivel.mixing.cakes.favorites.RecipeListFragment;
import com.elrivel.mixing.cakes.favorites.SearchFragment;
import com.elrivel.mixing.cakes.favorites.ShoppingListFragment;
import com.elrivel.mixing.cakes.preferences.AppConstants;

/**
 * The home pager's five pages, in the order of AppConstants' tab titles.
 */
public final class RecipePagerAdapter extends FragmentPagerAdapter {

    public RecipePagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the page on screen is resumed; the others go no further than
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 2, and any position past 4, falls to the default and gets a RecipeListFragment.
        switch (position) {
            case 0:
                return CategoriesFragment.Companion.newInstance();
            case 1:
                return ShoppingListFragment.Companion.createInstance();
            case 3:
                return FavoritesFragment.Companion.newInstance();
            case 4:
                return SearchFragment.Companion.createFragment();
            default:
                return RecipeListFragment.Companion.newInstance();
        }
    }

    @Override
    public int getCount() {
        // The count follows the titles list, so its size decides how many pages exist.
        return AppConstants.INSTANCE.getTabTitles().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppConstants.INSTANCE.getTabTitles().get(position);
    }
}
