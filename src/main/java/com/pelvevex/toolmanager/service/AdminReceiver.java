package com.pelvevex.toolmanager.service;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device administrator component whose only policy, force-lock, lets the lock-screen tool call
 * DevicePolicyManager.lockNow.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
