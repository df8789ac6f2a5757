/*
 * Callback that receives the adapter position of a tapped category row.
 */
package com.elrivel.mixing.cakes.custom;

public interface CategoryClickListener {
    void onItemClick(int position);
}
