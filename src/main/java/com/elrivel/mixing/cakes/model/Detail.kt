package com.elrivel.mixing.cakes.model

/**
 * A recipe's full detail, as loaded and as saved; collapse hides its ingredients in the shopping
 * list.
 */
class Detail {
    var tblId: Int = 0
    var id: String? = null
    var name: String? = null
    var image: String? = null
    var timeDetail: String? = null
    var description: String? = null
    var ingredients: String? = null
    var method: String? = null
    var collapse: Boolean? = false
}
