/*
 * Shows recipe search results in a two-column grid, fetched page by page through DataRepository,
 * with blank recipes inserted as native ad slots. A keyboard search resets the paging state and
 * the shared recipes list, then requests the first page. Results come back through the
 * onLoadStart, onLoadSuccess and onLoadError overrides, which grow the list and switch the
 * loading, empty and bottom-loader views. Scrolling to the bottom asks for the next page while
 * hasMore is true and no page is pending. Tapping a result shows an interstitial and opens the
 * detail screen after it closes.
 */
package com.elrivel.mixing.cakes.favorites

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.cakes.mixing.cakes.R
import com.google.gson.Gson
import com.elrivel.mixing.cakes.BaseActivity
import com.elrivel.mixing.cakes.BaseFragment
import com.elrivel.mixing.cakes.MyAppication
import com.elrivel.mixing.cakes.ViewIds.btnRetry
import com.elrivel.mixing.cakes.ViewIds.edtInputSearch
import com.elrivel.mixing.cakes.ViewIds.imvClearText
import com.elrivel.mixing.cakes.ViewIds.layoutEmpty
import com.elrivel.mixing.cakes.ViewIds.layoutLoading
import com.elrivel.mixing.cakes.ViewIds.loadingDialog
import com.elrivel.mixing.cakes.ViewIds.loadingImage
import com.elrivel.mixing.cakes.ViewIds.recyclerView
import com.elrivel.mixing.cakes.ViewIds.swipeRefreshLayout
import com.elrivel.mixing.cakes.ViewIds.tvEmpty
import com.elrivel.mixing.cakes.activity.RecipeDetailActivity
import com.elrivel.mixing.cakes.adapter.RecipeListAdapter
import com.elrivel.mixing.cakes.custom.CategoryClickListener
import com.elrivel.mixing.cakes.custom.LoadingDialog
import com.elrivel.mixing.cakes.custom.ScrollDirectionListener
import com.elrivel.mixing.cakes.model.ListSearchRecipeModel
import com.elrivel.mixing.cakes.model.Recipe
import com.elrivel.mixing.cakes.preferences.AppConstants
import com.elrivel.mixing.cakes.preferences.NativeAdHelper
import com.elrivel.mixing.cakes.repository.DataRepository

