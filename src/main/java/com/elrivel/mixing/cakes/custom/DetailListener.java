/*
 * Callbacks for a tap on a detail row and a tap on its delete icon, each given a position.
 */
package com.elrivel.mixing.cakes.custom;

public interface DetailListener {
    void onDeleteClick(int position);

    void onDetailClick(int position);
}
