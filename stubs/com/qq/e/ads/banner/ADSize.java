/*
 * Stand-in for the ad SDK's banner sizes (the SDK is not served by any registry).
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
