package com.elrivel.mixing.cakes.model

/**
 * A recipe summary (also a category); select marks it chosen in the filter dialog.
 */
class Recipe {
    var id: String? = null
    var name: String? = null
    var image: String? = null
    var info: Info? = null
    var missing: Int? = null
    var select: Boolean? = false
}
