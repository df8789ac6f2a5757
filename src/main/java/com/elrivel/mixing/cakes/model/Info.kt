package com.elrivel.mixing.cakes.model

/**
 * A recipe's times and facts, as the server sends them.
 */
class Info {
    var total: String? = null
    var pre: String? = null
    var bake: String? = null
    var serves: String? = null
    var skill: String? = null
    var diet: String? = null
}
