package com.elrivel.mixing.cakes.repository

import android.content.Context

/**
 * Hands out the recipe repository for a screen.
 */
class DataRepository private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(context: Context): RecipeRepository = RecipeRepository(context)
    }
}
