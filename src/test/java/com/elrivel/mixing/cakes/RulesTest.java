/*
 * Checks rules that sit below the screens: how the detail database handles a repeated id, the
 * message shown when the server cannot be reached at all, and how shopping list sections are
 * shown.
 */
package com.elrivel.mixing.cakes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.adapter.ShoppingListAdapter;
import com.elrivel.mixing.cakes.database.DetailDatabase;
import com.elrivel.mixing.cakes.favorites.RecipeListFragment;
import com.elrivel.mixing.cakes.model.Detail;
import com.elrivel.mixing.cakes.model.ShoppingList;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestBase {

    @Test
    public void detailDatabaseKeepsDuplicatesAndDeletesThemAll() {
        // Inserting the same detail twice stores two rows, and lookup by id returns one of them; a
        // single delete by id removes both.
        DetailDatabase database = MyAppication.getInstance().getDatabase();
        Detail detail = new Detail();
        detail.setId("7");
        detail.setName("Strawberry Layer Cake");
        database.insertDetail(detail);
        database.insertDetail(detail);
        assertEquals(2, database.getAllDetails().size());
        assertTrue(database.hasDetail("7"));
        assertEquals("Strawberry Layer Cake", database.getDetailById("7").getName());

        database.deleteDetail("7");
        assertFalse(database.hasDetail("7"));
        assertEquals(0, database.getAllDetails().size());
        // An id with no row gives an empty Detail whose fields are all null, not a null result.
        Detail unknown = database.getDetailById("7");
        assertNull(unknown.getId());
        assertNull(unknown.getName());
    }

    @Test
    public void aFailedConnectionShowsTheGeneralMessageNotTheError() throws Exception {
        // The server is stopped before the app starts, so the request cannot connect. Unlike the
        // 404 case, where the server's text is shown, the page shows the app's general no-recipe
        // message.
        server.stop();
        MainActivity main = startMain();
        View page = page(main, RecipeListFragment.class).requireView();
        waitUntil(() -> page.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.message_no_recipe_found), ((TextView) page.findViewById(R.id.tvEmpty)).getText().toString());
    }

    @Test
    public void shoppingListSectionShowsItsLabelAndDashedItems() {
        MainActivity main = startMain();
        ShoppingList group = new ShoppingList();
        group.setList(Arrays.asList("2 eggs", "100g sugar"));
        // Two sections are added: a group with two items and no label, and a group with neither.
        c.a.a.a.c_2 adapter = new c.a.a.a.c_2();
        adapter.a(new ShoppingListAdapter(main, group));
        adapter.a(new ShoppingListAdapter(main, new ShoppingList()));
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        ((FrameLayout) main.findViewById(android.R.id.content)).addView(list);

        // The first group gives a label row plus one row per item, and the empty group still gives
        // one row: 1 + 2 + 1 = 4.
        assertEquals(1 + 2 + 1, rows(list));
        // A null label is shown as empty text, and each item gets a leading dash and a space.
        assertEquals("", ((TextView) row(list, 0).findViewById(R.id.tvLabel)).getText().toString());
        assertEquals("- 2 eggs", ((TextView) row(list, 1).findViewById(R.id.tvName)).getText().toString());
        assertEquals("- 100g sugar", ((TextView) row(list, 2).findViewById(R.id.tvName)).getText().toString());
    }
}
