/*
 * Holds one loaded ad together with the source that loaded it, its request id, key, price and
 * bidding flag, and the time it was cached.
 */
package com.kc.openset.ad;

import com.kc.openset.sdk.BaseSdk;

/**
 * A loaded ad with the adapter that shows it.
 */
public class CacheData {
    public final BaseSdk sdk;
    public final Object ad;
    public final String sdkName;
    public final String requestId;
    public final String key;
    public final int price;
    public final boolean bidding;
    /**
     * Set at construction; the waterfall passes it to isUsable and showCacheAd, so setCacheTime
     * changes the time those calls receive.
     */
    public long cacheTime = System.currentTimeMillis();

    public CacheData(BaseSdk sdk, Object ad, String sdkName, String requestId, String key, int price, boolean bidding) {
        this.sdk = sdk;
        this.ad = ad;
        this.sdkName = sdkName;
        this.requestId = requestId;
        this.key = key;
        this.price = price;
        this.bidding = bidding;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
