/*
 * Stand-in for the sectioned RecyclerView adapter library that the app names c.a.a.a (not served
 * here): an adapter made of sections added in order, each a header row then its item rows.
 */
package c.a.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private final List<d_2> sections = new ArrayList<>();

    /** Adds a section after the others. */
    public void a(d_2 section) {
        sections.add(section);
    }

    /** Removes every section. */
    public void m() {
        sections.clear();
    }

    /** The row kind at position: 0 for a section header, 1 for an item. */
    public int k(int position) {
        return locate(position)[1] < 0 ? HEADER : ITEM;
    }

    /** {section index, position inside the section or -1 for its header}. */
    private int[] locate(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).a();
            if (position < size) {
                return new int[]{i, position - 1};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (d_2 section : sections) {
            count += 1 + section.a();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0] * 2 + k(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        d_2 section = sections.get(viewType / 2);
        boolean header = viewType % 2 == HEADER;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.layouts.headerLayout : section.layouts.itemLayout, parent, false);
        return header ? section.m(view) : section.p(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            sections.get(at[0]).I(holder);
        } else {
            sections.get(at[0]).J(holder, at[1]);
        }
    }
}
