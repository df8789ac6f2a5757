package com.elrivel.mixing.cakes.activity;

import b.b.c.x.a_2;

import com.elrivel.mixing.cakes.model.ShoppingList;

import java.util.ArrayList;

public final class IngredientListType extends a_2<ArrayList<ShoppingList>> {
    IngredientListType() {
    }
}
