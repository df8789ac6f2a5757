/*
 * Binds each Detail in the supplied list to an inflated shopping-list row. Each row shows the
 * name, six timing and info fields parsed with Gson from a JSON string, a nested ingredient list
 * parsed from a second JSON string through ShoppingListTypeToken, and a recipe image loaded with
 * Glide. The details list is shared by reference with the caller: the toggle icon flips a Detail's
 * collapse flag in place and then refreshes the adapter, so the next bind shows or hides the
 * ingredients. Row taps and delete taps are forwarded to the DetailListener with the bound
 * position.
 */
package com.elrivel.mixing.cakes.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.ViewIds;
import com.elrivel.mixing.cakes.custom.DetailListener;
import com.elrivel.mixing.cakes.custom.ItemViewHolder;
import com.elrivel.mixing.cakes.custom.RecipeImageView;
import com.elrivel.mixing.cakes.model.Detail;
import com.elrivel.mixing.cakes.model.Info;
import com.elrivel.mixing.cakes.model.ShoppingList;
import com.elrivel.mixing.cakes.preferences.PrefsHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Class used for shopping List Adapter
 **/
public final class ShoppingListDetailAdapter
        extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Serves as the Glide context, the context for the nested layout manager, and the context for
     * reading the stored source string from PrefsHelper.
     */
    private final Activity activity;
    /**
     * Built once in the constructor, so every image request shares the same placeholder and error
     * drawable.
     */
    private final RequestOptions requestOptions;
    private final DetailListener listener;
    /**
     * Held by reference, not copied, so changes made here are visible to the caller; a null list
     * gives zero items, and most reads below check for null.
     */
    private final List<Detail> details;

    /**
     * The click handlers read the list through this getter when a click happens, so they see the
     * current list contents.
     */
    public final List<Detail> getDetails() {
        return this.details;
    }

    public final DetailListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Rows whose Detail entry is null are skipped entirely, so a recycled holder keeps
        // whatever it showed before.
        if ((this.details != null ? this.details.get(position) : null) != null) {
            View itemView = holder.itemView;
            TextView tvName = (TextView) itemView.findViewById(ViewIds.tvName);
            Detail nameDetail;
            String name;
            // A null Detail or a null name shows as empty text instead of the word "null".
            if (details == null || (nameDetail = details.get(position)) == null
                    || (name = nameDetail.getName()) == null) {
                name = "";
            }
            tvName.setText(name);

            String timeDetail = null;
            if (details != null) {
                Detail timeSource = details.get(position);
                if (timeSource != null) {
                    timeDetail = timeSource.getTimeDetail();
                }
            }

            // Time, serves, skill and diet fields are filled from a non-empty time detail; each
            // missing value, or all of them with no time detail, shows as empty text.
            if (timeDetail != null && timeDetail.length() != 0) {
                Gson gson = new Gson();
                // When parsing yields null, none of the six fields is set, and each keeps the text
                // it had before.
                Info info = gson.fromJson(timeDetail, Info.class);
                if (info != null) {
                    TextView tvTotalTime = (TextView) itemView.findViewById(ViewIds.tvTotalTime);
                    String total = info.getTotal();
                    tvTotalTime.setText(total == null ? "" : total);

                    TextView tvPrepTime = (TextView) itemView.findViewById(ViewIds.tvPrepTime);
                    String pre = info.getPre();
                    tvPrepTime.setText(pre == null ? "" : pre);

                    TextView tvBakeTime = (TextView) itemView.findViewById(ViewIds.tvBakeTime);
                    String bake = info.getBake();
                    tvBakeTime.setText(bake == null ? "" : bake);

                    TextView tvServes = (TextView) itemView.findViewById(ViewIds.tvServes);
                    String serves = info.getServes();
                    tvServes.setText(serves == null ? "" : serves);

                    TextView tvSkill = (TextView) itemView.findViewById(ViewIds.tvSkill);
                    String skill = info.getSkill();
                    tvSkill.setText(skill == null ? "" : skill);

                    TextView tvDiet = (TextView) itemView.findViewById(ViewIds.tvDiet);
                    String diet = info.getDiet();
                    tvDiet.setText(diet == null ? "" : diet);
                }
            } else {
                // Clearing matters because holders are recycled; without it, a row with no time
                // detail would show the previous row's values.
                for (int timeViewId : new int[]{ViewIds.tvTotalTime, ViewIds.tvPrepTime, ViewIds.tvBakeTime,
                        ViewIds.tvServes, ViewIds.tvSkill, ViewIds.tvDiet}) {
                    ((TextView) itemView.findViewById(timeViewId)).setText("");
                }
            }

            // A new nested adapter is created on every bind and attached below, so the inner list
            // starts from a fresh adapter for each Detail.
            c.a.a.a.c_2 ingredientAdapter = new c.a.a.a.c_2();
            RecyclerView ingredientView = (RecyclerView) itemView.findViewById(ViewIds.mRecyclerViewIngredient);
            ingredientView.setLayoutManager(new LinearLayoutManager(activity));
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            ViewCompat.setNestedScrollingEnabled(
                    (RecyclerView) itemView.findViewById(ViewIds.mRecyclerViewIngredient), false);

            String ingredients = null;
            if (details != null) {
                Detail ingredientSource = details.get(position);
                if (ingredientSource != null) {
                    ingredients = ingredientSource.getIngredients();
                }
            }

            if (ingredients != null && ingredients.length() != 0) {
                // The TypeToken subclass keeps the generic ArrayList<ShoppingList> type, which
                // Gson needs to build ShoppingList elements instead of generic maps.
                Type type = (new ShoppingListTypeToken()).getType();
                Gson gson = new Gson();
                ArrayList<ShoppingList> listIngredients = (ArrayList<ShoppingList>) gson.fromJson(ingredients, type);
                ingredientAdapter.m();
                // Each parsed ShoppingList is wrapped in its own ShoppingListAdapter together with
                // the activity before it is handed to the nested adapter.
                for (ShoppingList item : listIngredients) {
                    ingredientAdapter.a(new ShoppingListAdapter(activity, item));
                }
                ingredientAdapter.notifyDataSetChanged();
            }

            ((RecyclerView) itemView.findViewById(ViewIds.mRecyclerViewIngredient)).setAdapter(ingredientAdapter);

            String image = null;
            if (details != null) {
                Detail imageSource = details.get(position);
                if (imageSource != null) {
                    image = imageSource.getImage();
                }
            }

            RequestBuilder<Drawable> request;
            // A missing or empty image path loads the no-image drawable directly, without building
            // a URL.
            if (image == null || image.length() == 0) {
                request = Glide.with(activity).applyDefaultRequestOptions(requestOptions).load(R.drawable.ic_no_image);
            } else {
                Detail imageDetail = details.get(position);
                String imagePath = imageDetail != null ? imageDetail.getImage() : null;
                Boolean startsWithHttp = imagePath != null
                        ? imagePath.startsWith("http") : null;

                // Full links load as they are, others get a scheme or the stored base prepended
                String url;
                if (startsWithHttp) {
                    Detail current = details.get(position);
                    // Concatenating with the empty string turns the image path into the URL string
                    // as it is.
                    url = "" + (current == null ? null : current.getImage());
                } else {
                    Boolean hasWww = imagePath != null
                            ? imagePath.contains("www.") : null;
                    Detail current = details.get(position);
                    if (hasWww) {
                        url = "https:" + (current == null ? null : current.getImage());
                    } else {
                        // The base string comes from the preferences under the key that
                        // PrefsHelper reports as the source key.
                        PrefsHelper prefs = PrefsHelper.INSTANCE;
                        url = prefs.getStringPref(activity, prefs.getSourceKey())
                                + (current == null ? null : current.getImage());
                    }
                }
                // The shared requestOptions show the placeholder while the image loads and the
                // no-image drawable if loading fails.
                request = Glide.with(activity).applyDefaultRequestOptions(requestOptions).load(url);
            }
            request.into((RecipeImageView) itemView.findViewById(ViewIds.ivRecipe));

            // The collapse flag read here drives both the visibility of the ingredient list and
            // which toggle icon is shown.
            Boolean collapse = null;
            if (details != null) {
                Detail collapseDetail = details.get(position);
                if (collapseDetail != null) {
                    collapse = collapseDetail.getCollapse();
                }
            }

            ImageView ivToggle;
            int iconRes;
            // Expanded rows show the ingredient list with the up icon; collapsed rows hide it with
            // the down icon.
            if (!collapse) {
                ((RecyclerView) itemView.findViewById(ViewIds.mRecyclerViewIngredient)).setVisibility(View.VISIBLE);
                ivToggle = (ImageView) itemView.findViewById(ViewIds.ivToggle);
                iconRes = R.drawable.ic_up;
            } else {
                ((RecyclerView) itemView.findViewById(ViewIds.mRecyclerViewIngredient)).setVisibility(View.GONE);
                ivToggle = (ImageView) itemView.findViewById(ViewIds.ivToggle);
                iconRes = R.drawable.ic_down;
            }
            ivToggle.setImageResource(iconRes);

            ((ImageView) itemView.findViewById(ViewIds.ivToggle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The position used here is the one captured when this row was bound, not the
                    // holder's position at click time.
                    List<Detail> list = ShoppingListDetailAdapter.this.getDetails();
                    if (list != null) {
                        Detail clicked = list.get(position);
                        if (clicked != null) {
                            List<Detail> current = ShoppingListDetailAdapter.this.getDetails();
                            Boolean wasCollapsed = null;
                            if (current != null) {
                                Detail currentDetail = current.get(position);
                                if (currentDetail != null) {
                                    wasCollapsed = currentDetail.getCollapse();
                                }
                            }
                            // Flips the flag on the shared Detail object itself, so the change
                            // lives in the caller's list and not only in this row's views.
                            clicked.setCollapse(!wasCollapsed);
                        }
                    }
                    // A full refresh rebinds every row, and the toggled row then reads its new
                    // flag and swaps its visibility and icon.
                    ShoppingListDetailAdapter.this.notifyDataSetChanged();
                }
            });
            // As in DetailAdapter: a row tap opens the recipe and the delete icon removes it.
            itemView.setOnClickListener(view -> ShoppingListDetailAdapter.this.getListener().onDetailClick(position));
            ((ImageView) itemView.findViewById(ViewIds.imv_delete)).setOnClickListener(view -> ShoppingListDetailAdapter.this.getListener().onDeleteClick(position));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // the RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.row_shoping_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return this.details == null ? 0
                : this.details.size();
    }

    public ShoppingListDetailAdapter(Activity mActivity,
                                     List<Detail> details,
                                     DetailListener customAdapterListener) {
        super();
        this.activity = mActivity;
        this.details = details;
        this.listener = customAdapterListener;
        // The placeholder and the error image are both the no-image drawable, so a failed load
        // looks the same as a row with no image.
        this.requestOptions = new RequestOptions().placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image);
    }
}
