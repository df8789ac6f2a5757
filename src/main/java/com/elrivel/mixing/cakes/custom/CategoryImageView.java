/*
 * Image view whose height is always set to a third of the width the parent offers.
 */
package com.elrivel.mixing.cakes.custom;

import android.content.Context;
import android.util.AttributeSet;

public final class CategoryImageView extends androidx.appcompat.widget.AppCompatImageView {

    public CategoryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; for example, a width of 900 gives 900 × 560 / 1680 = 300.
        setMeasuredDimension(size, (int) (((float) size) * 560.0f / 1680.0f));
    }
}
