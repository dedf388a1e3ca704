/*
 * Toggles the device torch through static state shared by every caller. initFlash picks a camera
 * and sets isCanUseFlash, and openFlash flips between on and off only while that flag is set.
 * releaseFlash turns the torch off, frees the legacy camera and clears the flag. Android M and
 * later drive the torch through CameraManager by camera id, while older versions hold an open
 * Camera and switch its flash mode.
 */
package com.pelvevex.toolmanager.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.widget.Toast;

public class FlashUtils {

    /**
     * Set by a successful initFlash and cleared only by releaseFlash; openFlash does nothing while
     * it is false.
     */
    private static boolean isCanUseFlash;

    private static Camera mCamera;
    private static CameraManager mCameraManager;
    private static String mCameraId;

    /**
     * Records the last requested state and is set before the hardware call, so it stays changed
     * even when that call fails and is logged.
     */
    private static boolean isFlashOn;

    /**
     * Uses the torch API on Android M and later, and the legacy Camera below it. isCanUseFlash is
     * never cleared here, so the toast shows only when no attempt has succeeded since the last
     * releaseFlash.
     */
    static void initFlash(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (mCameraManager != null) {
                    try {
                        if (mCameraManager.getCameraIdList().length > 0) {
                            // Uses the first camera id the system lists.
                            mCameraId = mCameraManager.getCameraIdList()[0];
                            isCanUseFlash = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // Releases a camera left from an earlier call before opening a new one, so
                    // repeated initFlash calls do not hold two.
                    if (mCamera != null) {
                        mCamera.release();
                    }
                    mCamera = Camera.open();
                    isCanUseFlash = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!isCanUseFlash)
            Toast.makeText(context, "Can't open flash", Toast.LENGTH_LONG).show();
    }

    public static void openFlash() {
        if (isCanUseFlash) {
            if (isFlashOn)
                turnOffFlash();
            else
                turnOnFlash();
        }
    }

    /**
     * Public and not guarded by isCanUseFlash; the null checks make it do nothing until initFlash
     * has set a camera.
     */
    public static void turnOnFlash() {
        isFlashOn = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mCameraId != null) {
                    mCameraManager.setTorchMode(mCameraId, true);
                }
            } else {
                if (mCamera != null) {
                    Camera.Parameters p = mCamera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(p);
                    // The legacy torch is switched on together with the preview, and turnOffFlash
                    // sets the mode off and stops that preview.
                    mCamera.startPreview();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void turnOffFlash() {
        isFlashOn = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mCameraId != null) {
                    mCameraManager.setTorchMode(mCameraId, false);
                }
            } else {
                if (mCamera != null) {
                    Camera.Parameters p2 = mCamera.getParameters();
                    p2.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(p2);
                    mCamera.stopPreview();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseFlash() {
        // Turns the torch off first, while the legacy camera is still held, and only then releases
        // it.
        turnOffFlash();
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (mCamera != null) {
                    mCamera.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isCanUseFlash = false;
    }
}
