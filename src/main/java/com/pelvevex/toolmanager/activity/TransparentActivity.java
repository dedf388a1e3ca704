/*
 * Shows the floating panel's pages in a ViewPager inside a screen that closes when its background
 * is tapped or when the activity stops. Destroying it shows the floating button again. The page
 * last viewed is kept in the CUR_PAGE preference and restored on open. Picking an app writes the
 * item straight to DataUtil's stored list, resets the page to 0 and closes, so MainActivity sees
 * the new item when it next reloads in onResume.
 */
package com.pelvevex.toolmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.adapter.AssistiveFragmentAdapter;
import com.pelvevex.toolmanager.model.MainModel;
import com.pelvevex.toolmanager.service.CustomFloatingViewService;
import com.pelvevex.toolmanager.util.DataUtil;
import com.pelvevex.toolmanager.util.InterfaceUtils;
import com.pelvevex.toolmanager.util.KeyUtil;
import com.pelvevex.toolmanager.util.Util;
import com.pelvevex.toolmanager.view.DialogView;
import com.pelvevex.toolmanager.view.NativeAdView;

public class TransparentActivity extends AppCompatActivity implements InterfaceUtils.EventListener {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        viewPager = findViewById(R.id.viewpager);
        RelativeLayout llMain = findViewById(R.id.llMain);
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViewPager();
        // Registered here so that panel events reach this screen; MainActivity registers itself
        // again in its own onResume.
        InterfaceUtils.setListener(this);
        FrameLayout flAds = findViewById(R.id.ads);
        NativeAdView.getView(flAds);
    }

    private void initViewPager() {
        AssistiveFragmentAdapter assistiveFragmentAdapter = new AssistiveFragmentAdapter(getApplicationContext(), getSupportFragmentManager());
        viewPager.setAdapter(assistiveFragmentAdapter);
        viewPager.setCurrentItem(Util.getIntPreferences(getApplicationContext(), KeyUtil.CUR_PAGE));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Util.setIntPreferences(getApplicationContext(), KeyUtil.CUR_PAGE, position);
            }
        });
    }

    @Override
    public void onDestroy() {
        CustomFloatingViewService.showButton();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Finishing on stop means a panel that goes out of view is closed, which also triggers
        // onDestroy and shows the floating button again.
        finish();
        super.onStop();
    }

    @Override
    public void eventCompleted(String[] eventData) {
        switch (eventData[0]) {
            case KeyUtil.SELECT_DATA:
                // The model takes eventData[2], eventData[1] and eventData[3] in that order, which
                // differs from the order in which the array holds them.
                DataUtil.addItem(getApplicationContext(), new MainModel(eventData[2], eventData[1], eventData[3], true));
                Util.setIntPreferences(getApplicationContext(), KeyUtil.CUR_PAGE, 0);
                finish();
                break;
            case KeyUtil.SAVE_DATA:
                // Writes the stored list back unchanged, as it was just read from storage, before
                // showing the app list dialog.
                DataUtil.saveList(getApplicationContext(),DataUtil.getListMainItem(getApplicationContext()));
                DialogView.showAppList(this);
                break;
        }
    }
}
