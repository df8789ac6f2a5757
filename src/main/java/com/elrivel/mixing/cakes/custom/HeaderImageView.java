/*
 * Image view whose height is always set to three quarters of the width the parent offers.
 */
package com.elrivel.mixing.cakes.custom;

import android.content.Context;
import android.util.AttributeSet;

public final class HeaderImageView extends androidx.appcompat.widget.AppCompatImageView {

    public HeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; for example, a width of 800 gives 800 × 1.5 / 2 = 600.
        setMeasuredDimension(size, (int) (((float) size) * 1.5f / 2.0f));
    }
}
