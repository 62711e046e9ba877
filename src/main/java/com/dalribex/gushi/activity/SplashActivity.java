/*
 * The launcher screen: Utils.init, started by MyApplication, reads the poem files in the
 * background, so this waits about two seconds for them before it opens MainActivity and finishes.
 */
package com.dalribex.gushi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalribex.gushi.MyBaseActivity;

public class SplashActivity extends MyBaseActivity {
    private static final long DELAY_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, DELAY_MILLIS);
    }
}
