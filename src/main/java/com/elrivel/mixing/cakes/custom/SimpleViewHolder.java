/*
 * Minimal RecyclerView holder that wraps an item view and holds no references to its children.
 */
package com.elrivel.mixing.cakes.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
