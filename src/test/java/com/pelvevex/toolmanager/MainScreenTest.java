/*
 * Tests MainActivity and SplashActivity under Robolectric: the first-launch switch-on of
 * ALLOW_FLOATING_DATA and the timed handoff to the main screen, the default grid of 36 tools with
 * its column counts, drag reordering with delete mode and saving on teardown, the More app dialog,
 * and tools added from TransparentActivity while the main screen is paused. Tiles are reached
 * through TestSupport.tile and the adapters' mData lists, and saved state is read back with
 * DataUtil.getListMainItem.
 */
package com.pelvevex.toolmanager;

import static com.pelvevex.toolmanager.TestSupport.app;
import static com.pelvevex.toolmanager.TestSupport.idle;
import static com.pelvevex.toolmanager.TestSupport.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvevex.toolmanager.activity.MainActivity;
import com.pelvevex.toolmanager.activity.SplashActivity;
import com.pelvevex.toolmanager.activity.TransparentActivity;
import com.pelvevex.toolmanager.adapter.MainAdapter;
import com.pelvevex.toolmanager.model.MainModel;
import com.pelvevex.toolmanager.util.DataUtil;
import com.pelvevex.toolmanager.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.rvMain);
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void splashTurnsFloatingButtonOnAtFirstLaunchOnlyThenOpensMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the first launch the splash turns the floating button preference on at once.
        assertTrue(Util.getBooleanPreferences(app(), "ALLOW_FLOATING_DATA"));
        assertFalse(splash.isFinishing());
        // After 2000 ms the splash has started MainActivity and finished itself.
        idle(2000);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Later launches must leave a false preference as it is.
        Util.setBooleanPreferences(app(), "ALLOW_FLOATING_DATA", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(Util.getBooleanPreferences(app(), "ALLOW_FLOATING_DATA"));
    }

    @Test
    public void mainScreenShowsDefaultToolsInFourColumnsWithAdHiddenAndMenu() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView rv = grid(activity);
        // The 36 default tools, with More app as the last.
        assertEquals(36, rv.getAdapter().getItemCount());
        // Portrait uses 4 columns; landscape, set further down, uses 7.
        assertEquals(4, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        View first = tile(rv, 0);
        assertEquals("Cast TV", name(first));
        ImageView icon = first.findViewById(R.id.imgIcon);
        // The first tile's icon must come from R.drawable.ic_cast.
        assertEquals(R.drawable.ic_cast, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("More app", name(tile(rv, 35)));
        // The ad view is hidden while the banner holder still has one child.
        assertEquals(View.GONE, activity.findViewById(R.id.ads).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.fmBanner)).getChildCount());
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));

        // "+land" adds the landscape qualifier to the current ones, so only the orientation
        // changes.
        RuntimeEnvironment.setQualifiers("+land");
        MainActivity landscape = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(7, ((GridLayoutManager) grid(landscape).getLayoutManager()).getSpanCount());
    }

    @Test
    public void dragMovesToolEntersDeleteModeDeleteRemovesAndOrderIsSaved() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView rv = grid(activity);
        tile(rv, 0);
        // mCallback is private in ItemTouchHelper; reflection reaches it so the drag runs without
        // touch gestures.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        // ItemTouchHelper attaches to the grid as an item decoration, here the first one.
        ItemTouchHelper helper = (ItemTouchHelper) rv.getItemDecorationAt(0);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);
        // Flashlight (1) is dragged onto Lock screen (6): the tools between keep their order.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(6));
        // Ending the drag switches the grid into delete mode, as the visible delete button below
        // shows.
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        List<MainModel> data = ((MainAdapter) rv.getAdapter()).mData;
        // Removing Flashlight at 1 and inserting it at 6 shifts tools 2 to 6 up by one: Wi-Fi to
        // 1, Lock screen to 5.
        assertEquals("Wi-Fi", data.get(1).mName);
        assertEquals("Lock screen", data.get(5).mName);
        assertEquals("Flashlight", data.get(6).mName);

        View deleteButton = tile(rv, 0).findViewById(R.id.imgDelete);
        assertEquals(View.VISIBLE, deleteButton.getVisibility());
        // Deleting tile 0, Cast TV, leaves 35 tools with Wi-Fi first.
        deleteButton.performClick();
        assertEquals(35, data.size());
        assertEquals("Wi-Fi", data.get(0).mName);

        // The first back only leaves delete mode; the second finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, tile(rv, 0).findViewById(R.id.imgDelete).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The order is saved during teardown; Flashlight, at 6, is at 5 once Cast TV is gone.
        controller.pause().stop().destroy();
        List<MainModel> saved = DataUtil.getListMainItem(app());
        assertEquals(35, saved.size());
        assertEquals("Flashlight", saved.get(5).mName);
    }

    @Test
    public void moreAppOpensListAndPickedAppGoesToTopOnce() {
        TestSupport.installApp("com.example.notes", "Notes");
        TestSupport.installApp("com.example.maps", "Maps");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = grid(activity);
        // Picks Notes, then Maps, then Notes again.
        pick(rv, "com.example.notes");
        pick(rv, "com.example.maps");
        // Each pick also dismisses the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        pick(rv, "com.example.notes");
        List<MainModel> data = ((MainAdapter) rv.getAdapter()).mData;
        // A repeat pick moves the existing entry to the top instead of adding a copy, so the count
        // is 36 + 2 = 38.
        assertEquals("Notes", data.get(0).mName);
        assertEquals("Maps", data.get(1).mName);
        assertEquals(38, data.size());
    }

    @Test
    public void toolThePanelAddsWhileMainScreenIsBehindItIsShownAndKept() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The paused main screen stands for one lying behind the panel.
        controller.pause();
        TransparentActivity panel = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        panel.eventCompleted(new String[]{"SAVE_DATA"});
        // The SELECT_DATA event carries package name, label and color, in that order.
        panel.eventCompleted(new String[]{"SELECT_DATA", "com.example.notes", "Notes", "#008577"});
        // On resume the main screen shows the tool the panel added, at the top.
        controller.resume();
        assertEquals("Notes", name(tile(grid(controller.get()), 0)));
        controller.pause().stop().destroy();
        List<MainModel> saved = DataUtil.getListMainItem(app());
        // The 36 defaults plus Notes.
        assertEquals(37, saved.size());
        assertEquals("Notes", saved.get(0).mName);
    }

    /** Taps More app, the last tile, then the entry with this icon in the dialog. */
    private static void pick(RecyclerView grid, String icon) {
        // More app is the last tile, at item count - 1.
        tile(grid, grid.getAdapter().getItemCount() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView apps = dialog.findViewById(R.id.rvMain);
        // The dialog lists apps in 3 columns.
        assertEquals(3, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        List<MainModel> items = ((MainAdapter) apps.getAdapter()).mData;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).mIcon.equals(icon)) {
                tile(apps, i).performClick();
                return;
            }
        }
        // Fails the test when no entry has this icon.
        throw new AssertionError("not in the list: " + icon);
    }
}
