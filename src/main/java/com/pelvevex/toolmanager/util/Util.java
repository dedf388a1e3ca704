package com.pelvevex.toolmanager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference helpers over one private preference file. Missing strings read as "", booleans and
 * ints as false and 0, and the first-launch flag as true.
 */
public class Util {
    private static final String PREF_NAME = "TOOL_MANAGER";
    private static final String FIRST_TIME_LAUNCH = "FIRST_TIME_LAUNCH";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreferences(Context context, String key) {
        return getPref(context).getBoolean(key, false);
    }

    public static void setBooleanPreferences(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPreferences(Context context, String key) {
        return getPref(context).getInt(key, 0);
    }

    public static void setIntPreferences(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).apply();
    }

    public static String getStringPreferences(Context context, String key) {
        return getPref(context).getString(key, "");
    }

    public static void setStringPreferences(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static boolean getFirstTimeLaunch(Context context) {
        return getPref(context).getBoolean(FIRST_TIME_LAUNCH, true);
    }

    public static void setFirstTimeLaunch(Context context, boolean value) {
        setBooleanPreferences(context, FIRST_TIME_LAUNCH, value);
    }

    /**
     * True for a non-empty string of digits only, such as a KeyUtil id; false for a package name.
     */
    public static boolean verifyNumber(String value) {
        return value != null && value.matches("[0-9]+");
    }
}
