/*
 * Starts MainActivity from any context using NEW_TASK, plus CLEAR_TOP so activities above an
 * existing MainActivity in its task are finished.
 */
package com.pelvevex.toolmanager.util;

import android.content.Context;
import android.content.Intent;

import com.pelvevex.toolmanager.activity.MainActivity;

public class ReplaceTo {
    public static void mainPage(Context context){
        Intent intent = new Intent().setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
