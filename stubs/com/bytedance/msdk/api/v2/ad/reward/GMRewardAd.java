/*
 * Stand-in for the GroMore ad SDK: a reward video. Its load answers on the main looper (an error when
 * the slot id is empty); showing it plays the video: the show at once, then after PLAY_MILLIS of the
 * main looper's clock the end, the reward and the close.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public class GMRewardAd {
    public static final long PLAY_MILLIS = 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMRewardedAdListener listener;

    public GMRewardAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMRewardedAdLoadCallback callback) {
        main.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onRewardVideoLoadFail(new AdError(AdError.NO_AD, "no ad"));
                return;
            }
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        main.post(() -> listener.onRewardedAdShow());
        main.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
        }, PLAY_MILLIS);
    }
}
