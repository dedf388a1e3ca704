/*
 * Shows the user's stored shortcut items in a grid that can be reordered by dragging, and controls
 * whether the floating panel service runs. The switch keeps its state in the ALLOW_FLOATING_DATA
 * preference. Turning it on either starts the service or, when overlay permission is missing,
 * opens the system permission page, and onResume checks the outcome on return. The list is
 * reloaded from DataUtil in onResume and saved in onPause, so reorders made here and items added
 * from the panel meet through that storage. Events from InterfaceUtils add, delete, save or
 * finish.
 */
package com.pelvevex.toolmanager.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.adapter.MainAdapter;
import com.pelvevex.toolmanager.model.MainModel;
import com.pelvevex.toolmanager.service.CustomFloatingViewService;
import com.pelvevex.toolmanager.service.FloatingViewManager;
import com.pelvevex.toolmanager.util.DataUtil;
import com.pelvevex.toolmanager.util.InterfaceUtils;
import com.pelvevex.toolmanager.util.KeyUtil;
import com.pelvevex.toolmanager.util.Util;
import com.pelvevex.toolmanager.view.BannerView;
import com.pelvevex.toolmanager.view.DialogView;
import com.pelvevex.toolmanager.view.InterstitialView;
import com.pelvevex.toolmanager.view.NativeAdView;

