/*
 * Holds app-wide constants behind one instance: the five tab titles in pager order, string keys,
 * an item limit, the length of a day in milliseconds and a path separator.
 */
package com.elrivel.mixing.cakes.preferences;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class AppConstants {
    /**
     * Index order matches the home pager pages, with Home at index 2, the defaultTab value; the
     * getter returns this same list to every caller.
     */
    private static final ArrayList<String> tabTitles = CollectionsKt.arrayListOf(new String[]{"Categories", "Shopping List", "Home", "Favorites", "Search"});
    private static String fromKey = "from_titaho";
    private static String toolbarTitleKey = "toolbar_title";
    private static String categoryNameKey = "recipe_category_name";
    private static String categoryIdKey = "recipe_category_id";
    private static String detailIdKey = "detail_id";
    private static int itemLimit = 39;
    private static final int defaultTab = 2;
    /**
     * 24 hours × 60 minutes × 60 seconds × 1000 ms = 86,400,000.
     */
    private static long oneDayMillis = 86400000L;
    private static String pathSeparator = "/";

    public static final AppConstants INSTANCE = new AppConstants();

    private AppConstants() {
    }

    public final int getItemLimit() {
        return itemLimit;
    }

    public final String getFromKey() {
        return fromKey;
    }

    public final String getCategoryIdKey() {
        return categoryIdKey;
    }

    public final String getCategoryNameKey() {
        return categoryNameKey;
    }

    public final String getDetailIdKey() {
        return detailIdKey;
    }

    public final long getOneDayMillis() {
        return oneDayMillis;
    }

    public final ArrayList<String> getTabTitles() {
        return tabTitles;
    }

    public final String getPathSeparator() {
        return pathSeparator;
    }

    public final String getToolbarTitleKey() {
        return toolbarTitleKey;
    }
}
