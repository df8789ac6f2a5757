/*
 * Stand-in for the sectioned RecyclerView adapter library that the app names c.a.a.a (not served
 * here): one section, a header row followed by a() item rows.
 */
package c.a.a.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class d_2 {
    final b_2 layouts;

    public d_2(b_2 layouts) {
        this.layouts = layouts;
    }

    /** Number of item rows. */
    public abstract int a();

    /** Holder for the header row. */
    public abstract RecyclerView.ViewHolder m(View view);

    /** Holder for an item row. */
    public abstract RecyclerView.ViewHolder p(View view);

    /** Binds the header row. */
    public abstract void I(RecyclerView.ViewHolder holder);

    /** Binds the item row at position, counted inside this section. */
    public abstract void J(RecyclerView.ViewHolder holder, int position);
}
