package com.elrivel.mixing.cakes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.ViewIds;

import java.util.HashMap;

public final class LoadingDialog extends RelativeLayout {
    private HashMap viewCache;

    public LoadingDialog(Context context, AttributeSet attrs) {
        // Mask bit 4 discards the defStyle argument, so this constructor always ends up with 0.
        this(context, attrs, 0, 4, null);
    }

    public LoadingDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the layout's views become children of this view and
        // findCachedView can reach them.
        LayoutInflater.from(context).inflate(R.layout.loading_dialog, this, true);
        com.bumptech.glide.Glide.with(context).load("file:///android_asset/images/ic_loading.gif").into((ImageView) findCachedView(ViewIds.loadingImage));
        // Consumes clicks on the overlay
        ((RelativeLayout) findCachedView(ViewIds.loadingRoot)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
    }

    /**
     * Caches lookups by id; a null result is stored but still counts as a miss, so it is searched
     * again next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View view2 = findViewById(i);
        this.viewCache.put(i, view2);
        return view2;
    }

    /**
     * Bit 2 replaces attrs with null and bit 4 replaces defStyle with 0.
     */
    public LoadingDialog(Context context, AttributeSet attributeSet, int defStyle, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }
}
