package com.kc.openset.ad;

/**
 * Tells the waterfall how one source did with an ad that is loaded now and shown later.
 */
public interface AdLoadCacheListener {
    void onSuccess(CacheData cacheData);

    void onFail(String requestId, String key);
}
