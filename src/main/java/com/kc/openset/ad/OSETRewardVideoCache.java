package com.kc.openset.ad;

/**
 * The one reward video cache that callers share.
 */
public class OSETRewardVideoCache extends BaseRewardVideoCache {
    private static final OSETRewardVideoCache INSTANCE = new OSETRewardVideoCache();

    public static OSETRewardVideoCache getInstance() {
        return INSTANCE;
    }
}
