/*
 * Stand-in for the GroMore ad SDK: a banner. Its load answers on the main looper (an error when the
 * slot id is empty); its view is a plain TTAdView whose close corner closes the banner.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.sdk.openadsdk.TTAdView;

public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private View view;

    public interface LoadCallback {
        void onAdFailedToLoad(AdError adError);

        void onAdLoaded();
    }

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new AdError(AdError.NO_AD, "no ad"));
                return;
            }
            view = new TTAdView(activity, "GroMore 广告", 0xFF2E7D32, () -> listener.onAdShow(), () -> listener.onAdClicked(), () -> listener.onAdClosed());
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return view;
    }

    public void destroy() {
        view = null;
    }
}
