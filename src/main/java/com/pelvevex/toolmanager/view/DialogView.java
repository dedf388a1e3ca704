/*
 * Shows an app list in one title-less dialog held in a static field, using a three-column grid
 * filled by MainAdapter from DataUtil.getApps. Each show first dismisses any dialog still open, so
 * a new list replaces the previous one.
 */
package com.pelvevex.toolmanager.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.adapter.MainAdapter;
import com.pelvevex.toolmanager.util.DataUtil;

public class DialogView {
    private static Dialog alertDialog;

    public static void showAppList(Activity activity) {
        hideAppList();
        alertDialog = new Dialog(activity);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.group_list);
        alertDialog.setCanceledOnTouchOutside(true);

        RecyclerView rvApps = alertDialog.findViewById(R.id.rvMain);
        rvApps.setAdapter(new MainAdapter(activity, DataUtil.getApps(activity), true, true));
        rvApps.setLayoutManager(new GridLayoutManager(activity, 3));
        alertDialog.show();
    }

    public static void hideAppList() {
        try {
            // Any exception from dismiss is caught and printed, so hiding never passes an error to
            // the caller.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
