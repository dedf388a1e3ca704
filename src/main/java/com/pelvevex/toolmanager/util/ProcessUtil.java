/*
 * Launches system screens, apps and device actions from a context or activity, and shows a "Device
 * not supported" toast when a request cannot be handled. openWifi and openCast build intents, ask
 * PackageManager.queryIntentActivities whether any activity resolves them, and start them only if
 * one does. openOption maps an option string to one of two things: an intent that a shared
 * resolve-and-start step handles after the switch, or an action done in place (home, volume, lock,
 * notification panel, or an event sent through InterfaceUtils). Exceptions in these paths are
 * caught and turned into the same toast instead of propagating.
 */
package com.pelvevex.toolmanager.util;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.pelvevex.toolmanager.service.AdminReceiver;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtil {

    /**
     * Opens Wi-Fi settings. NEW_TASK is needed because a plain non-activity context may be passed
     * to startActivity. The resolve check keeps devices that lack the screen from throwing
     * ActivityNotFoundException.
     */
    public static void openWifi(Context context) {
        try {
            Intent intentOpenWifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intentOpenWifiSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm_wifi = context.getPackageManager();
            List<ResolveInfo> settingsApp_wifi = pm_wifi.queryIntentActivities(intentOpenWifiSettings, 0);
            if (settingsApp_wifi.size() != 0) {
                context.startActivity(intentOpenWifiSettings);
            }else {
                Toast.makeText(context, "Device not supported", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            Toast.makeText(context, "Device not supported", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Calls FlashUtils.initFlash before FlashUtils.openFlash. An exception from either call is
     * reported with the unsupported toast.
     */
    public static void openFlash(Context context) {
        try {
            FlashUtils.initFlash(context);
            FlashUtils.openFlash();
        }catch (Exception e){
            Toast.makeText(context, "Device not supported", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Tries the cast settings action first and falls back to the wifi display settings action only
     * when nothing resolves the first. The toast appears only when neither resolves or an
     * exception is thrown.
     */
    public static void openCast(Context context) {
        try {
            Intent castSettings = new Intent("android.settings.CAST_SETTINGS");
            castSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm_cast = context.getPackageManager();
            List<ResolveInfo> settingsApp_castSettings = pm_cast.queryIntentActivities(castSettings, 0);
            if (settingsApp_castSettings.size() != 0) {
                context.startActivity(castSettings);
            }else {
                Intent castSettingsOld = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                castSettingsOld.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> settingsApp_castSettingsOld = pm_cast.queryIntentActivities(castSettingsOld, 0);
                if (settingsApp_castSettingsOld.size() != 0) {
                    context.startActivity(castSettingsOld);
                }else {
                    Toast.makeText(context, "Device not supported", Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            Toast.makeText(context, "Device not supported", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Most cases only configure the shared intent and leave starting it to the check after the
     * switch. Cases "35", "32", "37", "38", "39" and "17" act directly and leave that intent with
     * no action, so they are exempted from the failure check. An option matching no case is
     * treated as a package name.
     */
    public static void openOption(Activity activity, String option) {
        // The flag starts true and is only ever cleared. The toast is decided once, after the try,
        // so each call shows at most one failure toast.
        boolean isSuccess = true;
        try {
            // Starts as an empty intent whose action is null. Cases that never set an action leave
            // it that way, and the post-switch check depends on this.
            Intent intent = new Intent();
            PackageManager manager = activity.getPackageManager();

            switch (option) {
                case "35":
                    Intent homeIntent = new Intent ( Intent.ACTION_MAIN );
                    homeIntent.addCategory( Intent.CATEGORY_HOME );
                    homeIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    // The home intent is started here directly. The shared intent keeps a null
                    // action, and the exemption list below keeps this case from counting as a
                    // failure.
                    activity.startActivity(homeIntent);
                    break;
                case "20":
                    intent = new Intent (Intent.ACTION_DIAL);
                    break;
                case "12":
                case "33":
                case "14":
                    intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
                    break;
                case "34":
                    intent.setAction(Settings.ACTION_SETTINGS);
                    break;
                case "32":
                    // Sends KeyUtil.SAVE_DATA through InterfaceUtils instead of starting any
                    // activity.
                    InterfaceUtils.sendEvent(new String[]{KeyUtil.SAVE_DATA});
                    break;
                case "11":
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    break;
                case "25":
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build());
                    break;
                case "37":
                    AudioManager audioM = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
                    if(audioM != null) {
                        // Raises the music stream one step, showing the volume UI and playing a
                        // sound. A null AudioManager does nothing and is not reported as a
                        // failure.
                        audioM.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                    break;
                case "38":
                    AudioManager audioMLow = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
                    if(audioMLow != null) {
                        audioMLow.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                    break;
                case "39":
                    // lock opens its own device admin prompt when needed and reports no result
                    // back to this method.
                    lock(activity);
                    break;
                case "17":
                    // StatusBarManager is hidden API, so it is reached through reflection
                    final Object service = activity.getSystemService("statusbar");
                    final Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                    // Picks the method name by SDK level: expandNotificationsPanel from
                    // JELLY_BEAN_MR1 onward, expand before it. A missing class or method throws
                    // into the catch, which clears isSuccess.
                    final Method expand = statusbarManager
                            .getMethod(
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                            ? "expandNotificationsPanel"
                                            : "expand");
                    expand.invoke(service);
                    break;
                case "18":
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://google.com"));
                    break;
                case "7":
                    intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    break;
                case "29":
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.facebook.com/"));
                    break;
                case "8":
                    intent.setAction(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                    break;
                case "28":
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.youtube.com/"));
                    break;
                case "21":
                    // Tries the first contacts package, then the second. If neither has a launch
                    // intent, intent becomes null and the check after the switch marks failure.
                    intent = manager.getLaunchIntentForPackage("com.android.contacts");
                    if (intent == null) {
                        intent = manager.getLaunchIntentForPackage("com.google.android.contacts");
                    }
                    if(intent != null)
                        intent.setAction(Intent.ACTION_MAIN);
                    break;
                case "22":
                    intent = manager.getLaunchIntentForPackage("com.android.vending");
                    if(intent != null)
                        intent.setAction(Intent.ACTION_MAIN);
                    break;
                case "26":
                    intent = manager.getLaunchIntentForPackage("com.android.calculator2");
                    if (intent == null) {
                        intent = manager.getLaunchIntentForPackage("com.google.android.calculator");
                    }
                    if(intent != null)
                        intent.setAction(Intent.ACTION_MAIN);
                    break;
                case "3":
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Targets the tethering activity by an explicit component, so the intent
                    // resolves only on devices where that class exists.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
                    break;
                case "19":
                    intent.setAction(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                    intent.setData(Uri.parse("sms:"));
                    break;
                case "4":
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    break;
                case "9":
                    intent.setAction(Settings.ACTION_SOUND_SETTINGS);
                    break;
                case "10":
                    intent.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    break;
                case "15":
                    intent.setAction(Intent.ACTION_POWER_USAGE_SUMMARY);
                    break;
                case "27":
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Requests content of any MIME type, with the data set to the root path.
                    Uri myUri = Uri.parse("/");
                    intent.setDataAndType(myUri, "*/*");
                    break;
                case "31":
                    // Below KITKAT the action stays null. For example, "31" on an older device
                    // reaches the else-if below, is not exempt, and is reported as unsupported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.setAction(AlarmClock.ACTION_SHOW_ALARMS);
                    }
                    break;
                case "16":
                    intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
                    break;
                case "24":
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    break;
                case "13":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_NIGHT_DISPLAY_SETTINGS);
                        // Falls back to display settings when no activity resolves night display.
                        // This option then fails only if display settings is missing too.
                        List<ResolveInfo> settingsApp = manager.queryIntentActivities(intent, 0);
                        if (settingsApp.size() == 0) {
                            intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
                        }
                    } else {
                        intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
                    }
                    break;
                case "2":
                    intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                    break;
                default:
                    // An unmatched option is used as a package name. An installed package yields
                    // its launch intent; an unknown one yields null, which marks failure.
                    intent = manager.getLaunchIntentForPackage(option);
                    if(intent != null)
                        intent.setAction(Intent.ACTION_MAIN);
                    break;
            }
            // Checks the action as well as the intent, because direct-action cases leave a
            // non-null intent with no action. Resolving before starting avoids
            // ActivityNotFoundException.
            if(intent != null && intent.getAction() != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> settingsApp = manager.queryIntentActivities(intent, 0);
                if (settingsApp.size() > 0) {
                    activity.startActivity(intent);
                } else {
                    isSuccess = false;
                }
            } else if(!option.equals("32") && !option.equals("37") && !option.equals("38")
                    && !option.equals("39") && !option.equals("35") && !option.equals("17")){
                // Reached when the intent is null or has no action and the option is not a
                // direct-action one, for example "21" with neither contacts package installed.
                isSuccess = false;
            }
        } catch (Exception e) {
            isSuccess = false;
        }
        // A failure produces a toast only when Util.verifyNumber(option) returns true; otherwise
        // it ends silently.
        if (!isSuccess && Util.verifyNumber(option)) {
            Toast.makeText(activity, "Device not supported", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Locks the screen through DevicePolicyManager. It returns without acting when the power
     * service is unavailable or the screen is already off.
     */
    private static void lock(Activity activity) {
        PowerManager mPowerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (mPowerManager == null || !mPowerManager.isScreenOn()) return;

        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager != null) {
            try {
                devicePolicyManager.lockNow();
            } catch (SecurityException e) {
                Toast.makeText(activity, "must enable device administrator", Toast.LENGTH_LONG).show();
                ComponentName cn = new ComponentName(activity, AdminReceiver.class);
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, cn);
                activity.startActivity(intent);
            }
        }
    }
}
