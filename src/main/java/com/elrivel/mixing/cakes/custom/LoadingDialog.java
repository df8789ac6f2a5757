/*
 * Loading overlay that inflates loading_dialog into itself, plays an animated GIF from the app's
 * assets through Glide, and swallows taps so views beneath it get none. Child views are reached
 * through findCachedView, which memoises findViewById results in a map keyed by view id.
 */
package com.elrivel.mixing.cakes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.ViewIds;

import java.util.HashMap;

public final class LoadingDialog extends RelativeLayout {
    /**
     * Maps an Integer view id to its View; created on the first lookup.
     */
    private HashMap viewCache;

    public LoadingDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.loading_dialog, this, true);
        // The android_asset file address makes Glide read the GIF from the packaged assets and
        // animate it.
        Glide.with(context).load("file:///android_asset/images/ic_loading.gif").into((ImageView) findCachedView(ViewIds.loadingImage));
        // Consumes clicks on the overlay
        ((RelativeLayout) findCachedView(ViewIds.loadingRoot)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
    }

    /**
     * Returns the cached view when one is present, otherwise looks it up and stores it. A null
     * result is stored too, but because a null from the map falls through, that id is looked up
     * again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view != null) {
            return view;
        }
        view = findViewById(viewId);
        this.viewCache.put(viewId, view);
        return view;
    }
}
