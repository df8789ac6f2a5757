/*
 * Stand-in for the mobile ads service (an ad service is not rebuilt here): it serves no ad. Every
 * load reports failure (no fill), so each flow of the app goes on as it does without an ad.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
