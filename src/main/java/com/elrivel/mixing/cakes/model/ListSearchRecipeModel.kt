package com.elrivel.mixing.cakes.model

/**
 * One page of search results and the count of all matches.
 */
class ListSearchRecipeModel {
    var list: ArrayList<Recipe>? = null
    var toTal: Int = 0
}
