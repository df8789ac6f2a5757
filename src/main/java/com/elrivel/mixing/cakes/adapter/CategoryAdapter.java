package com.elrivel.mixing.cakes.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.a.a.i;
import b.a.a.j;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.ViewIds;
import com.elrivel.mixing.cakes.custom.CategoryClickListener;
import com.elrivel.mixing.cakes.custom.CategoryImageView;
import com.elrivel.mixing.cakes.custom.ItemViewHolder;
import com.elrivel.mixing.cakes.model.Recipe;
import com.elrivel.mixing.cakes.preferences.PrefsHelper;

import java.util.List;

/**
 * Shows one row per Recipe with a name and an image; a null list shows no rows.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final Activity activity;
    private final b.a.a.q.f_2 requestOptions;
    private final List<Recipe> recipes;

    private final CategoryClickListener listener;

    public CategoryAdapter(Activity mActivity, List<Recipe> recipes, CategoryClickListener customAdapterListener) {
        this.activity = mActivity;
        this.recipes = recipes;
        this.listener = customAdapterListener;
        // Built once and applied to every image request made in onBindViewHolder.
        this.requestOptions = (b.a.a.q.f_2) ((b.a.a.q.f_2) new b.a.a.q.f_2().X(R.drawable.ic_no_image)).k(R.drawable.ic_no_image);
    }

    public final CategoryClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        Recipe item = null;
        String imageUrl = null;
        // A null item skips text and image binding, so a recycled row keeps an earlier bind's
        // content; the click listener is still replaced.
        if ((this.recipes != null ? (Recipe) this.recipes.get(position) : null) != null) {
            TextView textView = (TextView) holder.itemView.findViewById(ViewIds.tvName);
            // A null name shows empty text.
            String name = (this.recipes == null || (item = (Recipe) this.recipes.get(position)) == null || (name = item.getName()) == null) ? "" : name;
            textView.setText(name);
            CharSequence image;
            if (this.recipes != null && (item = (Recipe) this.recipes.get(position)) != null) {
                image = item.getImage();
            } else {
                image = null;
            }
            i<Drawable> request;
            // A null or empty image path loads ic_no_image instead of building a URL.
            if (image == null || image.length() == 0) {
                request = b.a.a.c_2.t(this.activity).t(this.requestOptions).p(R.drawable.ic_no_image);
            } else {
                String path;
                Boolean startsWithHttp;
                if (this.recipes != null && (item = (Recipe) this.recipes.get(position)) != null && (path = item.getImage()) != null) {
                    startsWithHttp = d.p.d_2.i(path, "http", false, 2, null);
                } else {
                    startsWithHttp = null;
                }
                // The image URL is used as is, prefixed with "https:", or prefixed with the stored value
                j requestManager;
                StringBuilder sb;
                if (startsWithHttp) {
                    requestManager = b.a.a.c_2.t(this.activity).t(this.requestOptions);
                    sb = new StringBuilder();
                    // Empty prefix, so the stored path is requested unchanged.
                    sb.append("");
                    if (this.recipes != null) {
                        item = (Recipe) this.recipes.get(position);
                        if (item != null) {
                            imageUrl = item.getImage();
                        }
                    }
                } else {
                    Boolean hasWww;
                    if (this.recipes != null && (item = (Recipe) this.recipes.get(position)) != null && (path = item.getImage()) != null) {
                        hasWww = d.p.d_2.l(path, "www.", false, 2, null);
                    } else {
                        hasWww = null;
                    }
                    if (hasWww) {
                        requestManager = b.a.a.c_2.t(this.activity).t(this.requestOptions);
                        sb = new StringBuilder();
                        // Joined with no separator, giving "https:" directly followed by the
                        // stored path.
                        sb.append("https:");
                        if (this.recipes != null) {
                            item = (Recipe) this.recipes.get(position);
                            if (item != null) {
                                imageUrl = item.getImage();
                            }
                        }
                    } else {
                        requestManager = b.a.a.c_2.t(this.activity).t(this.requestOptions);
                        sb = new StringBuilder();
                        PrefsHelper prefs = PrefsHelper.INSTANCE;
                        // Other paths follow the stored base URL value, read on each bind, with
                        // nothing inserted between them.
                        sb.append(prefs.getString(this.activity, prefs.getBaseUrlKey()));
                        if (this.recipes != null) {
                            item = (Recipe) this.recipes.get(position);
                            if (item != null) {
                                imageUrl = item.getImage();
                            }
                        }
                    }
                }
                // If imageUrl were still null here, the builder would append the text "null".
                request = requestManager.q(sb.append(imageUrl).toString());
            }
            request.w0((CategoryImageView) holder.itemView.findViewById(ViewIds.categoryImage));
        }
        // position is fixed at bind time; if rows move without a rebind, the callback reports the
        // old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CategoryAdapter.this.getListener().onItemClick(position);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never attempted against it.
        if (this.recipes == null) {
            return 0;
        }
        return this.recipes.size();
    }
}
