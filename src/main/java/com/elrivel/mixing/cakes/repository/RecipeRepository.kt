package com.elrivel.mixing.cakes.repository

import android.app.Activity
import android.content.Context
import com.elrivel.mixing.cakes.preferences.AppConstants
import com.elrivel.mixing.cakes.preferences.PrefsHelper
import java.net.URLEncoder

/**
 * The recipe server's URLs, each on the server address stored under PrefsHelper's source key.
 */
class RecipeRepository(private val context: Context) {
    private val baseUrl: String
        get() = PrefsHelper.INSTANCE.getStringPref(context, PrefsHelper.INSTANCE.sourceKey)

    /** All recipes, or only the ones chosen in a category when the activity was opened with them. */
    val recipesUrl: String
        get() {
            val ids = (context as? Activity)?.intent?.getStringExtra(AppConstants.INSTANCE.categoryIdKey)
            return if (ids == null) "${baseUrl}recipes" else "${baseUrl}recipes?ids=${encode(ids)}"
        }

    val categoriesUrl: String
        get() = "${baseUrl}categories"

    fun getRecipeDetail(id: String, limit: Int): String = "${baseUrl}recipe?id=${encode(id)}&limit=$limit"

    fun searchRecipes(keyword: String, limit: Int, offset: Int): String =
        "${baseUrl}search?keyword=${encode(keyword)}&limit=$limit&offset=$offset"

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
