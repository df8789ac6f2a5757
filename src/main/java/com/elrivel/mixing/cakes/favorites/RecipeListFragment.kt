/*
 * Shows a two-column grid of recipes fetched as JSON and leaves room in it for native ads.
 * setupRecyclerView builds the grid and adapter over the recipes list, then loadNativeAds fills
 * the app-wide ad list before calling requestRecipes, so the recipe fetch starts only after ads
 * load, fail or are already cached. loadData, inherited from BaseFragment, reports back through
 * onLoadStart, onLoadSuccess and onLoadError, which switch the loading, empty and refresh views.
 * On success the list is replaced and blank Recipe entries go in at fixed positions, at most one
 * per cached ad.
 */
package com.elrivel.mixing.cakes.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrivel.mixing.cakes.BaseActivity
import com.elrivel.mixing.cakes.BaseFragment
import com.elrivel.mixing.cakes.MyAppication
import com.elrivel.mixing.cakes.ViewIds
import com.elrivel.mixing.cakes.activity.RecipeDetailActivity
import com.elrivel.mixing.cakes.adapter.RecipeListAdapter
import com.elrivel.mixing.cakes.custom.CategoryClickListener
import com.elrivel.mixing.cakes.custom.LoadingDialog
import com.elrivel.mixing.cakes.model.Recipe
import com.elrivel.mixing.cakes.preferences.AppConstants
import com.elrivel.mixing.cakes.repository.DataRepository

class RecipeListFragment : BaseFragment() {

    /**
     * Built in setupRecyclerView and readable from outside, but only this fragment can replace it;
     * the span lookup reads it to choose widths.
     */
    var adapter: RecipeListAdapter? = null
        private set
    /**
     * Parsed recipes plus blank placeholders, changed in place by onLoadSuccess; this is the list
     * handed to the adapter and the one the click handler indexes.
     */
    private var recipes: ArrayList<Recipe> = ArrayList()
    private var rootView: View? = null
    private fun loadNativeAds(){
        // Loading is skipped only when the shared list holds exactly five ads, the size of one
        // batch; with any other count a new batch of five is fetched and appended.
        if(MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size == 5){
            this.requestRecipes()
        }else{
            var adLoader: AdLoader? = null
            // Shown here because the recipe request waits on the ad batch.
            requireView().findViewById<LoadingDialog>(ViewIds.loadingDialog).visibility = View.VISIBLE
            adLoader = AdLoader.Builder(activity, MyAppication.instance?.nativeID()).forUnifiedNativeAd {
                MyAppication.instance?.nativeAds?.add(it)
                // Runs once per delivered ad; the recipe request goes out only once the loader
                // reports it has stopped loading, so it follows the last ad of the batch rather
                // than each one.
                if(!adLoader?.isLoading!!){
                    this.requestRecipes()
                }
            }.withAdListener(object: AdListener(){
                override fun j() {
                    super.j()
                }

                // A failed batch still triggers the recipe request, so the list appears without
                // ads.
                override fun onAdFailedToLoad(errorCode: Int) {
                    this@RecipeListFragment.requestRecipes()
                }
            }).build()
            // Five matches the five placeholder slots that onLoadSuccess can fill.
            adLoader?.loadAds(AdRequest.Builder().build(),5)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_recipes, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onLoadError(url: String, errorMessage: String, errorCode: Int) {
        super.onLoadError(url, errorMessage, errorCode)

        // Both loading views are cleared, since either the dialog or the inline layout may be
        // showing.
        requireView().findViewById<LinearLayout>(ViewIds.layoutLoading).visibility = View.GONE
        requireView().findViewById<LoadingDialog>(ViewIds.loadingDialog).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout).isRefreshing = false

        // A list from an earlier successful load stays on screen; the empty panel appears only
        // when nothing is loaded. For a 404 the error message passed in is shown, for other codes
        // the generic no-recipe text.
        if (recipes.isEmpty()) {
            requireView().findViewById<RelativeLayout>(ViewIds.layoutEmpty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvEmpty)
                .text = if (errorCode == 404) errorMessage else this.getString(R.string.message_no_recipe_found)
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.layoutEmpty).visibility = View.GONE
        }
    }

    override fun onLoadStart(url: String) {
        super.onLoadStart(url)
        requireView().findViewById<LoadingDialog>(ViewIds.loadingDialog).visibility = View.VISIBLE
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Retry reloads the recipes URL directly, without going through loadNativeAds again.
        if (view.id == R.id.btnRetry)
        {
            this.loadData(DataRepository.getInstance(activity as BaseActivity).recipesUrl, true)
        }
    }

