package com.elrivel.mixing.cakes.model

/**
 * A category with its recipes in the filter dialog; expand shows its recipes.
 */
class Filter {
    var id: String? = null
    var name: String? = null
    var image: String? = null
    var list: ArrayList<Recipe>? = null
    var expand: Boolean? = false

    /** The recipes chosen in this category. */
    fun listSearch(): ArrayList<Recipe> = ArrayList(list.orEmpty().filter { it.select == true })
}
