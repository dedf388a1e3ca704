package com.pelvevex.toolmanager.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts views over other apps and lets the user drag them. A touch that does not move is a click.
 * A drag dropped within FINISH_EDGE_DP of the bottom of the screen is reported as finishing.
 */
public class FloatingViewManager {
    private static final int FINISH_EDGE_DP = 48;

    private final WindowManager mWindowManager;
    private final FloatingViewListener mListener;
    private final int mTouchSlop;
    private final List<View> mViews = new ArrayList<>();
    private Rect mSafeInsetRect = new Rect();

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The display cutout's safe insets of the activity's window, or an empty Rect where the
     * platform has no cutout API or the window has no cutout.
     */
    public static Rect findCutoutSafeArea(Activity activity) {
        Rect safeInsetRect = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                safeInsetRect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                        cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            }
        }
        return safeInsetRect;
    }

    public void setSafeInsetRect(Rect safeInsetRect) {
        if (safeInsetRect != null)
            mSafeInsetRect = safeInsetRect;
    }

    /**
     * Adds the view at the top left corner of the safe area, as an application overlay on O and
     * later and as a phone window before.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addViewToWindow(final View view) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = mSafeInsetRect.left;
        params.y = mSafeInsetRect.top;
        view.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX, mDownY;
            private int mStartX, mStartY;
            private boolean mIsMoving;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        mStartX = params.x;
                        mStartY = params.y;
                        mIsMoving = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - mDownX;
                        float dy = event.getRawY() - mDownY;
                        if (mIsMoving || Math.hypot(dx, dy) > mTouchSlop) {
                            mIsMoving = true;
                            params.x = mStartX + (int) dx;
                            params.y = mStartY + (int) dy;
                            mWindowManager.updateViewLayout(v, params);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!mIsMoving) {
                            v.performClick();
                        } else {
                            float edge = FINISH_EDGE_DP * v.getResources().getDisplayMetrics().density;
                            boolean isFinishing = event.getRawY()
                                    >= v.getResources().getDisplayMetrics().heightPixels - edge;
                            mListener.onTouchFinished(isFinishing, params.x, params.y);
                        }
                        return true;
                }
                return false;
            }
        });
        mWindowManager.addView(view, params);
        mViews.add(view);
    }

    /**
     * Removes every view this manager added, then tells the listener that they are gone.
     */
    public void removeAllViewToWindow() {
        for (View view : mViews) {
            mWindowManager.removeViewImmediate(view);
        }
        mViews.clear();
        mListener.onFinishFloatingView();
    }
}