    fun setupRecyclerView() {
        Glide.with(this)
            .load("file:///android_asset/images/ic_loading.gif")
            .into(requireView().findViewById<ImageView>(ViewIds.ivLoading))

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout).isRefreshing = false
        // Pull-to-refresh is switched off, so a reload by the user comes from the retry button.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout).isEnabled = false

        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
            // Header and ad view types take both columns and every other type takes one, so
            // recipes pair up side by side while a header or ad fills a row alone.
            override fun getSpanSize(position: Int): Int {
                val viewType = this@RecipeListFragment.adapter?.getItemViewType(position)
                if(viewType == RecipeListAdapter.getHeaderType() || viewType == RecipeListAdapter.getAdType()){
                    return 2;
                }else{
                    return 1;
                }
            }

        }

        requireView().findViewById<RecyclerView>(ViewIds.mRecyclerView).layoutManager = gridLayoutManager
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(ViewIds.mRecyclerView), false)

        adapter = RecipeListAdapter(activity as BaseActivity, recipes, object : CategoryClickListener {
            // The detail screen opens only in onAdClosed, with the id of the recipe at that
            // position in recipes, placeholders included.
            override fun onItemClick(position: Int) {
                MyAppication.instance?.showInterstitial(object: MyAppication.AppListener {
                    override fun onAdShown() {
                    }
                    override fun onAdClosed() {
                        val intent = Intent(this@RecipeListFragment.activity, RecipeDetailActivity::class.java)
                        intent.putExtra(AppConstants.INSTANCE.detailIdKey, recipes.get(position)?.id)
                        this@RecipeListFragment.startActivity(intent)
                    }
                })
            }

        })

        requireView().findViewById<RecyclerView>(ViewIds.mRecyclerView).adapter = this.adapter

        requireView().findViewById<Button>(ViewIds.btnRetry).setOnClickListener(this)

        loadNativeAds()
    }


    fun requestRecipes() {
        // The ad callbacks can call this when the fragment has no activity; the cast to
        // BaseActivity below needs one.
        if (activity == null) {
            return
        }
        this.loadData(DataRepository.getInstance(activity as BaseActivity).recipesUrl, true)
    }

    override fun onLoadSuccess(url: String, data: String) {
        super.onLoadSuccess(url, data)

        try {
            // The anonymous TypeToken subclass keeps the ArrayList<Recipe> element type that Gson
            // needs, which a plain class reference would lose.
            val value = object : TypeToken<ArrayList<Recipe>>() {

            }.type
            val list = Gson().fromJson<Any>(data, value) as ArrayList<Recipe>
            // Each answer holds every recipe, so it replaces what an earlier one put in the list.
            recipes.clear()
            recipes.addAll(list)
            // Insert empty placeholder entries at fixed positions when enough native ads are loaded
            if(MyAppication.instance?.isAdsEnabled()!! && MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size!! >= 1 && recipes.size > 5) {
                // A blank id or name at this index means a placeholder is already here. Skipping
                // it stops a second placeholder being stacked on the first.
                if(!recipes[5].id.isNullOrBlank() && !recipes[5].name.isNullOrBlank()) {
                    // Worked example: with two ads cached and 20 recipes, a blank entry goes in at
                    // 5 giving 21 items, then one at 16 giving 22, leaving ten recipes between
                    // them. Each later index is checked against the list already grown by earlier
                    // inserts, and slot N needs at least N ads, so placeholders never outnumber
                    // cached ads.
                    recipes.add(5, Recipe())
                }
            }
            if(MyAppication.instance?.isAdsEnabled()!! && MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size!! >= 2 && recipes.size > 16) {
                if(!recipes[16].id.isNullOrBlank() && !recipes[16].name.isNullOrBlank()) {
                    recipes.add(16, Recipe())
                }
            }
            if(MyAppication.instance?.isAdsEnabled()!! && MyAppication.instance?.nativeAds != null&& MyAppication.instance?.nativeAds?.size!! >= 3 && recipes.size > 27) {
                if(!recipes[27].id.isNullOrBlank() && !recipes[27].name.isNullOrBlank()) {
                    recipes.add(27, Recipe())
                }
            }
            if(MyAppication.instance?.isAdsEnabled()!! && MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size!! >= 4 && recipes.size > 38) {
                if(!recipes[38].id.isNullOrBlank() && !recipes[38].name.isNullOrBlank()) {
                    recipes.add(38, Recipe())
                }
            }
            if(MyAppication.instance?.isAdsEnabled()!! && MyAppication.instance?.nativeAds != null && MyAppication.instance?.nativeAds?.size!! >= 5 && recipes.size > 49) {
                if(!recipes[49].id.isNullOrBlank() && !recipes[49].name.isNullOrBlank()) {
                    recipes.add(49, Recipe())
                }
            }
            requireView().findViewById<RecyclerView>(ViewIds.mRecyclerView).adapter?.notifyDataSetChanged()
        }
        catch(e: Exception){

        }

        // Runs even when parsing threw; if the exception came before clear, the previous list is
        // kept and the empty panel shows only if that list was already empty.
        if (recipes.isEmpty()) {
            requireView().findViewById<RelativeLayout>(ViewIds.layoutEmpty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvEmpty).text = this.getString(R.string.message_no_recipe_found)
        }
        else {
            requireView().findViewById<RelativeLayout>(ViewIds.layoutEmpty).visibility = View.GONE
        }

        requireView().findViewById<LinearLayout>(ViewIds.layoutLoading).visibility = View.GONE
        requireView().findViewById<LoadingDialog>(ViewIds.loadingDialog).visibility = View.GONE

        requireView().findViewById<RecyclerView>(ViewIds.mRecyclerView).adapter?.notifyDataSetChanged()
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.mSwipeRefreshLayout).isRefreshing = false
    }

    companion object {
        /**
         * Creates the fragment without an arguments bundle.
         */
        fun newInstance(): RecipeListFragment {
            return RecipeListFragment()
        }
    }
}
