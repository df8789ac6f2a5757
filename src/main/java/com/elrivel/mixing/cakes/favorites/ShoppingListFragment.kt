/*
 * Shows the saved shopping-list recipe details in a RecyclerView, loading them from the
 * application database when the view is created and again whenever the no-selection value arrives
 * on the selection bus. Views are found through a lazily filled id-to-view cache that is emptied
 * when the view is destroyed. Tapping a row shows an interstitial and opens the recipe detail
 * screen once it closes. Deleting asks for confirmation, removes the row from the database and
 * publishes the no-selection value, which the subscription made in setupViews turns into a call to
 * reloadItems.
 */
package com.elrivel.mixing.cakes.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cakes.mixing.cakes.R
import com.elrivel.mixing.cakes.BaseActivity
import com.elrivel.mixing.cakes.BaseFragment
import com.elrivel.mixing.cakes.MyAppication
import com.elrivel.mixing.cakes.ViewIds
import com.elrivel.mixing.cakes.activity.RecipeDetailActivity
import com.elrivel.mixing.cakes.adapter.ShoppingListDetailAdapter
import com.elrivel.mixing.cakes.custom.ConfirmDialogFragment
import com.elrivel.mixing.cakes.custom.DetailListener
import com.elrivel.mixing.cakes.custom.SelectionBus
import com.elrivel.mixing.cakes.model.Detail
import com.elrivel.mixing.cakes.preferences.AppConstants
import com.elrivel.mixing.cakes.preferences.NativeAdHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ShoppingListFragment : BaseFragment() {

    private var rootView: View? = null
    /**
     * Stays null until the first lookup creates it; keys are view ids.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * The adapter receives this same list instance, so it is only ever cleared and refilled in
     * place, never reassigned, and notifyDataSetChanged sees the new contents.
     */
    private var items = arrayListOf<Detail>()

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns null without caching anything while the fragment has no view. A null from
     * findViewById is stored, but because a stored null counts as a miss, that id is looked up
     * again next time.
     */
    fun findCachedView(id: Int): View? {
        val cache = this.viewCache ?: HashMap<Int, View?>().also { this.viewCache = it }
        var v = cache[id]
        if (v == null) {
            val view = getView() ?: return null
            v = view.findViewById(id)
            cache[id] = v
        }

        return v
    }

    /**
     * Called from onViewCreated, once getView() returns the inflated layout that every lookup here
     * depends on.
     */
    fun setupViews() {

        (findCachedView(ViewIds.mSwipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = (false)
        (findCachedView(ViewIds.mSwipeRefreshLayout) as SwipeRefreshLayout).isEnabled = (false)

        (findCachedView(ViewIds.mRecyclerView) as RecyclerView).layoutManager = (LinearLayoutManager(activity))
        ViewCompat.setNestedScrollingEnabled((findCachedView(ViewIds.mRecyclerView) as RecyclerView), false)

        NativeAdHelper.bindAd((findCachedView(ViewIds.mRecyclerView) as RecyclerView), activity as BaseActivity, 1)

        items.clear()
        // The double-bang throws NullPointerException if the application instance or its database
        // is null.
        items.addAll(MyAppication.instance?.database?.getAllDetails()!!)

        // In the empty case the retry button is made INVISIBLE, which keeps its space in the
        // layout, and only the empty-list message is shown.
        if (items.isNotEmpty()) {
            (findCachedView(ViewIds.errorLayout) as RelativeLayout).visibility = View.GONE
        } else {
            (findCachedView(ViewIds.errorLayout) as RelativeLayout).visibility = View.VISIBLE
            (findCachedView(ViewIds.btnRetry) as Button).visibility = View.INVISIBLE
            (findCachedView(ViewIds.tvErrorMessage) as TextView).text = getString(R.string.message_shopping_list_empty)
        }

        (findCachedView(ViewIds.mRecyclerView) as RecyclerView).adapter =
            ShoppingListDetailAdapter(activity as BaseActivity, items, object : DetailListener {
                // The position indexes items; the read happens inside onAdClosed, so it uses the
                // list as it is when the ad closes.
                override fun onDetailClick(position: Int) {
                    // The detail screen opens only from onAdClosed; onAdShown does nothing.
                    MyAppication.instance?.showInterstitial(object : MyAppication.AppListener {
                        override fun onAdShown() { }
                        override fun onAdClosed() {
                            val intent = Intent(activity, RecipeDetailActivity::class.java)
                            intent.putExtra(AppConstants.INSTANCE.detailIdKey, items[position].id)
                            startActivity(intent)
                        }
                    })
                }

                // This does not touch items; the visible list changes only after the bus event
                // triggers reloadItems.
                override fun onDeleteClick(position: Int) {
                    val confirmDialog = ConfirmDialogFragment.newInstance("",
                        getString(R.string.message_delete_recipe),
                        getString(R.string.title_ok),
                        getString(R.string.title_cancel))
                    confirmDialog.setConfirmListener(object : ConfirmDialogFragment.ConfirmListener {
                        override fun onPositive() {
                            MyAppication.instance?.apply {
                                database?.apply {
                                    // The id is turned into a string by concatenating it with an
                                    // empty string.
                                    deleteDetail(items[position].id + "")
                                }
                            }
                            // The subscription below receives this value and reloads the list from
                            // the database.
                            SelectionBus.getInstance().publishSelection(SelectionBus.getNoSelection())
                        }

                        override fun onNegative() { }
                    })
                    // If fragmentManager is null, the dialog is not shown and nothing is deleted.
                    fragmentManager?.apply {
                        confirmDialog.show(this, "dialog")
                    }
                }
            })

        (findCachedView(ViewIds.btnRetry) as Button).setOnClickListener(this)

        // Reload the list whenever a deletion is published on the bus
        subscriptions.add(SelectionBus.getInstance().getSelectionEvents().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Int?> {
            // Any id other than the no-selection value is ignored.
            override fun accept(id: Int?) {
                if (id == SelectionBus.getNoSelection()) {
                    reloadItems()
                }
            }
        }))
    }

    /**
     * Repeats the database load and empty-state handling of setupViews but keeps the existing
     * adapter and only notifies it.
     */
    fun reloadItems() {
        items.clear()
        items.addAll(MyAppication.instance?.database?.getAllDetails()!!)
        (findCachedView(ViewIds.mRecyclerView) as RecyclerView).adapter?.notifyDataSetChanged()

        if (items.isNotEmpty()) {
            (findCachedView(ViewIds.errorLayout) as RelativeLayout).visibility = View.GONE
        } else {
            (findCachedView(ViewIds.errorLayout) as RelativeLayout).visibility = View.VISIBLE
            (findCachedView(ViewIds.btnRetry) as Button).visibility = View.INVISIBLE
            (findCachedView(ViewIds.tvErrorMessage) as TextView).text = getString(R.string.message_shopping_list_empty)
        }
    }

    companion object {
        /**
         * Takes no arguments and sets no bundle.
         */
        fun createInstance(): ShoppingListFragment {
            val instance = ShoppingListFragment()

            return instance
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_shopping_list, container, false)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so the cache is cleared and the next
        // lookup searches the newly inflated view.
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
