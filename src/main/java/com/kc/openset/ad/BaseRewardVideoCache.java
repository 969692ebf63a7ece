/*
 * Reward video form of the ad cache: its setters fill fields or flags and return this for
 * chaining, and load asks each source for a reward ad. OSETVideoListener is the listener type
 * given to the parent, so the waterfall guards that interface and calls its onLoad.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.BaseSdk;

/**
 * The reward video cache.
 */
public class BaseRewardVideoCache extends AdCache<BaseRewardVideoCache> {
    /**
     * When set, a reward video's start is reported to the server, which answers its reward key.
     */
    public static boolean verify;

    public BaseRewardVideoCache() {
        super(OSETVideoListener.class);
    }

    public BaseRewardVideoCache setVerify(boolean verify) {
        // verify is static, so setting it on one instance changes it for every reward cache.
        BaseRewardVideoCache.verify = verify;
        return this;
    }

    public BaseRewardVideoCache setServiceReward(boolean serviceReward) {
        // Writes a static flag on BaseSdk, which every source shares.
        BaseSdk.isServiceReward = serviceReward;
        return this;
    }

    public BaseRewardVideoCache setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public BaseRewardVideoCache setOSETVideoListener(OSETVideoListener listener) {
        return setListener(listener);
    }

    @Override
    protected void load(BaseSdk sdk, Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        sdk.loadReward(activity, posId, sortBean, listener);
    }
}
