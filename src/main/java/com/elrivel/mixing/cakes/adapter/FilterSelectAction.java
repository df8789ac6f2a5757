/*
 * Draws one category Filter as a header row plus one row per recipe. Everything is read from the
 * Filter and its Recipe objects at bind time, and the class keeps no state of its own. Taps are
 * only reported to the RecipeListener: the filter on the header and a recipe on its row. Any
 * change to the expand or select flags shows only when the rows are bound again.
 */
package com.elrivel.mixing.cakes.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.ViewIds;
import com.elrivel.mixing.cakes.custom.ItemViewHolder;
import com.elrivel.mixing.cakes.custom.RecipeListener;
import com.elrivel.mixing.cakes.model.Filter;
import com.elrivel.mixing.cakes.model.Recipe;

import java.util.List;

/**
 * One category of the filter dialog: its header expands or collapses it, and its recipes, shown
 * while expanded, are selected or unselected with a tap.
 */
public final class FilterSelectAction extends c.a.a.a.d_2 {
    private final Filter filter;
    private final RecipeListener listener;

    public FilterSelectAction(Activity mActivity, Filter filter, RecipeListener listener) {
        super(new c.a.a.a.b_2.b_3(R.layout.row_ingredient).n(R.layout.row_ingredeint_header).m());
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public int a() {
        List<Recipe> list = filter.getList();
        // Recipe rows count only when expand is exactly true and the list exists: expand true with
        // 4 recipes gives 4, and expand false or null gives 0.
        return Boolean.TRUE.equals(filter.getExpand()) && list != null ? list.size() : 0;
    }

    @Override
    public void I(RecyclerView.ViewHolder holder) {
        TextView tvLabel = (TextView) holder.itemView.findViewById(ViewIds.tvLabel);
        tvLabel.setText(filter.getName());
        holder.itemView.setOnClickListener(view -> listener.onFilterClick(filter));
    }

    @Override
    public void J(RecyclerView.ViewHolder holder, int position) {
        // Indexes the list directly; it is non-null here because the count above is 0 without it.
        final Recipe recipe = filter.getList().get(position);
        TextView tvName = (TextView) holder.itemView.findViewById(ViewIds.tvName);
        tvName.setText(recipe.getName());
        // A chosen recipe shows on the primary colour.
        holder.itemView.setBackgroundResource(Boolean.TRUE.equals(recipe.getSelect()) ? R.color.colorPrimary : android.R.color.transparent);
        holder.itemView.setOnClickListener(view -> listener.onRecipeClick(recipe));
    }

    @Override
    public RecyclerView.ViewHolder m(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder p(View view) {
        return new ItemViewHolder(view);
    }
}
