/*
 * Feeds a RecyclerView with a recipe list in which position 0 is a header card, entries with a
 * non-blank id and name are recipe rows, and any other entry is a native ad slot. getItemViewType
 * picks one of three static type codes, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills it. Ad slots come from the application's cached native ads,
 * while recipe and header rows get their texts and a Glide image load. Every bound row forwards
 * clicks to the CategoryClickListener with the position it was bound at.
 */
package com.elrivel.mixing.cakes.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.cakes.mixing.cakes.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.elrivel.mixing.cakes.MyAppication;
import com.elrivel.mixing.cakes.ViewIds;
import com.elrivel.mixing.cakes.custom.CategoryClickListener;
import com.elrivel.mixing.cakes.custom.HeaderImageView;
import com.elrivel.mixing.cakes.custom.ItemViewHolder;
import com.elrivel.mixing.cakes.custom.RecipeImageView;
import com.elrivel.mixing.cakes.custom.SimpleViewHolder;
import com.elrivel.mixing.cakes.custom.NativeAdViewHolder;
import com.elrivel.mixing.cakes.model.Info;
import com.elrivel.mixing.cakes.model.Recipe;
import com.elrivel.mixing.cakes.preferences.NativeAdHelper;
import com.elrivel.mixing.cakes.preferences.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class RecipeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes are assigned in the static block below. onCreateViewHolder treats any code that
     * is neither recipe nor ad as the header.
     */
    private static int recipeViewType;
    private static int adViewType;
    private final static int headerViewType;
    private final Activity activity;
    private final CategoryClickListener listener;
    private final List<Recipe> recipes;
    /**
     * Every Glide request in onBindViewHolder uses these as default options, so both a pending
     * load and a failed load show ic_no_image.
     */
    private final RequestOptions requestOptions;

    public static final Companion Companion = new Companion();

    /**
     * Forwards to the static getters and holds no state of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getHeaderType() {
            return RecipeListAdapter.getHeaderType();
        }

        public final int getAdType() {
            return RecipeListAdapter.getAdType();
        }
    }

    /**
     * The list reference is kept as passed, not copied, and a null list gives zero items.
     */
    public RecipeListAdapter(Activity mActivity, List<Recipe> recipes, CategoryClickListener customAdapterListener) {
        this.activity = mActivity;
        this.recipes = recipes;
        this.listener = customAdapterListener;
        this.requestOptions = new RequestOptions().placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image);
    }

    private final boolean isHeaderPosition(int position) {
        // Position 0 is the header whatever its entry holds, so the first recipe in the list is
        // drawn as the header card, not as a row.
        return position == 0;
    }

    public static final int getHeaderType() {
        return headerViewType;
    }

    public static final int getAdType() {
        return adViewType;
    }

    public static final int getRecipeType() {
        return recipeViewType;
    }

    public final CategoryClickListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        List<Recipe> list = this.recipes;
        return list == null ? 0 : list.size();
    }

    static {
        // Header 0, recipe 1, ad 2. They must stay distinct because both onCreateViewHolder and
        // onBindViewHolder branch on equality with them.
        recipeViewType = 1;
        adViewType = 2;
        headerViewType = 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViewType;
        }
        List<Recipe> list = this.recipes;
        String name = null;
        // With a null list the recipe stays null, so every position past 0 is reported as an ad
        // slot.
        Recipe recipe = list == null ? null : list.get(position);
        // A non-header entry becomes a recipe row only when its id and its name are both non-null
        // and both fail the isBlank test. Every other entry, such as one with a null id, becomes
        // an ad row.
        if (!((recipe == null ? null : recipe.getId()) == null || StringsKt.isBlank(this.recipes.get(position).getId()))) {
            recipe = list == null ? null : list.get(position);
            if (recipe != null) {
                name = recipe.getName();
            }
            if (!(name == null || StringsKt.isBlank(name))) {
                return recipeViewType;
            }
        }
        return adViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branching uses the holder's own type, so it must agree with the holder class chosen in
        // onCreateViewHolder. The casts below depend on that.
        if (holder.getItemViewType() == adViewType) {
            ArrayList<UnifiedNativeAd> nativeAds;
            MyAppication app = MyAppication.Companion.getInstance();
            // Ad index 0 serves every ad slot except positions 16 and 29, which take indexes 1 and
            // 2. The app's native ad list must hold an entry at the index read, or get throws.
            // With no application instance or no list, the ad stays null and the slot is left
            // unfilled.
            UnifiedNativeAd nativeAd = (app != null && (nativeAds = app.getNativeAds()) != null) ? nativeAds.get(0) : null;
            if (position == 16) {
                nativeAd = (app != null && (nativeAds = app.getNativeAds()) != null) ? nativeAds.get(1) : null;
            } else if (position == 29) {
                nativeAd = (app != null && (nativeAds = app.getNativeAds()) != null) ? nativeAds.get(2) : null;
            }
            if (nativeAd != null) {
                UnifiedNativeAdView adView = ((NativeAdViewHolder) holder).getAdView();
                NativeAdHelper.INSTANCE.populateNativeAdView(nativeAd, adView);
            }
        } else if (holder.getItemViewType() == recipeViewType) {
            // The adapter position indexes the list directly with no offset, because header and ad
            // slots are entries of the same list.
            Recipe recipe = this.recipes != null ? this.recipes.get(position) : null;
            if (recipe != null) {
                TextView textView = (TextView) holder.itemView.findViewById(ViewIds.tv_name);
                String name = recipe.getName();
                // Null texts become empty strings, so the view is overwritten rather than left
                // with the previous row's value.
                textView.setText(name != null ? name : "");
                Info info = recipe.getInfo();
                if (info != null) {
                    TextView tvTime = (TextView) holder.itemView.findViewById(ViewIds.tvTime);
                    String total = info.getTotal();
                    tvTime.setText(total != null ? total : "");
                    TextView tvSkill = (TextView) holder.itemView.findViewById(ViewIds.tvSkill);
                    String skill = info.getSkill();
                    tvSkill.setText(skill != null ? skill : "");
                }
                String image = recipe.getImage();
                RequestBuilder<Drawable> request;
                // A null or empty image loads the placeholder drawable itself instead of a URL.
                if (image == null || image.length() == 0) {
                    request = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions).load(R.drawable.ic_no_image);
                } else {
                    RequestManager manager = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions);
                    String url;
                    if (image.startsWith("http")) {
                        url = image;
                    } else if (image.contains("www.")) {
                        url = "https:" + image;
                    } else {
                        // Relative image paths are resolved against the stored base address
                        url = PrefsHelper.INSTANCE.getStringPref(this.activity, PrefsHelper.INSTANCE.getSourceKey()) + image;
                    }
                    request = manager.load(url);
                }
                // The row's RecipeImageView is the target, while the header branch loads into a
                // HeaderImageView.
                request.into((RecipeImageView) holder.itemView.findViewById(ViewIds.recipeImage));
                // The count is shown only when it is above zero, so null, 0 and negative values
                // all hide the badge.
                Integer missing = recipe.getMissing();
                // Both branches set the visibility because rows are
                // recycled. Without the else branch, a row with no missing count would keep the
                // previous row's badge.
                if (missing != null && missing.intValue() > 0) {
                    LinearLayout layoutMissing = (LinearLayout) holder.itemView.findViewById(ViewIds.layoutMissing);
                    layoutMissing.setVisibility(View.VISIBLE);
                    TextView tvMissing = (TextView) holder.itemView.findViewById(ViewIds.tvMissing);
                    tvMissing.setText(String.valueOf(missing.intValue()));
                } else {
                    LinearLayout layoutMissing = (LinearLayout) holder.itemView.findViewById(ViewIds.layoutMissing);
                    layoutMissing.setVisibility(View.GONE);
                }
            }
        } else {
            // The header is filled the same way as a recipe row but through the header layout's
            // view ids, and it has no missing-count badge.
            Recipe recipe = this.recipes != null ? this.recipes.get(position) : null;
            if (recipe != null) {
                TextView tvHeaderName = (TextView) holder.itemView.findViewById(ViewIds.tv_name1);
                String name = recipe.getName();
                tvHeaderName.setText(name != null ? name : "");
                Info info = recipe.getInfo();
                if (info != null) {
                    TextView tvHeaderTime = (TextView) holder.itemView.findViewById(ViewIds.tvTime1);
                    String total = info.getTotal();
                    tvHeaderTime.setText(total != null ? total : "");
                    TextView tvHeaderSkill = (TextView) holder.itemView.findViewById(ViewIds.tvSkill1);
                    String skill = info.getSkill();
                    tvHeaderSkill.setText(skill != null ? skill : "");
                }
                String image = recipe.getImage();
                RequestBuilder<Drawable> request;
                if (image == null || image.length() == 0) {
                    request = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions).load(R.drawable.ic_no_image);
                } else {
                    RequestManager manager = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions);
                    String url;
                    if (image.startsWith("http")) {
                        url = image;
                    } else if (image.contains("www.")) {
                        url = "https:" + image;
                    } else {
                        url = PrefsHelper.INSTANCE.getStringPref(this.activity, PrefsHelper.INSTANCE.getSourceKey()) + image;
                    }
                    request = manager.load(url);
                }
                request.into((HeaderImageView) holder.itemView.findViewById(ViewIds.headerImage));
            }
            // The statement after this if-else chain assigns a listener of the same form again,
            // for every view type.
            holder.itemView.setOnClickListener(view -> getListener().onItemClick(position));
        }
        // This runs for all three types, ads included. The lambda captures this call's position,
        // so onItemClick receives the index the row had when it was last bound.
        holder.itemView.setOnClickListener(view -> getListener().onItemClick(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code other than recipe and ad, header 0 included, inflates the header layout into a
        // SimpleViewHolder. NativeAdViewHolder is the class the ad bind casts to.
        if (viewType == recipeViewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recipe_item, parent, false);
            return new ItemViewHolder(inflate);
        } else if (viewType == adViewType) {
            return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false));
        } else {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_header, parent, false);
            return new SimpleViewHolder(headerView);
        }
    }
}
