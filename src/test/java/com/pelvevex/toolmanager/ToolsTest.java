/*
 * Robolectric tests that drive the main screen by tapping grid tiles and check each tool's effect:
 * opening a settings screen or showing a "Device not supported" toast, toggling the camera torch,
 * asking for device-admin rights before locking, and launching a saved app. Each tap builds or
 * reuses a MainActivity, lays out its RecyclerView through TestSupport.tile and clicks the tile's
 * view. Results are read back from shadow state: started intents, toasts, torch mode and keyguard.
 * The class-wide shadow makes lockNow fail unless an admin is active, so the lock test meets the
 * same precondition as a device.
 */
package com.pelvevex.toolmanager;

import static com.pelvevex.toolmanager.TestSupport.app;
import static com.pelvevex.toolmanager.TestSupport.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvevex.toolmanager.activity.MainActivity;
import com.pelvevex.toolmanager.model.MainModel;
import com.pelvevex.toolmanager.service.AdminReceiver;
import com.pelvevex.toolmanager.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToolsTest.AdminCheckingDevicePolicyManager.class)
public class ToolsTest {

    /** The platform's rule that Robolectric leaves out: lockNow needs an active admin. */
    @Implements(DevicePolicyManager.class)
    public static class AdminCheckingDevicePolicyManager extends ShadowDevicePolicyManager {
        /**
         * Throws SecurityException when the admin list is null or empty, then defers to the normal
         * shadow. In the lock test, an app that called lockNow without an active admin would throw
         * on the first tap instead of showing its toast.
         */
        @Implementation
        @Override
        protected void lockNow() {
            if (getActiveAdmins() == null || getActiveAdmins().isEmpty())
                throw new SecurityException("No active admin");
            super.lockNow();
        }
    }

    /** Opens the main screen and taps the tile at this position of the default grid. */
    private static MainActivity tap(int position) {
        // setup() takes the activity through create, start, resume and visible, so the grid exists
        // and is attached before a tile is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, position);
        return activity;
    }

    private static void tap(MainActivity activity, int position) {
        // Clicks the row's itemView, so only a click listener on that root view is reached.
        tile((RecyclerView) activity.findViewById(R.id.rvMain), position).performClick();
    }

    @Test
    public void settingsToolOpensItsScreenOrSaysDeviceNotSupported() {
        // No activity resolves the Bluetooth settings action yet, so the tool must toast and start
        // nothing.
        tap(10);
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The latest toast survives across taps, so it is cleared here; otherwise the null check
        // at the end would see the first toast.
        ShadowToast.reset();
        Intent bluetooth = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.android.settings";
        handler.activityInfo.name = "Bluetooth";
        // Registering a handler for the action lets the tool's resolve step find an activity on
        // the second tap.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(bluetooth, handler);
        // A fresh activity is built, so nothing from the first tap's screen carries over.
        tap(10);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        // The success path must show no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashlightTileTurnsTorchOnThenOff() throws Exception {
        // Both the flash feature and a registered camera are set up; camera "0" is the only one
        // added, so the torch assertions read that id.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // The activity is kept, so the second tap goes to the same screen rather than one with
        // fresh state.
        MainActivity activity = tap(1);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        tap(activity, 1);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void lockTileAsksForAdminThenLocksOnceActive() {
        // No admin is active yet, so the tile must ask for one; a direct lockNow would throw
        // through the shadow above.
        tap(6);
        assertEquals("must enable device administrator", ShadowToast.getTextOfLatestToast());
        Intent ask = shadowOf(app()).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        // The requested admin must be AdminReceiver; activating that same ComponentName below lets
        // the second tap find the admin the app asked for.
        ComponentName admin = ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(AdminReceiver.class.getName(), admin.getClassName());

        DevicePolicyManager policy = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(policy).setActiveAdmin(admin);
        tap(6);
        // The lock is read through KeyguardManager, which reports locked after the shadow's
        // lockNow succeeds.
        assertTrue(((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    @Test
    public void installedAppTileLaunchesThatAppAndAGoneAppFailsSilently() {
        // Only the notes package is installed; com.example.gone never is, so its tile points at a
        // missing app.
        ComponentName notes = TestSupport.installApp("com.example.notes", "Notes");
        // The list is saved before the activity is built so the screen loads it; the test expects
        // Notes at position 0 and Gone at position 1.
        DataUtil.saveList(app(), Arrays.asList(new MainModel("Notes", "com.example.notes", "#008577", true),
                new MainModel("Gone", "com.example.gone", "#008577", true)));
        MainActivity activity = tap(0);
        assertEquals(notes, shadowOf(app()).getNextStartedActivity().getComponent());
        // Tapping the tile for the missing app must start no activity and show no toast.
        tap(activity, 1);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
