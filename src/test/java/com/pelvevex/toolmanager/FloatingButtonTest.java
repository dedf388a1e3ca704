/*
 * Tests the floating assistive button end to end under Robolectric: the MainActivity switch that
 * starts and stops CustomFloatingViewService behind the overlay permission, the service's window
 * button with its click, drag and finishing drop, and the TransparentActivity panel with its
 * pages, More app dialog and tool taps. State passes between steps through the ALLOW_FLOATING_DATA
 * and CUR_PAGE preferences and through the Robolectric shadows of the application, settings and
 * window manager.
 */
package com.pelvevex.toolmanager;

import static com.pelvevex.toolmanager.TestSupport.app;
import static com.pelvevex.toolmanager.TestSupport.idle;
import static com.pelvevex.toolmanager.TestSupport.texts;
import static com.pelvevex.toolmanager.TestSupport.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvevex.toolmanager.activity.MainActivity;
import com.pelvevex.toolmanager.activity.TransparentActivity;
import com.pelvevex.toolmanager.adapter.MainAdapter;
import com.pelvevex.toolmanager.model.MainModel;
import com.pelvevex.toolmanager.service.CustomFloatingViewService;
import com.pelvevex.toolmanager.util.DataUtil;
import com.pelvevex.toolmanager.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {

    /**
     * Matches on the component class only, for both start and stop intents.
     */
    private static void assertServiceIntent(Intent intent) {
        assertEquals(CustomFloatingViewService.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void switchWithPermissionStartsServiceOneSecondLaterAndOffStopsIt() {
        // With overlay permission granted, a stored true preference makes the switch start
        // checked.
        ShadowSettings.setCanDrawOverlays(true);
        Util.setBooleanPreferences(app(), "ALLOW_FLOATING_DATA", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch toggle = activity.findViewById(R.id.cAssistive);
        assertTrue(toggle.isChecked());
        // The service start is delayed, so nothing has started right after setup.
        assertNull(shadowOf(app()).getNextStartedService());
        idle(1000);
        Intent started = shadowOf(app()).getNextStartedService();
        assertServiceIntent(started);
        // The start intent carries the cutout Rect the service reads to place its button.
        assertTrue(started.getParcelableExtra("cutout_safe_area") instanceof Rect);

        // Unchecking stores false and stops the service at once, with no delay.
        toggle.setChecked(false);
        assertFalse(Util.getBooleanPreferences(app(), "ALLOW_FLOATING_DATA"));
        assertServiceIntent(shadowOf(app()).getNextStoppedService());
        // Checking again waits the same second before the next start.
        toggle.setChecked(true);
        idle(1000);
        assertServiceIntent(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void switchWithoutPermissionAsksForItAndTurnsOffOnReturnWithout() {
        // Permission denied: checking the switch must send the user to settings instead of
        // starting the service.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Switch toggle = controller.get().findViewById(R.id.cAssistive);
        toggle.setChecked(true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals("app needs permission to draw over other apps", ShadowToast.getTextOfLatestToast());
        // Leaving and coming back stands for a return from the settings screen with the permission
        // still not granted.
        controller.pause().stop();
        idle(2000);
        controller.restart().resume();
        // The switch is turned back off, the preference stays false and no service is started.
        assertFalse(toggle.isChecked());
        assertFalse(Util.getBooleanPreferences(app(), "ALLOW_FLOATING_DATA"));
        assertNull(shadowOf(app()).getNextStartedService());
    }

    /**
     * Builds one event with down and event time both now and no meta state; the manager's listener
     * reads raw coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void serviceButtonOpensPanelComesBackAndFinishingDropStopsService() {
        // A top inset of 40 px should place the button at y 40.
        Intent start = new Intent(app(), CustomFloatingViewService.class)
                .putExtra("cutout_safe_area", new Rect(0, 40, 0, 0));
        ServiceController<CustomFloatingViewService> controller =
                Robolectric.buildService(CustomFloatingViewService.class, start).create().startCommand(0, 1);
        CustomFloatingViewService service = controller.get();
        // onCreate has set Global.isServiceConnect, so isAllowInit now reports false.
        assertFalse(CustomFloatingViewService.isAllowInit());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl views = Shadow.extract(windows);
        assertEquals(1, views.getViews().size());
        View button = views.getViews().get(0);
        assertEquals(40, ((WindowManager.LayoutParams) button.getLayoutParams()).y);

        // Down then up at the same point never passes the touch slop, so the listener calls
        // performClick.
        touch(button, MotionEvent.ACTION_DOWN, 10, 50);
        touch(button, MotionEvent.ACTION_UP, 10, 50);
        assertEquals(View.GONE, button.getVisibility());
        Intent panel = shadowOf(service).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), panel.getComponent().getClassName());
        assertTrue((panel.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Destroying the panel should call showButton, which the next assert checks.
        Robolectric.buildActivity(TransparentActivity.class, panel).setup().destroy();
        assertEquals(View.VISIBLE, button.getVisibility());

        int height = service.getResources().getDisplayMetrics().heightPixels;
        touch(button, MotionEvent.ACTION_DOWN, 10, 50);
        // The move is far past the touch slop, so this is a drag that moves the button's window.
        touch(button, MotionEvent.ACTION_MOVE, 10, height / 2f);
        touch(button, MotionEvent.ACTION_UP, 10, height / 2f);
        // y is the start 40 plus the (int) raw Y change; with heightPixels 800 that is 40 + 350 =
        // 390.
        assertEquals(40 + (int) (height / 2f - 50), ((WindowManager.LayoutParams) button.getLayoutParams()).y);
        // Mid-screen is above the bottom 48 dp band, so the drop is not finishing and the button
        // stays.
        assertEquals(1, views.getViews().size());
        assertFalse(shadowOf(service).isStoppedBySelf());
        touch(button, MotionEvent.ACTION_DOWN, 10, height / 2f);
        // height - 1 lies inside the bottom band, so the drop reports isFinishing true.
        touch(button, MotionEvent.ACTION_MOVE, 10, height - 1);
        touch(button, MotionEvent.ACTION_UP, 10, height - 1);
        assertTrue(views.getViews().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // destroy runs onDestroy, which clears Global.isServiceConnect and lets isAllowInit report
        // true again.
        controller.destroy();
        assertTrue(CustomFloatingViewService.isAllowInit());
    }

    @Test
    public void panelShowsPagesOfNineReopensOnStoredPageAndClosesOnOutsideTap() {
        DataUtil.getListMainItem(app());
        Util.setIntPreferences(app(), "CUR_PAGE", 2);
        TransparentActivity panel = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        ViewPager pager = panel.findViewById(R.id.viewpager);
        // 36 default tools at nine per page make four pages.
        assertEquals(4, pager.getAdapter().getCount());
        // CUR_PAGE is zero-based, so a stored 2 opens the third page, labelled "3/4".
        assertEquals(2, pager.getCurrentItem());
        assertTrue(texts(pager, R.id.tvName).contains("3/4"));
        // Turning the page stores its index back in CUR_PAGE.
        pager.setCurrentItem(0, false);
        assertEquals(0, Util.getIntPreferences(app(), "CUR_PAGE"));
        assertTrue(texts(pager, R.id.tvName).contains("1/4"));
        assertFalse(panel.isFinishing());
        // A tap on the llMain background closes the panel.
        panel.findViewById(R.id.llMain).performClick();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void panelMoreAppPickIsStoredAtTopAndPageReset() {
        List<MainModel> defaults = DataUtil.getListMainItem(app());
        // Keeps the last three defaults, so the third tile, index 2, is More app.
        DataUtil.saveList(app(), defaults.subList(33, 36));
        Util.setIntPreferences(app(), "CUR_PAGE", 0);
        TransparentActivity panel = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        RecyclerView page = panel.findViewById(R.id.rvMain);
        assertEquals(3, ((GridLayoutManager) page.getLayoutManager()).getSpanCount());
        // More app opens the app dialog instead of closing the panel.
        tile(page, 2).performClick();
        assertFalse(panel.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView apps = dialog.findViewById(R.id.rvMain);
        List<MainModel> items = ((MainAdapter) apps.getAdapter()).mData;
        // Finds the entry with icon "5", which the final assert shows is Cast TV.
        int cast = 0;
        while (!items.get(cast).mIcon.equals("5"))
            cast++;
        // A nonzero page makes the reset to 0 after the pick observable.
        Util.setIntPreferences(app(), "CUR_PAGE", 1);
        tile(apps, cast).performClick();
        assertTrue(panel.isFinishing());
        assertEquals(0, Util.getIntPreferences(app(), "CUR_PAGE"));
        List<MainModel> saved = DataUtil.getListMainItem(app());
        // Three saved tools plus the pick, with the pick stored first.
        assertEquals(4, saved.size());
        assertEquals("Cast TV", saved.get(0).mName);
    }

    @Test
    public void panelToolRunsAndClosesPanelButFlashlightKeepsItOpen() {
        List<MainModel> defaults = DataUtil.getListMainItem(app());
        DataUtil.saveList(app(), defaults.subList(0, 9));
        TransparentActivity panel = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        RecyclerView page = panel.findViewById(R.id.rvMain);
        // Tile 1 is Flashlight, which runs without closing the panel.
        tile(page, 1).performClick();
        assertFalse(panel.isFinishing());
        // Another tool closes the panel; its run starts an activity with ACTION_MAIN.
        tile(page, 7).performClick();
        assertTrue(panel.isFinishing());
        assertEquals(Intent.ACTION_MAIN, shadowOf(app()).getNextStartedActivity().getAction());
    }
}
