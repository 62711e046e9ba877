/*
 * Base of every screen: a plain AppCompatActivity, so BannerUtils can take any screen and each one
 * has getSupportFragmentManager.
 */
package com.dalribex.gushi;

import android.support.v7.app.AppCompatActivity;

public class MyBaseActivity extends AppCompatActivity {
}
