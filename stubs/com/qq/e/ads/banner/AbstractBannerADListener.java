/*
 * Stand-in for the ad SDK's banner listener (the SDK is not served by any registry): the two
 * callbacks BannerView reports.
 */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}
