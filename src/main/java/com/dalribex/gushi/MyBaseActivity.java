/*
 * Base of every screen: an AppCompatActivity, so BannerUtils can take any screen and each one has
 * getSupportFragmentManager.
 */
package com.dalribex.gushi;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class MyBaseActivity extends AppCompatActivity {

    /**
     * The fragment that the fragment manager restored as shown when this screen was recreated.
     */
    protected Fragment restoredShownFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
