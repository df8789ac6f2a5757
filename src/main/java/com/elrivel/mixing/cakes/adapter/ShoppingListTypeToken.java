package com.elrivel.mixing.cakes.adapter;

import com.elrivel.mixing.cakes.model.ShoppingList;

import java.util.ArrayList;

/**
 * Helper class to parse JSON string to array of ShoppingList objects
 **/
public final class ShoppingListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ShoppingList>> {
    /**
     * Subclassing keeps ArrayList<ShoppingList> as the superclass type argument at runtime.
     */
    ShoppingListTypeToken() {
    }
}
