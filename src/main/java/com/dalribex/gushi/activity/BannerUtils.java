/*
 * Adds a banner ad view to the LinearLayout with the given id in an activity and starts loading
 * it; the layout's visibility then follows the result, hidden when no ad comes and shown when one
 * is received.
 */
package com.dalribex.gushi.activity;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

public class BannerUtils {

    public static void initBanner(AppCompatActivity context, int id, String appid, String bannerposid) {
        final LinearLayout linearLayout = context.findViewById(id);
        BannerView bv = new BannerView(context, ADSize.BANNER, appid, bannerposid);
        bv.setRefresh(30);
        // Until one of these callbacks runs, the container keeps whatever visibility its layout
        // gives it.
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
                linearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        linearLayout.addView(bv);
        // 调用loadAD方法加载广告数据
        bv.loadAD();
    }

}
