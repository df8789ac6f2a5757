package com.elrivel.mixing.cakes.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.ViewIds;
import com.elrivel.mixing.cakes.custom.DetailListener;
import com.elrivel.mixing.cakes.custom.ItemViewHolder;
import com.elrivel.mixing.cakes.custom.RecipeImageView;
import com.elrivel.mixing.cakes.model.Detail;
import com.elrivel.mixing.cakes.model.Info;
import com.elrivel.mixing.cakes.preferences.PrefsHelper;

import java.util.List;

public final class DetailAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Serves as the Glide request context and as the context for reading the stored image prefix.
     */
    private final Activity activity;
    /**
     * Shared defaults for every Glide request, so both loading and failed loads show ic_no_image.
     */
    private final RequestOptions requestOptions;
    /**
     * The list passed in, stored without copying; a null list gives zero rows.
     */
    private final List<Detail> details;

    /**
     * Receives row taps and delete taps, each with the bound position.
     */
    private final DetailListener listener;

    public DetailAdapter(Activity mActivity, List<Detail> details, DetailListener customAdapterListener) {
        this.activity = mActivity;
        this.details = details;
        this.listener = customAdapterListener;
        this.requestOptions = new RequestOptions().placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image);
    }

    public final DetailListener getListener() {
        return this.listener;
    }

    /**
     * Fills a recycled row in this order: name, the time and skill texts, the image, then the two
     * tap handlers. The item is read from the list again for each field.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        Detail item = null;
        String imageUrl = null;
        // A null item skips the text and image binding; the tap handlers and the delete icon below
        // are still set up.
        if ((this.details != null ? this.details.get(position) : null) != null) {
            TextView textView = (TextView) holder.itemView.findViewById(ViewIds.tv_name);
            // A missing name becomes an empty string.
            String name = (this.details == null || (item = this.details.get(position)) == null || (name = item.getName()) == null) ? "" : name;
            textView.setText(name);
            CharSequence timeDetail;
            if (this.details != null && (item = this.details.get(position)) != null) {
                timeDetail = item.getTimeDetail();
            } else {
                timeDetail = null;
            }
            // Empty timeDetail shows tvTime and tvSkill empty, so a recycled row keeps no other
            // item's values.
            if (!(timeDetail == null || timeDetail.length() == 0)) {
                // A new Gson parser is created on each bind that has time data.
                Gson gson = new Gson();
                String timeJson;
                if (this.details != null && (item = this.details.get(position)) != null) {
                    timeJson = item.getTimeDetail();
                } else {
                    timeJson = null;
                }
                // timeDetail must hold a JSON object whose fields map onto Info. Malformed JSON
                // makes Gson throw JsonSyntaxException out of this bind, and a JSON literal null
                // gives a null info.
                Info info = gson.fromJson(timeJson, Info.class);
                textView = (TextView) holder.itemView.findViewById(ViewIds.tvTime);
                // A null info or a missing total shows as empty text.
                String total = (info == null || (total = info.getTotal()) == null) ? "" : total;
                textView.setText(total);
                TextView textView2 = (TextView) holder.itemView.findViewById(ViewIds.tvSkill);
                // A missing skill shows as empty text in the same way.
                String skill = (info == null || (skill = info.getSkill()) == null) ? "" : skill;
                textView2.setText(skill);
            } else {
                ((TextView) holder.itemView.findViewById(ViewIds.tvTime)).setText("");
                ((TextView) holder.itemView.findViewById(ViewIds.tvSkill)).setText("");
            }
            CharSequence image;
            if (this.details != null && (item = this.details.get(position)) != null) {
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
                Detail current = this.details.get(position);
                String path;
                Boolean startsWithHttp;
                if (current != null && (path = current.getImage()) != null) {
                    startsWithHttp = path.startsWith("http");
                } else {
                    startsWithHttp = null;
                }
                // The image URL is used as is, prefixed with "https:", or prefixed with the stored value
                RequestManager requestManager;
                StringBuilder sb;
                // Values that already start with "http" get an empty prefix and load unchanged.
                if (startsWithHttp) {
                    requestManager = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions);
                    sb = new StringBuilder();
                    sb.append("");
                    item = this.details.get(position);
                    if (item != null) {
                        imageUrl = item.getImage();
                    }
                } else {
                    Boolean hasWww;
                    if (this.details != null && (item = this.details.get(position)) != null && (path = item.getImage()) != null) {
                        hasWww = path.contains("www.");
                    } else {
                        hasWww = null;
                    }
                    if (hasWww) {
                        requestManager = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions);
                        sb = new StringBuilder();
                        sb.append("https:");
                        if (this.details != null) {
                            item = this.details.get(position);
                            if (item != null) {
                                imageUrl = item.getImage();
                            }
                        }
                    } else {
                        // Any other value is treated as a path relative to a stored base.
                        requestManager = Glide.with(this.activity).applyDefaultRequestOptions(this.requestOptions);
                        sb = new StringBuilder();
                        PrefsHelper prefs = PrefsHelper.INSTANCE;
                        // The prefix is the string saved under PrefsHelper's source key, with no
                        // separator added: "P/" plus "img/a.jpg" gives "P/img/a.jpg".
                        sb.append(prefs.getStringPref(this.activity, prefs.getSourceKey()));
                        if (this.details != null) {
                            item = this.details.get(position);
                            if (item != null) {
                                imageUrl = item.getImage();
                            }
                        }
                    }
                }
                // The final address is the chosen prefix followed by the item's raw image string.
                request = requestManager.load(sb.append(imageUrl).toString());
            }
            request.into((RecipeImageView) holder.itemView.findViewById(ViewIds.recipeImage));
        }
        // A row tap reports the position captured by this bind call through onDetailClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DetailAdapter.this.getListener().onDetailClick(position);
            }
        });
        ((ImageView) holder.itemView.findViewById(ViewIds.imv_delete)).setVisibility(View.VISIBLE);
        ((ImageView) holder.itemView.findViewById(ViewIds.imv_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DetailAdapter.this.getListener().onDeleteClick(position);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recipe_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (this.details == null) {
            return 0;
        }
        return this.details.size();
    }
}
