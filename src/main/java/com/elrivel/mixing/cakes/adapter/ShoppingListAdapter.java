/*
 * Renders a shopping list through overrides of its superclass. The label goes into a tvLabel view,
 * and each item string goes into a row as "- " followed by the item. m and p both wrap views in
 * ItemViewHolder, and a reports the item count.
 */
package com.elrivel.mixing.cakes.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.ViewIds;
import com.elrivel.mixing.cakes.custom.ItemViewHolder;
import com.elrivel.mixing.cakes.model.ShoppingList;

import java.util.List;

public final class ShoppingListAdapter extends c.a.a.a.d_2 {
    private final Activity activity;
    private final ShoppingList shoppingList;

    public ShoppingListAdapter(Activity mActivity, ShoppingList shoppingList) {
        // The item and header layout ids are passed through the chained builder calls into the
        // superclass constructor.
        super(new c.a.a.a.b_2.b_3(R.layout.row_ingredient).n(R.layout.row_ingredeint_header).m());
        this.activity = mActivity;
        this.shoppingList = shoppingList;
    }

    @Override
    public void I(RecyclerView.ViewHolder viewHolder) {
        // A null holder does nothing, and a null label is shown as an empty string.
        View view = viewHolder == null ? null : viewHolder.itemView;
        if (view != null) {
            TextView textView = (TextView) view.findViewById(ViewIds.tvLabel);
            if (textView != null) {
                CharSequence charSequence = this.shoppingList.getLabel();
                if (charSequence == null) {
                    charSequence = "";
                }
                textView.setText(charSequence);
            }
        }
    }

    @Override
    public void J(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(ViewIds.tvName);
        StringBuilder text = new StringBuilder().append("- ");
        List<String> list = null;
        ShoppingList shoppingList = this.shoppingList;
        if (shoppingList != null) {
            list = shoppingList.getList();
        }
        // The position indexes the item list directly, so an item "flour" makes the row read "-
        // flour".
        text.append(list != null ? list.get(position) : null);
        textView.setText(text.toString());
    }

    @Override
    public RecyclerView.ViewHolder m(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder p(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public int a() {
        // A null item list counts as zero items.
        if (this.shoppingList.getList() == null) {
            return 0;
        }
        return this.shoppingList.getList().size();
    }
}
