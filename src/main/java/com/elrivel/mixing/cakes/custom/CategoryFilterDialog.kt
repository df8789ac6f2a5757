/*
 * A full-screen dialog that receives a JSON list of filters and a category id through its
 * arguments, shows the filters in a two-column grid and reports the ids of the recipes the user
 * picked. newInstance packs both strings into the Bundle, and once the view exists loadCategories
 * parses them, sets up the grid and adds one FilterSelectAction per filter whose callbacks flip a
 * recipe's select flag or a filter's expand flag and then redraw the list. On Done, the results of
 * every filter's listSearch are gathered; an empty result shows a toast, otherwise the ids are
 * handed to the SelectionListener given through setListener. Cancel only dismisses.
 */
package com.elrivel.mixing.cakes.custom

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c.a.a.a.c_2
import com.cakes.mixing.cakes.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrivel.mixing.cakes.BaseActivity
import com.elrivel.mixing.cakes.BaseDialogFragment
import com.elrivel.mixing.cakes.ViewIds
import com.elrivel.mixing.cakes.adapter.FilterSelectAction
import com.elrivel.mixing.cakes.model.Filter
import com.elrivel.mixing.cakes.model.Recipe

/**
 * Category Filter Dialog
 */
class CategoryFilterDialog : BaseDialogFragment(),
    View.OnClickListener {

    /**
     * These keys are shared by newInstance, which writes the Bundle, and loadCategories, which
     * reads it back, so both sides always use the same names.
     */
    companion object {
        private var categoriesIdKey = "id_categories"
        private var categoriesListKey = "list_categories"

        val listKey: String
            get() = categoriesListKey


        val idKey: String
            get() = categoriesIdKey

        /**
         * The list string must be JSON for an array of Filter because loadCategories parses it
         * with Gson, and cateId is read back with a non-null assertion, so both values are
         * required.
         */
        fun newInstance(
            listStringCate: String,
            cateId: String
        ): CategoryFilterDialog {

            val args = Bundle()
            args.putString(listKey, listStringCate)
            args.putString(idKey, cateId)
            val fragment = CategoryFilterDialog()
            fragment.arguments = args
            return fragment

        }
    }

    /**
     * When no listener is set, Done still collects the recipes but the result goes nowhere.
     */
    private var listener: SelectionListener? = null

    /*
     * Adapter Category Filter
     */
    private var adapter: c_2? = null

    /**
     * Starts empty and is replaced by the parsed list in loadCategories; onClick reads it when
     * Done is pressed.
     */
    private var filters = ArrayList<Filter>()

    private var categoryId: String = ""

    /**
     * Configure listener selection
     *
     * @param listener SelectionListener
     */
    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }


    /**
     * The style has to be set here, before onCreateDialog builds the dialog, or the full-screen
     * theme would not apply.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Material_NoActionBar_Fullscreen
        )
    }

    /**
     * Return dialog
     *
     * @param savedInstanceState Bundle
     * @return Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        // Runs after the dialog exists, so its window can take the enter and exit animation.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.layout_filter, container, false)
        // Forces the inflated root to fill the window instead of using the layout's own size.
        v.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return v
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreate because loadCategories looks up views inside the
        // created view.
        loadCategories()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Load Category from Bundle
     */
    private fun loadCategories() {
        val arguments = arguments
        categoryId = arguments?.getString(idKey)!!
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Filter>, which Gson
        // needs in order to build Filter elements instead of generic maps.
        val listType = object : TypeToken<ArrayList<Filter>>() {}.type
        filters = Gson()
            .fromJson<ArrayList<Filter>>(arguments?.getString(listKey), listType)


        adapter = c_2()
        ViewCompat.setNestedScrollingEnabled(view!!.findViewById(ViewIds.mRecyclerView), false)
        view!!.findViewById<RecyclerView>(ViewIds.mRecyclerView).adapter = adapter

        val glm = GridLayoutManager(context, 2)
        // Rows whose k value is 0 span both columns, and any other value or a null adapter takes
        // one column, so with 2 columns two such items sit side by side.
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter?.k(position)
                return if (type != null && type == 0) {
                    2
                } else {
                    1
                }
            }
        }
        view!!.findViewById<RecyclerView>(ViewIds.mRecyclerView).layoutManager = glm
        adapter?.m()

        // With an empty list no items are added, but the Cancel and Done buttons below are still
        // wired.
        if (filters.isNotEmpty()) {
            for (cate in filters) {
                if (adapter != null) {
                    adapter!!.a(
                        FilterSelectAction(
                            activity as BaseActivity, cate, object :
                                RecipeListener {

                                /**
                                 * Listener when user click on recipe
                                 *
                                 * @param recipe Recipe
                                 */
                                override fun onRecipeClick(recipe: Recipe?) {
                                    // Change status of recipe
                                    recipe?.select = !recipe?.select!!
                                    adapter?.notifyDataSetChanged()
                                }

                                /**
                                 * Listener when user click on filter
                                 *
                                 * @param filter Filter
                                 */
                                override fun onFilterClick(filter: Filter?) {
                                    // Every change redraws the whole list, because the adapter
                                    // gets no position for the changed item.
                                    filter?.expand = !filter?.expand!!
                                    adapter?.notifyDataSetChanged()
                                }

                            })
                    )
                }
            }

            requireView().findViewById<RecyclerView>(ViewIds.mRecyclerView).adapter?.notifyDataSetChanged()
        }

        requireView().findViewById<TextView>(ViewIds.tvCancel).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvDone).setOnClickListener(this)
    }







    /**
     * On Click View
     *
     * @param v View
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel -> dismiss()
            R.id.tvDone -> {

                val recipes = ArrayList<Recipe>()

                // Gathers the matches of all filters in filter order, so a recipe returned by two
                // filters appears twice.
                filters.forEach { filter ->
                    recipes.addAll(filter.listSearch() as ArrayList<Recipe>)
                }

                // Nothing is sent to the listener until at least one recipe is found; the user is
                // asked to pick a filter instead.
                if(recipes.isEmpty()) {
                    Toast.makeText(
                        activity,
                        getString(R.string.message_select_filter),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The ids are joined by Kotlin's List.toString, so ids 3 and 7 arrive as the
                    // single string "[3, 7]"; the dialog stays open after sending.
                    listener?.onSelected( recipes.map {
                        it.id
                    }.toString())
                }


            }
        }
    }

    /**
     * Interface for selection listener
     *
     */
    interface SelectionListener {
        /**
         * recipeIds is the bracketed, comma-separated text built in onClick, not a list.
         */
        fun onSelected(recipeIds: String)
    }
}
