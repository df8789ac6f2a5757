package com.elrivel.mixing.cakes.model

/**
 * One group of a recipe's ingredients under its label.
 */
class ShoppingList {
    var label: String? = null
    var list: List<String>? = null
}
