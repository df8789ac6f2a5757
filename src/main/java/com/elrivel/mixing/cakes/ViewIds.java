/*
 * Gathers the layout ids used by the screens into one class of int constants, so they can be
 * looked up through a single class. Each field is a separate id: names that differ only by an m
 * prefix, a 1 suffix or an underscore point to different views, and renaming one does not touch
 * the other. The constants hold no state, and the class cannot be instantiated from outside.
 */
package com.elrivel.mixing.cakes;

import com.cakes.mixing.cakes.R;

/**
 * The view ids that the screens look up, each equal to the R.id of the same name.
 */
public final class ViewIds {
    public static final int adsContainer = R.id.adsContainer;
    /**
     * CategoriesFragment sets its click listener through this id but tests the clicked view
     * against R.id.btnRetry, which has the same value.
     */
    public static final int btnRetry = R.id.btnRetry;
    public static final int categoryImage = R.id.categoryImage;
    public static final int edtInputSearch = R.id.edtInputSearch;
    public static final int errorLayout = R.id.errorLayout;
    public static final int headerImage = R.id.headerImage;
    public static final int imvCategory = R.id.imvCategory;
    public static final int imvClearText = R.id.imvClearText;
    public static final int imvFavorites = R.id.imvFavorites;
    public static final int imvSearch = R.id.imvSearch;
    public static final int imvShoppingList = R.id.imvShoppingList;
    public static final int imvTop = R.id.imvTop;
    public static final int imv_delete = R.id.imv_delete;
    public static final int ivLoading = R.id.ivLoading;
    public static final int ivRecipe = R.id.ivRecipe;
    public static final int ivToggle = R.id.ivToggle;
    public static final int layoutCategory = R.id.layoutCategory;
    public static final int layoutEmpty = R.id.layoutEmpty;
    public static final int layoutFavorites = R.id.layoutFavorites;
    public static final int layoutLoading = R.id.layoutLoading;
    public static final int layoutMissing = R.id.layoutMissing;
    public static final int layoutSearch = R.id.layoutSearch;
    public static final int layoutShoppingList = R.id.layoutShoppingList;
    public static final int layoutTop = R.id.layoutTop;
    public static final int layout_error = R.id.layout_error;
    public static final int loadingDialog = R.id.loadingDialog;
    public static final int loadingImage = R.id.loadingImage;
    public static final int loadingRoot = R.id.loadingRoot;
    public static final int mRecyclerView = R.id.mRecyclerView;
    /**
     * ShoppingListDetailAdapter finds this inner ingredient list several times on each bind, to
     * set its layout manager, nested scrolling, adapter and visibility.
     */
    public static final int mRecyclerViewIngredient = R.id.mRecyclerViewIngredient;
    public static final int mSwipeRefreshLayout = R.id.mSwipeRefreshLayout;
    public static final int mToolbar = R.id.mToolbar;
    public static final int recipeImage = R.id.recipeImage;
    /**
     * Distinct from mRecyclerView, which CategoriesFragment uses for its list; the two are not
     * interchangeable.
     */
    public static final int recyclerView = R.id.recyclerView;
    /**
     * Likewise distinct from mSwipeRefreshLayout, the one CategoriesFragment disables.
     */
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    /**
     * tvBakeTime, tvDiet, tvPrepTime, tvServes, tvSkill and tvTotalTime are the six fields
     * ShoppingListDetailAdapter fills from a row's time detail, or blanks together when there is
     * none.
     */
    public static final int tvBakeTime = R.id.tvBakeTime;
    public static final int tvCancel = R.id.tvCancel;
    public static final int tvCategory = R.id.tvCategory;
    public static final int tvDescription = R.id.tvDescription;
    public static final int tvDiet = R.id.tvDiet;
    public static final int tvDone = R.id.tvDone;
    public static final int tvEmpty = R.id.tvEmpty;
    public static final int tvErrorMessage = R.id.tvErrorMessage;
    public static final int tvFavCount = R.id.tvFavCount;
    public static final int tvFavorites = R.id.tvFavorites;
    public static final int tvIngredient = R.id.tvIngredient;
    public static final int tvLabel = R.id.tvLabel;
    public static final int tvMethod = R.id.tvMethod;
    public static final int tvMissing = R.id.tvMissing;
    /**
     * Read by both the filter recipe rows and the shopping list rows, each in its own layout.
     */
    public static final int tvName = R.id.tvName;
    public static final int tvPrepTime = R.id.tvPrepTime;
    public static final int tvRecipeName = R.id.tvRecipeName;
    public static final int tvSearch = R.id.tvSearch;
    public static final int tvServes = R.id.tvServes;
    public static final int tvShoppingList = R.id.tvShoppingList;
    public static final int tvSkill = R.id.tvSkill;
    public static final int tvSkill1 = R.id.tvSkill1;
    public static final int tvTime = R.id.tvTime;
    public static final int tvTime1 = R.id.tvTime1;
    public static final int tvToolbarTitle = R.id.tvToolbarTitle;
    public static final int tvTop = R.id.tvTop;
    public static final int tvTotalTime = R.id.tvTotalTime;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_name1 = R.id.tv_name1;
    public static final int viewIngredientIndicator = R.id.viewIngredientIndicator;
    public static final int viewMethodIndicator = R.id.viewMethodIndicator;
    public static final int vpCategory = R.id.vpCategory;
    public static final int wvDetails = R.id.wvDetails;

    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private ViewIds() {
    }
}
