/*
 * Image view that always makes itself square, with its height equal to the width the parent
 * offers.
 */
package com.elrivel.mixing.cakes.custom;

import android.content.Context;
import android.util.AttributeSet;

public final class RecipeImageView extends androidx.appcompat.widget.AppCompatImageView {

    public RecipeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // 300 / 300 is 1, so a width of 640 gives a height of 640; the height spec is ignored.
        setMeasuredDimension(size, (int) (((float) size) * 300.0f / 300.0f));
    }
}
