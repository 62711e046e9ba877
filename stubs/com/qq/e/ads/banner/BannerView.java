/*
 * Stand-in for the ad SDK's banner view (the SDK is not served by any registry). There is no ad
 * server here, so loadAD always reports onNoAD to the listener, on the main thread.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BannerView extends View {
    /** Error code passed to onNoAD: no ad server is reachable. */
    public static final int NO_AD_SERVER = 5004;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /** Seconds between refreshes; with no ad server nothing is refreshed. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NO_AD_SERVER);
                }
            }
        });
    }
}
