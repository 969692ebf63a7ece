/*
 * Stand-in for the GroMore ad SDK: a splash ad. Its load answers on the main looper (an error when the
 * slot id is empty). Shown in a container it is a plain TTAdView: its show once attached, its close
 * corner a skip, and after PLAY_MILLIS of the main looper's clock the dismiss.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.sdk.openadsdk.TTAdView;

public class GMSplashAd {
    public static final long PLAY_MILLIS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private final Runnable dismiss = () -> listener.onAdDismiss();

    public interface LoadCallback {
        void onSplashAdLoadFail(AdError adError);

        void onSplashAdLoadSuccess();
    }

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final LoadCallback callback) {
        main.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onSplashAdLoadFail(new AdError(AdError.NO_AD, "no ad"));
            } else {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(new TTAdView(activity, "GroMore 广告", 0xFF2E7D32, () -> listener.onAdShow(), () -> listener.onAdClicked(), () -> {
            main.removeCallbacks(dismiss);
            listener.onAdSkip();
        }));
        main.postDelayed(dismiss, PLAY_MILLIS);
    }
}
