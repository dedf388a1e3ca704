/*
 * Shows the splash layout and starts loading the interstitial. On the first launch only, it clears
 * the first-launch flag and turns the floating panel preference on. After two seconds it opens the
 * main page and finishes itself.
 */
package com.pelvevex.toolmanager.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.util.KeyUtil;
import com.pelvevex.toolmanager.util.ReplaceTo;
import com.pelvevex.toolmanager.util.Util;
import com.pelvevex.toolmanager.view.InterstitialView;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page);
        InterstitialView.LoadInterstitial(getApplicationContext());
        if(Util.getFirstTimeLaunch(getApplicationContext())){
            Util.setFirstTimeLaunch(getApplicationContext(), false);
            Util.setBooleanPreferences(getApplicationContext(), KeyUtil.ALLOW_FLOATING_DATA, true);
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ReplaceTo.mainPage(getApplicationContext());
                finish();
            }
        }, 2000L);
    }
}
