/*
 * Runs as a foreground service with a minimum-importance ongoing notification and, on its first
 * start command, puts one ImageView button on screen through a FloatingViewManager placed inside
 * the "cutout_safe_area" Rect from the start intent. onCreate and onDestroy set and clear both the
 * static sInstance and Global.isServiceConnect, so the static isAllowInit and showButton reach
 * whichever instance is alive. A finishing drop goes from the manager to onTouchFinished, back to
 * removeAllViewToWindow, then to onFinishFloatingView and stopSelf, which leads to onDestroy.
 */
package com.pelvevex.toolmanager.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.activity.TransparentActivity;
import com.pelvevex.toolmanager.util.Global;

/**
 * Foreground service that keeps the floating assistive button over other apps. A tap on the
 * button hides it and opens the panel; the panel brings it back through showButton.
 */
public class CustomFloatingViewService extends Service implements FloatingViewListener {
    private static final String CHANNEL_ID = "floating_button";
    private static final int NOTIFICATION_ID = 1;

    private static CustomFloatingViewService sInstance;

    private FloatingViewManager mFloatingViewManager;
    private ImageView mButton;

    /**
     * True only while no instance of the service runs.
     */
    public static boolean isAllowInit() {
        return !Global.isServiceConnect;
    }

    /**
     * Shows the running service's button again; does nothing when none runs.
     */
    public static void showButton() {
        if (sInstance != null && sInstance.mButton != null)
            sInstance.mButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Stays true until onDestroy, which keeps isAllowInit false while this instance runs.
        Global.isServiceConnect = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from O; below it NotificationCompat ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Called on every start command, not only the first, so each start puts the service in the
        // foreground.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_setting)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build());
        // Guard so a repeated or redelivered start adds no second button.
        if (mFloatingViewManager == null) {
            mFloatingViewManager = new FloatingViewManager(this, this);
            // With no Rect extra, setSafeInsetRect keeps its empty Rect and the button starts at
            // 0,0.
            if (intent != null)
                mFloatingViewManager.setSafeInsetRect((Rect) intent.getParcelableExtra("cutout_safe_area"));
            mButton = new ImageView(this);
            mButton.setImageResource(R.drawable.ic_setting);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hidden rather than removed, so showButton can bring the same view back when
                    // the panel is done.
                    mButton.setVisibility(View.GONE);
                    Intent panel = new Intent(CustomFloatingViewService.this, TransparentActivity.class);
                    // Needed to start an activity from a Service context.
                    panel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(panel);
                }
            });
            mFloatingViewManager.addViewToWindow(mButton);
        }
        // If the process is killed, the last intent is delivered again, so the cutout Rect reaches
        // the new instance.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (mFloatingViewManager != null) {
            // The field is cleared before removal, so an onTouchFinished arriving during teardown
            // finds no manager and skips a second removal.
            FloatingViewManager manager = mFloatingViewManager;
            mFloatingViewManager = null;
            manager.removeAllViewToWindow();
        }
        Global.isServiceConnect = false;
        sInstance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A drag dropped at the bottom edge removes the button, which ends the service.
     */
    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {
        // A drop above the edge only leaves the button where it landed.
        if (isFinishing && mFloatingViewManager != null)
            mFloatingViewManager.removeAllViewToWindow();
    }

    @Override
    public void onFinishFloatingView() {
        stopSelf();
    }
}
