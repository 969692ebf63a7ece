/*
 * Stand-in for the Sigmob ad SDK: a reward video for one placement. loadAd() answers on the main
 * looper (an empty placement id fails); show() plays it: start at once, then after PLAY_MILLIS of the
 * main looper's clock the end, the reward and the close.
 */
package com.sigmob.windad.rewardVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

public class WindRewardVideoAd {
    public static final long PLAY_MILLIS = 1000;
    private final String placementId;
    private final WindRewardVideoAdListener listener;

    public WindRewardVideoAd(String placementId, WindRewardVideoAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public String getEcpm() {
        return "0";
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onRewardAdLoadError(new WindAdError(600100, "no ad"), placementId);
                    return;
                }
                listener.onRewardAdLoadSuccess(placementId);
            }
        });
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdPlayStart(placementId);
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdPlayEnd(placementId);
                listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
                listener.onRewardAdClosed(placementId);
            }
        }, PLAY_MILLIS);
    }
}
