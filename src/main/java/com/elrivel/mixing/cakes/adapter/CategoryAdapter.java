package com.elrivel.mixing.cakes.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.ViewIds;
import com.elrivel.mixing.cakes.custom.CategoryClickListener;
import com.elrivel.mixing.cakes.custom.CategoryImageView;
import com.elrivel.mixing.cakes.custom.ItemViewHolder;
import com.elrivel.mixing.cakes.model.Recipe;
import com.elrivel.mixing.cakes.preferences.PrefsHelper;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Serves as the Glide request context and as the context for reading the stored image prefix.
     */
    private final Activity activity;
    /**
     * Built once and applied as the defaults of every Glide request, so both loading and failed
     * loads show ic_no_image.
     */
    private final RequestOptions requestOptions;
    /**
     * The list passed in, stored without copying; it may be null, which getItemCount treats as
     * empty.
     */
    private final List<Recipe> recipes;

    /**
     * Receives the bound position when a row is tapped.
     */
    private final CategoryClickListener listener;

    public CategoryAdapter(Activity mActivity, List<Recipe> recipes, CategoryClickListener customAdapterListener) {
        this.activity = mActivity;
        this.recipes = recipes;
        this.listener = customAdapterListener;
        this.requestOptions = new RequestOptions().placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image);
    }

    public final CategoryClickListener getListener() {
        return this.listener;
    }

    /**
     * Fills a recycled row for one position in this order: name text, then the image request, then
     * the tap handler. The item is read from the list again for each field instead of being kept
     * in one variable.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        Recipe item = null;
        String imageUrl = null;
        // A null item skips text and image binding; only the tap handler below is still attached.
        if ((this.recipes != null ? this.recipes.get(position) : null) != null) {
            TextView textView = (TextView) holder.itemView.findViewById(ViewIds.tvName);
            // A missing name becomes an empty string.
            String name = (this.recipes == null || (item = this.recipes.get(position)) == null || (name = item.getName()) == null) ? "" : name;
            textView.setText(name);
            CharSequence image;
            if (this.recipes != null && (item = this.recipes.get(position)) != null) {
                image = item.getImage();
            } else {
                image = null;
            }
            RequestBuilder<Drawable> request;
            // With no image value, the local ic_no_image drawable loads instead of a built
            // address.
            if (image == null || image.length() == 0) {
                request = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions).load(R.drawable.ic_no_image);
            } else {
                String path;
                Boolean startsWithHttp;
                if (this.recipes != null && (item = this.recipes.get(position)) != null && (path = item.getImage()) != null) {
                    startsWithHttp = path.startsWith("http");
                } else {
                    startsWithHttp = null;
                }
                // The image URL is used as is, prefixed with "https:", or prefixed with the stored value
                RequestManager requestManager;
                StringBuilder sb;
                // Values that already start with "http" (both http and https) get an empty prefix
                // and load unchanged.
                if (startsWithHttp) {
                    requestManager = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions);
                    sb = new StringBuilder();
                    sb.append("");
                    if (this.recipes != null) {
                        item = this.recipes.get(position);
                        if (item != null) {
                            imageUrl = item.getImage();
                        }
                    }
                } else {
                    Boolean hasWww;
                    if (this.recipes != null && (item = this.recipes.get(position)) != null && (path = item.getImage()) != null) {
                        hasWww = path.contains("www.");
                    } else {
                        hasWww = null;
                    }
                    if (hasWww) {
                        requestManager = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions);
                        sb = new StringBuilder();
                        sb.append("https:");
                        if (this.recipes != null) {
                            item = this.recipes.get(position);
                            if (item != null) {
                                imageUrl = item.getImage();
                            }
                        }
                    } else {
                        // Any other value is treated as a path relative to a stored base.
                        requestManager = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions);
                        sb = new StringBuilder();
                        PrefsHelper prefs = PrefsHelper.INSTANCE;
                        // The prefix is the string saved under PrefsHelper's source key, and
                        // nothing is inserted between it and the path: prefix "P/" plus
                        // "img/a.jpg" gives "P/img/a.jpg".
                        sb.append(prefs.getStringPref(this.activity, prefs.getSourceKey()));
                        if (this.recipes != null) {
                            item = this.recipes.get(position);
                            if (item != null) {
                                imageUrl = item.getImage();
                            }
                        }
                    }
                }
                // The final address is the chosen prefix followed by the item's raw image string.
                request = requestManager.load(sb.append(imageUrl).toString());
            }
            request.into((CategoryImageView) holder.itemView.findViewById(ViewIds.categoryImage));
        }
        // The tap reports the position passed to this bind call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CategoryAdapter.this.getListener().onItemClick(position);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (this.recipes == null) {
            return 0;
        }
        return this.recipes.size();
    }
}
