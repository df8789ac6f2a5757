package com.elrivel.mixing.cakes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cakes.mixing.cakes.R;
import com.elrivel.mixing.cakes.activity.RecipeDetailActivity;
import com.elrivel.mixing.cakes.preferences.AppConstants;
import com.elrivel.mixing.cakes.preferences.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import recipeserver.RecipeServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stub recipe server on a free port, with the server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected RecipeServer server;

    @Before
    public void startServer() throws Exception {
        server = RecipeServer.start(0);
        pointAt(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void pointAt(String baseUrl) {
        PrefsHelper.INSTANCE.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.INSTANCE.getSourceKey(), baseUrl);
    }

    /** Runs the main thread until condition holds, as answers come back from the server. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a recipe's detail with the intent the lists send. */
    protected static RecipeDetailActivity openDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailActivity.class);
        intent.putExtra(AppConstants.INSTANCE.getDetailIdKey(), id);
        return Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
    }

    /** Saves a recipe as a user does: its detail's bookmark action. */
    protected static void saveRecipe(String id) throws InterruptedException {
        RecipeDetailActivity detail = openDetail(id);
        TextView name = detail.findViewById(R.id.tvRecipeName);
        waitUntil(() -> name.getText().length() > 0);
        shadowOf(detail).clickMenuItem(R.id.action_search);
    }

    /** Presses OK on the confirm dialog that is showing. */
    protected static void confirm() throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The activity that the app started last, as a running activity. */
    protected static <T extends FragmentActivity> T startedActivity(FragmentActivity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The fragment of that type, also among the home pager's pages, which HomeFragment holds. */
    protected static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row view at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return holder.itemView;
    }
}
