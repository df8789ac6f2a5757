/*
 * Scroll listener that turns RecyclerView scroll callbacks into edge and direction events.
 * onBottomReached is the only hook a subclass can override.
 */
package com.elrivel.mixing.cakes.custom;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {
    public void onBottomReached() {
    }

    public final void onScrollDelta(int dy) {
    }

    public final void onScrolledDown(int dy) {
    }

    public final void onScrolledUp(int dy) {
    }

    public final void onTopReached() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The top check runs first, so a list too short to scroll either way reports only
        // onTopReached.
        if (!recyclerView.canScrollVertically(-1)) {
            onTopReached();
        } else if (!recyclerView.canScrollVertically(1)) {
            onBottomReached();
        }
        if (dy < 0) {
            onScrolledUp(dy);
        } else if (dy > 0) {
            onScrolledDown(dy);
        }
        // The delta is reported on every callback, including a dy of 0.
        onScrollDelta(dy);
    }
}
