/*
 * Drives the search page through its text field. One test checks paging: the first request fills
 * 20 rows, and reaching the bottom brings one more page of 2 rows. Reaching the bottom again while
 * that page is on its way must not ask twice, and at the total it asks for nothing more. The other
 * test checks the no-match message and the clear button.
 */
package com.elrivel.mixing.cakes;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.favorites.HomeFragment;
import com.elrivel.mixing.cakes.favorites.SearchFragment;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

public class SearchTest extends AppTestBase {

    private static void search(View page, String keyword) {
        EditText input = page.findViewById(R.id.edtInputSearch);
        input.setText(keyword);
        // The search key is fired on the field, so the fragment reacts as it would to the
        // keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void pagesThroughMatchesAndStopsAtTheTotal() throws Exception {
        MainActivity main = startMain();
        page(main, HomeFragment.class).requireView().findViewById(R.id.layoutSearch).performClick();
        SearchFragment fragment = page(main, SearchFragment.class);
        View page = fragment.requireView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        search(page, "cake");
        waitUntil(() -> rows(list) == 20);

        row(list, 0);
        // Reaching the bottom again while the next page is on its way asks for it only once.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        waitUntil(() -> rows(list) == 22);
        Field offset = SearchFragment.class.getDeclaredField("offset");
        offset.setAccessible(true);
        // Only one further request was made: offset moved from 0 to 20 once. A second request
        // would have moved it again.
        assertEquals(20, offset.getInt(fragment));
        assertEquals("Butterfly Cakes", ((TextView) row(list, 21).findViewById(R.id.tv_name)).getText().toString());
        // At the total, reaching the bottom asks for no further page.
        list.scrollToPosition(0);
        waitUntil(() -> list.canScrollVertically(1));
        list.scrollToPosition(21);
        // Scrolling back to the last row, index 21, reaches the bottom with all matches shown, and
        // the hidden loading layout shows that no further page was asked for.
        waitUntil(() -> !list.canScrollVertically(1));
        assertEquals(View.GONE, page.findViewById(R.id.layoutLoading).getVisibility());
    }

    @Test
    public void noMatchShowsTheMessageAndClearEmptiesTheField() throws Exception {
        MainActivity main = startMain();
        View page = page(main, SearchFragment.class).requireView();
        search(page, "zzz");
        waitUntil(() -> page.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.message_no_recipe_found), ((TextView) page.findViewById(R.id.tvEmpty)).getText().toString());

        // The clear button is visible while the field holds text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.imvClearText).getVisibility());
        page.findViewById(R.id.imvClearText).performClick();
        assertEquals("", ((EditText) page.findViewById(R.id.edtInputSearch)).getText().toString());
    }
}
