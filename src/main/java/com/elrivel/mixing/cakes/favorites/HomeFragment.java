/*
 * Hosts the main screen: a ViewPager of recipe pages, a row of five tabs (each a label and an
 * icon) and a counter of saved favorites. Once the view exists, setupViews resolves views through
 * a per-fragment id cache, wires the pager adapter, tab clicks and page listener, and opens page
 * 2. Tab list index, pager page and click target all share one order (category, shopping list,
 * top, favorites, search), so coloring works by index alone. The favorite count is read from the
 * detail table at setup and again whenever the selection bus emits its no-selection value, and the
 * view cache is emptied in onDestroyView so a recreated view is looked up afresh.
 */
package com.elrivel.mixing.cakes.favorites;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.BaseFragment;
import com.elrivel.mixing.cakes.MyAppication;
import com.elrivel.mixing.cakes.ViewIds;
import com.elrivel.mixing.cakes.adapter.RecipePagerAdapter;
import com.elrivel.mixing.cakes.custom.SelectionBus;
import com.elrivel.mixing.cakes.database.DetailDatabase;
import com.elrivel.mixing.cakes.model.Detail;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomeFragment extends BaseFragment {
    private View rootView;
    private ArrayList<TextView> tabTextViews;
    private ArrayList<ImageView> tabImageViews;
    /**
     * Maps view ids to views of the current layout; findCachedViewById creates it on first use,
     * and onDestroyView empties it.
     */
    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    // Looks a view up in the root view once and keeps it by id
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key; a view that was not found is stored as null, so
        // the next call looks it up again.
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            // Before onCreateView has returned, or after the view is gone, there is nothing to
            // search, so null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Compares each list index with selectedPosition; for example, with 2 the third label and icon
     * (top) get colorPrimary and the other four get text_color.
     */
    public final void updateTabColors(int selectedPosition) {
        int i = 0;
        if (this.tabTextViews != null) {
            for (TextView textView : this.tabTextViews) {
                int color;
                if (i == selectedPosition) {
                    // The theme-aware getColor overload exists only from API 23, so older devices
                    // use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        color = getResources().getColor(R.color.colorPrimary, getActivity() != null ? getActivity().getTheme() : null);
                    } else {
                        color = getResources().getColor(R.color.colorPrimary);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    color = getResources().getColor(R.color.text_color, getActivity() != null ? getActivity().getTheme() : null);
                } else {
                    color = getResources().getColor(R.color.text_color);
                }

                textView.setTextColor(color);
                i++;
            }
        }

        i = 0;
        if (this.tabImageViews != null) {
            for (ImageView imageView : this.tabImageViews) {
                int color;
                if (i == selectedPosition) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        color = getResources().getColor(R.color.colorPrimary, getActivity() != null ? getActivity().getTheme() : null);
                    } else {
                        color = getResources().getColor(R.color.colorPrimary);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    color = getResources().getColor(R.color.text_color, getActivity() != null ? getActivity().getTheme() : null);
                } else {
                    color = getResources().getColor(R.color.text_color);
                }

                // Icons are tinted with a color filter, so one drawable serves both the selected
                // and unselected state.
                imageView.setColorFilter(color);
                i++;
            }
        }
    }

    /**
     * Must run after the view exists, because every lookup goes through getView; onViewCreated
     * calls it.
     */
    public final void setupViews() {
        updateFavoriteCount();
        // List order must match pager page order, because updateTabColors pairs each list index
        // with a page position.
        this.tabTextViews = CollectionsKt.arrayListOf(
                (TextView) findCachedViewById(ViewIds.tvCategory),
                (TextView) findCachedViewById(ViewIds.tvShoppingList),
                (TextView) findCachedViewById(ViewIds.tvTop),
                (TextView) findCachedViewById(ViewIds.tvFavorites),
                (TextView) findCachedViewById(ViewIds.tvSearch)
        );

        this.tabImageViews = CollectionsKt.arrayListOf(
                (ImageView) findCachedViewById(ViewIds.imvCategory),
                (ImageView) findCachedViewById(ViewIds.imvShoppingList),
                (ImageView) findCachedViewById(ViewIds.imvTop),
                (ImageView) findCachedViewById(ViewIds.imvFavorites),
                (ImageView) findCachedViewById(ViewIds.imvSearch)
        );

        ViewPager adapterPager = (ViewPager) findCachedViewById(ViewIds.vpCategory);
        adapterPager.setAdapter(new RecipePagerAdapter(getChildFragmentManager()));

        ViewPager limitPager = (ViewPager) findCachedViewById(ViewIds.vpCategory);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        limitPager.setOffscreenPageLimit(5);

        // Colors tab 0 first; the later setCurrentItem(2) fires onPageSelected through the
        // listener added next and moves the highlight to tab 2.
        this.updateTabColors(0);
        ViewPager listenerPager = (ViewPager) findCachedViewById(ViewIds.vpCategory);

        listenerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }
        });

        ((RelativeLayout) findCachedViewById(ViewIds.layoutCategory)).setOnClickListener(this);
        ((RelativeLayout) findCachedViewById(ViewIds.layoutTop)).setOnClickListener(this);
        ((RelativeLayout) findCachedViewById(ViewIds.layoutFavorites)).setOnClickListener(this);
        ((RelativeLayout) findCachedViewById(ViewIds.layoutShoppingList)).setOnClickListener(this);
        ((RelativeLayout) findCachedViewById(ViewIds.layoutSearch)).setOnClickListener(this);

        ViewPager currentPager = (ViewPager) findCachedViewById(ViewIds.vpCategory);
        // Opens the top page first, which matches defaultTab 2 and the Home title at index 2.
        currentPager.setCurrentItem(2);

        SelectionBus selectionBus = SelectionBus.Companion.getInstance();
        if (selectionBus != null) {
            Observable selectionEvents = selectionBus.getSelectionEvents();
            if (selectionEvents != null) {
                // The subscription goes into the subscriptions collection inherited from
                // BaseFragment; only the no-selection value triggers a recount, and any other id
                // is ignored.
                subscriptions.add(selectionEvents.subscribe(new Consumer<Integer>() {
                    @Override
                    public final void accept(Integer selectionId) {
                        int selection = SelectionBus.Companion.getNoSelection();
                        if ((selectionId != null && selectionId.intValue() == selection)) {
                            updateFavoriteCount();
                        }

                    }
                }));
            }
        }

    }

    public final void updateFavoriteCount() {
        TextView favCountView = (TextView) findCachedViewById(ViewIds.tvFavCount);
        StringBuilder stringBuilder = new StringBuilder().append("");
        MyAppication application = MyAppication.Companion.getInstance();
        // Stays null when the application, the database or the list is unavailable, and
        // StringBuilder then appends the text null.
        Integer favoriteCount = null;
        if (application != null) {
            DetailDatabase database = application.getDatabase();
            if (database != null) {
                // Counts every row of the detail table as one favorite, duplicates included.
                ArrayList<Detail> details = database.getAllDetails();
                if (details != null) {
                    favoriteCount = details.size();
                }
            }
        }

        favCountView.setText(stringBuilder.append(favoriteCount).toString());
    }

    @Override
    public void onClick(View clicked) {
        super.onClick(clicked);
        // Each tab layout selects the page at its own index: category 0, shopping list 1, top 2,
        // favorites 3, search 4.
        switch (clicked.getId()) {
            case R.id.layoutCategory:
                ((ViewPager) findCachedViewById(ViewIds.vpCategory)).setCurrentItem(0);
                break;
            case R.id.layoutShoppingList:
                ((ViewPager) findCachedViewById(ViewIds.vpCategory)).setCurrentItem(1);
                break;
            case R.id.layoutFavorites:
                ((ViewPager) findCachedViewById(ViewIds.vpCategory)).setCurrentItem(3);
                break;
            case R.id.layoutSearch:
                ((ViewPager) findCachedViewById(ViewIds.vpCategory)).setCurrentItem(4);
                break;
            case R.id.layoutTop:
                ((ViewPager) findCachedViewById(ViewIds.vpCategory)).setCurrentItem(2);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once this returns, getView gives back this same view, and all cached lookups search it.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops a new layout from receiving views that belonged to the
        // destroyed one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }
}
