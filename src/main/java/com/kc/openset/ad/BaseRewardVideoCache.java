package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.BaseSdk;

/**
 * The reward video cache: startLoad loads one video of the position through the waterfall;
 * showAd plays it, loading first when none is loaded or loading.
 */
public class BaseRewardVideoCache {
    /**
     * When set, a reward video's start is reported to the server, which answers its reward key.
     */
    public static boolean verify;
    public Activity activity;
    public String posId;
    public String userId;
    public OSETVideoListener listener;
    private Waterfall request;

    public BaseRewardVideoCache setContext(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BaseRewardVideoCache setVerify(boolean verify) {
        BaseRewardVideoCache.verify = verify;
        return this;
    }

    public BaseRewardVideoCache setServiceReward(boolean serviceReward) {
        BaseSdk.isServiceReward = serviceReward;
        return this;
    }

    public BaseRewardVideoCache setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public BaseRewardVideoCache setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public BaseRewardVideoCache setOSETVideoListener(OSETVideoListener listener) {
        this.listener = listener;
        if (request != null) {
            request.listener = listener;
        }
        return this;
    }

    public BaseRewardVideoCache startLoad() {
        final Activity activity = this.activity;
        final String posId = this.posId;
        request = new Waterfall(activity, posId, null, OSETVideoListener.class, listener) {
            @Override
            protected void load(BaseSdk sdk, SortBean sortBean, Object listener) {
                sdk.loadReward(activity, posId, sortBean, cacheListener(sdk));
            }
        };
        request.userId = userId;
        request.start();
        return this;
    }

    public void showAd(Activity activity) {
        if (request == null || request.failed || !request.posId.equals(posId)) {
            startLoad();
        }
        request.show(activity);
        request = null;
    }

    /**
     * Drops the video not shown yet and the listener.
     */
    public void release(Activity activity) {
        request = null;
        listener = null;
    }
}