import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity implements InterfaceUtils.EventListener {

    private RecyclerView rvMain;
    private MainAdapter mAdapter;
    private Switch sAssistive;
    /**
     * Set to true two seconds after the permission page is opened; onResume acts on the permission
     * result only while this is true, then clears it, so a resume within those two seconds runs no
     * check.
     */
    private boolean mIsAllowing;

    private BannerView mBanner;
    private CardView ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sAssistive = findViewById(R.id.cAssistive);
        rvMain = findViewById(R.id.rvMain);
        List<MainModel> listData = DataUtil.getListMainItem(getApplicationContext());
        mAdapter = new MainAdapter(this, listData, false, true);
        rvMain.setAdapter(mAdapter);
        // The column count is chosen once, when the activity is created: 7 columns in landscape, 4
        // otherwise.
        rvMain.setLayoutManager(new GridLayoutManager(getApplicationContext(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 7 : 4));
        initMove();
        initAssistive();
        FrameLayout fmBanner = findViewById(R.id.fmBanner);
        mBanner = new BannerView(this, fmBanner);
        ads = findViewById(R.id.ads);
        InterstitialView.ShowInterstitial();
    }

    private void initAssistive() {
        // On API 23 and above without overlay permission, a stored "allowed" flag leads to the
        // permission page instead of starting the service. Otherwise the service starts only when
        // the flag is set and isAllowInit also returns true.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext()))) {
            if (Util.getBooleanPreferences(getApplicationContext(), KeyUtil.ALLOW_FLOATING_DATA)) {
                openCanDraw();
            }
        } else {
            if (Util.getBooleanPreferences(getApplicationContext(), KeyUtil.ALLOW_FLOATING_DATA) && CustomFloatingViewService.isAllowInit())
                openAssistive();
        }
        // The stored state is applied before the listener is attached, so restoring it neither
        // writes the preference again nor starts or stops the service.
        sAssistive.setChecked(Util.getBooleanPreferences(getApplicationContext(), KeyUtil.ALLOW_FLOATING_DATA));
        sAssistive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The preference is written before the permission is checked; if the permission is
                // then refused, onResume resets it to false.
                Util.setBooleanPreferences(getApplicationContext(), KeyUtil.ALLOW_FLOATING_DATA, isChecked);
                if (isChecked) {
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext())))
                        openAssistive();
                    else
                        openCanDraw();
                } else {
                    closeAssistive();
                }
            }
        });
    }

    private void openCanDraw() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mIsAllowing = true;
                }
            }, 2000L);
            // The "package:" URI opens the overlay setting for this app directly, rather than the
            // list of all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(getApplicationContext(), "app needs permission to draw over other apps", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        if (mIsAllowing) {
            mIsAllowing = false;
            // Unchecking the switch here fires its listener, which also writes false and calls
            // closeAssistive, before the preference is written a second time below.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext()))) {
                sAssistive.setChecked(false);
                Util.setBooleanPreferences(getApplicationContext(), KeyUtil.ALLOW_FLOATING_DATA, false);
                Toast.makeText(getApplicationContext(), "app needs permission to draw over other apps", Toast.LENGTH_LONG).show();
            } else {
                openAssistive();
            }
        }
        InterfaceUtils.setListener(this);
        // Reloads the stored list, which the panel may have added to while this screen was paused.
        mAdapter.mData = DataUtil.getListMainItem(getApplicationContext());
        mAdapter.notifyDataSetChanged();
        NativeAdView.getView(ads);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Saves the current order, including any drag reordering, whenever the screen leaves the
        // foreground, so the panel reads and adds to this list.
        DataUtil.saveList(getApplicationContext(), mAdapter.mData);
        super.onPause();
    }

    private void openAssistive() {
        // The service starts after a one-second delay. It receives the cutout safe area measured
        // from this activity under the "cutout_safe_area" extra. ContextCompat starts it as a
        // foreground service on API 26 and above.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent data = new Intent(getApplicationContext(), CustomFloatingViewService.class);
                data.putExtra("cutout_safe_area", FloatingViewManager.findCutoutSafeArea(MainActivity.this));
                ContextCompat.startForegroundService(getApplicationContext(), data);
            }
        }, 1000L);
    }

    private void closeAssistive() {
        Intent data = new Intent(MainActivity.this, CustomFloatingViewService.class);
        stopService(data);
    }

    private void initMove() {
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // get the viewHolder's and target's positions in your adapter data, swap them
                int position_dragged = viewHolder.getAdapterPosition();
                int position_target = target.getAdapterPosition();
                // Moves the dragged item rather than exchanging two items: a drag from 1 to 4
                // swaps (1,2), (2,3) and (3,4), so the item lands at 4 and the items that were at
                // 2–4 shift up to 1–3.
                if (position_dragged < position_target) {
                    for (int i = position_dragged; i < position_target; i++) {
                        Collections.swap(mAdapter.mData, i, i + 1);
                    }
                } else {
                    for (int i = position_dragged; i > position_target; i--) {
                        Collections.swap(mAdapter.mData, i, i - 1);
                    }
                }
                // The adapter positions are read again here, but they are unchanged because the
                // adapter has not yet been notified, so they equal the two values used for the
                // swaps.
                mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // and notify the adapter that its dataset has changed
                return true;
            }

            //defines the enabled move directions in each state (idle, swiping, dragging).
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Allows drags in all four directions and no swipe directions, which is why
                // onSwiped has no body.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                        ItemTouchHelper.START | ItemTouchHelper.END | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            }

            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // When a drag ends and nothing is selected, the adapter switches to showing its
                // delete controls.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    mAdapter.updateShowDelete(true);
                }
            }

            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) { }
        };
//set the callback to ItemTouchHelper
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
//attach the ItemTouchHelper to your recycler view
        itemTouchHelper.attachToRecyclerView(rvMain);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        mBanner.releaseBanner();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the delete controls are shown, Back only hides them; a second Back leaves the
        // screen.
        if (mAdapter.mIsShowDelete) {
            mAdapter.updateShowDelete(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void eventCompleted(String[] eventData) {
        // eventData[0] selects the action. SELECT passes the whole array to the adapter. DELETE
        // parses eventData[1] as an index, which throws if it is not numeric. SAVE writes the
        // current list before showing the app list dialog. Unknown keys are ignored.
        switch (eventData[0]) {
            case KeyUtil.SELECT_DATA:
                mAdapter.addItem(eventData);
                break;
            case KeyUtil.DELETE_DATA:
                mAdapter.deleteItem(Integer.parseInt(eventData[1]));
                break;
            case KeyUtil.SAVE_DATA:
                DataUtil.saveList(getApplicationContext(), mAdapter.mData);
                DialogView.showAppList(this);
                break;
            case KeyUtil.FINISH_ACTIVITY:
                finish();
                break;
        }
    }
}
