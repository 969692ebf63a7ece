/*
 * Stand-in for the GroMore ad SDK: hears a shown banner.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdOpened();

    void onAdShow();

    void onAdClicked();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdShowFail(AdError adError);
}
