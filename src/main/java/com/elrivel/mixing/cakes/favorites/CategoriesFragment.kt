/*
 * Loads the category list from the repository's categories URL into a list shared with
 * CategoryAdapter, and keeps the raw JSON beside it. Tapping a category opens CategoryFilterDialog
 * with that JSON and the category's id. The dialog answers through onSelected with recipe ids,
 * which start CategoryRecipesActivity titled with the tapped category's name. Load start, success
 * and error all end in showState, which hides the loaders and shows the empty view while no
 * category is held.
 */
package com.elrivel.mixing.cakes.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cakes.mixing.cakes.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrivel.mixing.cakes.BaseActivity
import com.elrivel.mixing.cakes.BaseFragment
import com.elrivel.mixing.cakes.ViewIds
import com.elrivel.mixing.cakes.activity.CategoryRecipesActivity
import com.elrivel.mixing.cakes.adapter.CategoryAdapter
import com.elrivel.mixing.cakes.custom.CategoryClickListener
import com.elrivel.mixing.cakes.custom.CategoryFilterDialog
import com.elrivel.mixing.cakes.custom.LoadingDialog
import com.elrivel.mixing.cakes.model.Recipe
import com.elrivel.mixing.cakes.preferences.AppConstants
import com.elrivel.mixing.cakes.repository.DataRepository

/**
 * The Categories page: the server's categories; a tap opens the filter dialog on them, and the
 * recipes chosen there open in their own list.
 */
class CategoriesFragment : BaseFragment(), CategoryFilterDialog.SelectionListener {

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private var categories: ArrayList<Recipe> = ArrayList()

    // The categories' JSON as loaded; each category is a Filter of its recipes in the dialog.
    private var categoriesJson = ""
    /**
     * Set on each tap and read by onSelected for the next screen's title.
     */
    private var categoryName = ""
    private var dialog: CategoryFilterDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recipes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull to refresh is off; only the retry button reloads.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout).isEnabled = false
        requireView().findViewById<RecyclerView>(ViewIds.mRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.mRecyclerView).adapter =
            CategoryAdapter(activity as BaseActivity, categories, object : CategoryClickListener {
                override fun onItemClick(position: Int) {
                    categoryName = categories[position].name ?: ""
                    // The dialog gets every category's JSON, not only the tapped one's, plus the
                    // tapped id; a null id or name becomes an empty string.
                    dialog = CategoryFilterDialog.newInstance(categoriesJson, categories[position].id ?: "").apply {
                        setListener(this@CategoriesFragment)
                    }
                    dialog?.show(childFragmentManager, "filter")
                }
            })
        requireView().findViewById<Button>(ViewIds.btnRetry).setOnClickListener(this)
        loadData(DataRepository.getInstance(activity as BaseActivity).categoriesUrl, true)
    }

    override fun onSelected(recipeIds: String) {
        dialog?.dismiss()
        val intent = Intent(activity, CategoryRecipesActivity::class.java)
        intent.putExtra(AppConstants.INSTANCE.categoryIdKey, recipeIds)
        intent.putExtra(AppConstants.INSTANCE.toolbarTitleKey, categoryName)
        startActivity(intent)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == R.id.btnRetry) {
            loadData(DataRepository.getInstance(activity as BaseActivity).categoriesUrl, true)
        }
    }

    override fun onLoadStart(url: String) {
        super.onLoadStart(url)
        requireView().findViewById<LoadingDialog>(ViewIds.loadingDialog).visibility = View.VISIBLE
    }

    override fun onLoadSuccess(url: String, data: String) {
        super.onLoadSuccess(url, data)
        try {
            // Parsing comes first, so a body Gson cannot read throws before categoriesJson and the
            // list change, and the previous categories stay.
            val list = Gson().fromJson<ArrayList<Recipe>>(data, object : TypeToken<ArrayList<Recipe>>() {}.type)
            categoriesJson = data
            categories.clear()
            categories.addAll(list)
        } catch (e: Exception) {
        }
        // The list is redrawn and showState runs even when parsing failed.
        requireView().findViewById<RecyclerView>(ViewIds.mRecyclerView).adapter?.notifyDataSetChanged()
        showState(getString(R.string.message_no_recipe_found))
    }

    override fun onLoadError(url: String, errorMessage: String, errorCode: Int) {
        super.onLoadError(url, errorMessage, errorCode)
        // A 404 shows the server's body from HttpError; other codes, and 0 when no answer came,
        // show the stock message. The empty view appears only if no categories are held, so an
        // error after an earlier load keeps the old list on screen.
        showState(if (errorCode == 404) errorMessage else getString(R.string.message_no_recipe_found))
    }

    // Hides the loaders, and shows message in the empty view when there is no category.
    private fun showState(message: String) {
        requireView().findViewById<LinearLayout>(ViewIds.layoutLoading).visibility = View.GONE
        requireView().findViewById<LoadingDialog>(ViewIds.loadingDialog).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.layoutEmpty).visibility =
            if (categories.isEmpty()) View.VISIBLE else View.GONE
        // The message is set even when the empty view stays hidden.
        requireView().findViewById<TextView>(ViewIds.tvEmpty).text = message
    }

    companion object {
        /**
         * Page 0 of RecipePagerAdapter is built here.
         */
        fun newInstance() = CategoriesFragment()
    }
}
