/*
 * Stand-in for the GroMore ad SDK: hears a shown splash ad.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdDismiss();

    void onAdShow();

    void onAdClicked();

    void onAdShowFail(AdError adError);

    void onAdSkip();
}