class SearchFragment : BaseFragment() {
    /**
     * The adapter is built on this same list, so changing it and calling notifyDataSetChanged
     * updates the grid. It holds both real recipes and blank ad-slot recipes.
     */
    private val recipes: ArrayList<Recipe> = ArrayList<Recipe>()
    private var rootView: View? = null
    /**
     * Set only in onLoadSuccess, from the reported total against the number of real recipes
     * already loaded.
     */
    private var hasMore = false
    /**
     * Start index of the last requested page: 0 after a new search, then 20, 40 and so on as the
     * bottom is reached.
     */
    private var offset = 0
    private val pageSize = 20
    /**
     * The last submitted, trimmed query, reused for paging and retry so later edits to the field
     * don't change those requests.
     */
    private var keyword = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_search, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }


    private fun setupViews() {
        Glide.with(this).load("file:///android_asset/images/ic_loading.gif").into(requireView().findViewById<ImageView>(loadingImage))
        // Pull-to-refresh is switched off; the load callbacks only reset its spinner.
        requireView().findViewById<SwipeRefreshLayout>(swipeRefreshLayout).apply {
            isRefreshing = false
            isEnabled = false
        }
        val gridLayoutManager = GridLayoutManager(context, 2)
        // Recipe cells take one of two spans, so two sit side by side, while any other view type,
        // such as an ad slot, fills the row. If no adapter is attached yet, the cell is full
        // width.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = view?.findViewById<RecyclerView>(recyclerView)?.adapter
                return if (adapter != null && adapter.getItemViewType(position) == RecipeListAdapter.getRecipeType()) {
                    1
                } else {
                    2
                }
            }
        }
        requireView().findViewById<RecyclerView>(recyclerView).apply {
            layoutManager = gridLayoutManager
            ViewCompat.setNestedScrollingEnabled(this, false)
            adapter = RecipeListAdapter(
                activity as BaseActivity,
                recipes,
                object : CategoryClickListener {
                    // position is captured at tap time, and recipes is read only after the ad
                    // closes.
                    override fun onItemClick(position: Int) {
                        MyAppication.instance?.showInterstitial(object : MyAppication.AppListener {
                            override fun onAdClosed() {
                                val intent = Intent(activity, RecipeDetailActivity::class.java)
                                intent.putExtra(AppConstants.INSTANCE.detailIdKey, recipes[position]?.id)
                                startActivity(intent)
                            }

                            override fun onAdShown() {
                            }
                        })
                    }
                })

            // offset moves forward before the request, e.g. from 0 to 20 to ask for results 20 to
            // 39. The bottom loader is then shown, which blocks further pages until onLoadSuccess
            // or onLoadError hides it again.
            addOnScrollListener(object : ScrollDirectionListener() {
                override fun onBottomReached() {
                    super.onBottomReached()
                    // While the bottom loader shows, a page is on its way and no further one is
                    // asked for.
                    if (hasMore && requireView().findViewById<LinearLayout>(layoutLoading).visibility != View.VISIBLE) {
                        offset += pageSize
                        loadData(DataRepository.getInstance(activity as BaseActivity).searchRecipes(keyword, pageSize, offset), false)
                        requireView().findViewById<LinearLayout>(layoutLoading).visibility = View.VISIBLE
                    }
                }
            })
        }
        requireView().findViewById<EditText>(edtInputSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            // The clear icon is shown only while the field has text.
            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    requireView().findViewById<ImageView>(imvClearText).visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<ImageView>(imvClearText).visibility = View.VISIBLE
                }
            }
        })

        requireView().findViewById<EditText>(edtInputSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action starts a query; other editor actions return false and are
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    offset = 0
                    // The old results are removed and the grid is refreshed before the new
                    // request, so they never mix with the new page.
                    recipes.clear()
                    requireView().findViewById<RecyclerView>(recyclerView).adapter?.notifyDataSetChanged()
                    keyword = requireView().findViewById<EditText>(edtInputSearch).text.toString().trim()
                    loadData(DataRepository.getInstance(activity as BaseActivity).searchRecipes(keyword, pageSize, offset), true)
                    (activity as BaseActivity).hideKeyboard()
                    return true
                }
                return false
            }
        })
        // Both views route to onClick, which picks the action by view id.
        requireView().findViewById<Button>(btnRetry).setOnClickListener(this)
        requireView().findViewById<ImageView>(imvClearText).setOnClickListener(this)
    }

    /**
     * All three loading indicators are hidden. The empty view appears only if nothing has loaded
     * yet, and it shows the server's message only for status 404. After a failed next page, the
     * results already shown stay visible.
     */
    override fun onLoadError(url: String, errorMessage: String, statusCode: Int) {
        super.onLoadError(url, errorMessage, statusCode)
        requireView().findViewById<LinearLayout>(layoutLoading).visibility = View.GONE
        requireView().findViewById<LoadingDialog>(loadingDialog).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(swipeRefreshLayout).isRefreshing = false
        if (recipes.isEmpty()) {
            requireView().findViewById<RelativeLayout>(layoutEmpty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(tvEmpty).text =
                if (statusCode == 404) errorMessage else getString(R.string.message_no_recipe_found)
        } else {
            requireView().findViewById<RelativeLayout>(layoutEmpty).visibility = View.GONE
        }
    }

    /**
     * Parses the page, appends it, inserts ad slots, and updates hasMore. If data has no list,
     * model.list!! throws; the catch then skips the slots and the hasMore update, but the
     * empty-state and loader steps below still run.
     */
    override fun onLoadSuccess(url: String, data: String) {
        super.onLoadSuccess(url, data)
        try {
            val model = Gson().fromJson<ListSearchRecipeModel>(data, ListSearchRecipeModel::class.java)
            recipes.addAll(model?.list!!)
            // Empty recipes at fixed positions act as native ad slots
            if (MyAppication.instance?.isAdsEnabled()!! && (MyAppication.instance?.nativeAds?.size ?: 0) >= 1) {
                if (recipes.size > 6 && (!recipes[6].id.isNullOrBlank() && !recipes[6].name.isNullOrBlank())) {
                    recipes.add(6, Recipe())
                }
            }
            if (MyAppication.instance?.isAdsEnabled()!! && (MyAppication.instance?.nativeAds?.size ?: 0) >= 2) {
                if (recipes.size > 17 && (!recipes[17].id.isNullOrBlank() && !recipes[17].name.isNullOrBlank())) {
                    recipes.add(17, Recipe())
                }
            }
            if (MyAppication.instance?.isAdsEnabled()!! && (MyAppication.instance?.nativeAds?.size ?: 0) >= 3) {
                if (recipes.size > 28 && (!recipes[28].id.isNullOrBlank() && !recipes[28].name.isNullOrBlank())) {
                    recipes.add(28, Recipe())
                }
            }
            if (MyAppication.instance?.isAdsEnabled()!! && (MyAppication.instance?.nativeAds?.size ?: 0) >= 4) {
                if (recipes.size > 39 && (!recipes[39].id.isNullOrBlank() && !recipes[39].name.isNullOrBlank())) {
                    recipes.add(39, Recipe())
                }
            }
            if (MyAppication.instance?.isAdsEnabled()!! && (MyAppication.instance?.nativeAds?.size ?: 0) >= 5) {
                if (recipes.size > 50 && (!recipes[50].id.isNullOrBlank() && !recipes[50].name.isNullOrBlank())) {
                    recipes.add(50, Recipe())
                }
            }
            // Blank ad slots are left out of the count. For example, a total of 45 with 40 real
            // recipes loaded keeps paging on.
            hasMore = model.toTal > recipes.filter { it.id.isNullOrBlank().not() && it.name.isNullOrBlank().not() }.size
            // Compares the total with the list size, which includes ad slots.
            NativeAdHelper.log("isLoadmore : ${model.toTal} - ${recipes.size}")
            requireView().findViewById<RecyclerView>(recyclerView).adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
        // This runs even after a parse failure, so an unreadable first page shows the no-recipe
        // message.
        if (recipes.isEmpty()) {
            requireView().findViewById<RelativeLayout>(layoutEmpty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(tvEmpty).text = getString(R.string.message_no_recipe_found)
        } else {
            requireView().findViewById<RelativeLayout>(layoutEmpty).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(layoutLoading).visibility = View.GONE
        requireView().findViewById<LoadingDialog>(loadingDialog).visibility = View.GONE
        requireView().findViewById<RecyclerView>(recyclerView).adapter?.notifyDataSetChanged()
        requireView().findViewById<SwipeRefreshLayout>(swipeRefreshLayout).isRefreshing = false
    }

    /**
     * The full loading dialog appears at the start of each load; both load callbacks hide it.
     */
    override fun onLoadStart(url: String) {
        super.onLoadStart(url)
        requireView().findViewById<LoadingDialog>(loadingDialog).visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Repeats the request for the current keyword and offset without clearing the list.
            R.id.btnRetry -> {
                loadData(DataRepository.getInstance(activity as BaseActivity).searchRecipes(keyword, pageSize, offset), true)
            }

            R.id.imvClearText -> {
                // Emptying the field fires afterTextChanged, which hides the clear icon; the
                // results already shown stay.
                requireView().findViewById<EditText>(edtInputSearch).setText("")
            }
        }
    }


    companion object {
        /**
         * No arguments are attached; the search state starts empty in each new instance.
         */
        fun createFragment(): SearchFragment {
            val fragment = SearchFragment()
            return fragment
        }
    }
}
