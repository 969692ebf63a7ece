/*
 * A single interstitial cache shared by all callers: the private constructor and static INSTANCE
 * keep one object. Its listener type is OSETListener, and load asks each source for an
 * interstitial.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.BaseSdk;

/**
 * The one interstitial cache that callers share.
 */
public class OSETInsertCache extends AdCache<OSETInsertCache> {
    private static final OSETInsertCache INSTANCE = new OSETInsertCache();

    private OSETInsertCache() {
        super(OSETListener.class);
    }

    public static OSETInsertCache getInstance() {
        return INSTANCE;
    }

    public OSETInsertCache setOSETListener(OSETListener listener) {
        // Goes through setListener so that a request already under way also gets the new listener.
        return setListener(listener);
    }

    @Override
    protected void load(BaseSdk sdk, Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        sdk.loadInsert(activity, posId, sortBean, listener);
    }
}
