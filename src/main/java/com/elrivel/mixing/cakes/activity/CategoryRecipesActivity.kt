package com.elrivel.mixing.cakes.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cakes.mixing.cakes.R
import com.elrivel.mixing.cakes.BaseActivity
import com.elrivel.mixing.cakes.ViewIds
import com.elrivel.mixing.cakes.preferences.AppConstants

/**
 * The recipes chosen in the category filter, under the category's name; its layout hosts
 * RecipeListFragment, which asks for them by the ids in this activity's intent.
 */
class CategoryRecipesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_recipes)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.mToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(ViewIds.tvToolbarTitle).text = intent.getStringExtra(AppConstants.INSTANCE.toolbarTitleKey)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
