/*
 * Shows the bookmarked recipes stored in the app database as a two-column grid, with an
 * empty-state message when there are none. Once the view exists, setupViews fills the shared
 * recipes list and hands it to a DetailAdapter. The adapter's callbacks either open a recipe after
 * an interstitial closes, or confirm and then delete one. A delete publishes the no-selection
 * value on SelectionBus, and the subscription made in setupViews answers that value by calling
 * refreshRecipes, which reloads the same list instance and redraws the grid.
 */
package com.elrivel.mixing.cakes.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cakes.mixing.cakes.R
import com.elrivel.mixing.cakes.BaseActivity
import com.elrivel.mixing.cakes.BaseFragment
import com.elrivel.mixing.cakes.MyAppication
import com.elrivel.mixing.cakes.activity.RecipeDetailActivity
import com.elrivel.mixing.cakes.adapter.DetailAdapter
import com.elrivel.mixing.cakes.custom.ConfirmDialogFragment
import com.elrivel.mixing.cakes.custom.DetailListener
import com.elrivel.mixing.cakes.custom.SelectionBus
import com.elrivel.mixing.cakes.model.Detail
import com.elrivel.mixing.cakes.preferences.AppConstants
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FavoritesFragment : BaseFragment() {
    companion object {
        fun newInstance() = FavoritesFragment()
    }

    /**
     * Holds the layout inflated in onCreateView; the view getters below read through requireView
     * instead.
     */
    private var rootView: View? = null

    // The views of fragment_favorites, looked up by id
    private val mSwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
    /**
     * Each of these getters calls requireView().findViewById on every read, so reading one before
     * onViewCreated or after the view is destroyed throws IllegalStateException.
     */
    private val mRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
    private val emptyLayout get() = requireView().findViewById<View>(R.id.emptyLayout)
    private val btnRetry get() = requireView().findViewById<Button>(R.id.btnRetry)
    private val tvErrorMessage get() = requireView().findViewById<TextView>(R.id.tvErrorMessage)

    /**
     * The adapter gets this same list object, so reloads clear and refill it in place rather than
     * replacing it.
     */
    private var recipes: ArrayList<Detail> = ArrayList()

    /**
     * Needs the inflated view: it configures the grid, loads the favorites, wires the adapter
     * callbacks and subscribes to bookmark changes.
     */
    fun setupViews() {
        mSwipeRefreshLayout.isRefreshing = false
        // Pull-to-refresh is switched off, so the list reloads only through SelectionBus events.
        mSwipeRefreshLayout.isEnabled = false
        mRecyclerView.layoutManager = GridLayoutManager(activity as BaseActivity, 2)
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, false)

        recipes.clear()
        // The !! makes this throw NullPointerException if the application instance or its database
        // is null.
        recipes.addAll(MyAppication.instance?.database?.getAllDetails()!!)

        if (recipes.isNotEmpty()) {
            emptyLayout.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.VISIBLE
            // An empty bookmark list has nothing to retry, so the retry button is hidden but still
            // keeps its space in the layout.
            btnRetry.visibility = View.INVISIBLE
            tvErrorMessage.text = getString(R.string.message_bookmark_empty)
        }

        mRecyclerView.adapter = DetailAdapter(activity as BaseActivity, recipes, object : DetailListener {
            override fun onDetailClick(position: Int) {
                // Navigation waits for onAdClosed, and onAdShown does nothing. The recipe at
                // position is looked up only when the ad closes.
                MyAppication.instance?.showInterstitial(object : MyAppication.AppListener {
                    override fun onAdShown() {
                    }

                    override fun onAdClosed() {
                        val intent = Intent(activity, RecipeDetailActivity::class.java)
                        intent.putExtra(AppConstants.INSTANCE.detailIdKey, recipes[position]?.id)
                        startActivity(intent)
                    }
                })
            }

            override fun onDeleteClick(position: Int) {
                val confirmTitle = ""
                val confirmBody = getString(R.string.message_delete_recipe)
                val confirmPositiveButton = getString(R.string.title_ok)
                val confirmNegativeButton = getString(R.string.title_cancel)
                val confirmListener = object : ConfirmDialogFragment.ConfirmListener {
                    override fun onPositive() {
                        // Appending an empty string turns the id into the String that deleteDetail
                        // is given.
                        MyAppication.instance?.database?.deleteDetail(recipes[position]?.id + "")
                        // Publishing the no-selection value makes the subscription below call
                        // refreshRecipes, which is how the deleted recipe leaves the grid.
                        SelectionBus.getInstance().publishSelection(SelectionBus.getNoSelection())
                    }

                    override fun onNegative() {
                    }

                }
                val confirmDialogFragment = ConfirmDialogFragment.newInstance(confirmTitle, confirmBody, confirmPositiveButton, confirmNegativeButton).apply {
                    setConfirmListener(confirmListener)
                }
                // Without a fragmentManager the dialog is not shown, so nothing is deleted.
                fragmentManager?.let { confirmDialogFragment.show(it, "dialog") }
            }
        })

        btnRetry.setOnClickListener(this)

        // Reload the list whenever a bookmark change is published
        SelectionBus.getInstance()?.getSelectionEvents()?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Consumer<Int> {
                    // observeOn delivers events on the main thread, which refreshRecipes needs
                    // because it touches views.
                    override fun accept(selectionId: Int?) {
                        // Any other published value is ignored.
                        if (selectionId == SelectionBus.getNoSelection()) {
                            refreshRecipes()
                        }
                    }
                })?.let { subscriptions.add(it) }
    }

    /**
     * Repeats the load and empty-state steps of setupViews but keeps the existing adapter and
     * tells it the whole list changed.
     */
    fun refreshRecipes() {
        recipes.clear()
        recipes.addAll(MyAppication.instance?.database?.getAllDetails()!!)

        mRecyclerView.adapter?.notifyDataSetChanged()

        if (recipes.isNotEmpty()) {
            emptyLayout.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.VISIBLE
            btnRetry.visibility = View.INVISIBLE
            tvErrorMessage.text = getString(R.string.message_bookmark_empty)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_favorites, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews looks up the page's views, which exist only once the view has been
        // inflated.
        setupViews()
    }
}
