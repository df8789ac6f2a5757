/*
 * Plain RecyclerView holder wrapping a row view; the adapters shown look up its child views by id
 * on each bind.
 */
package com.elrivel.mixing.cakes.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
