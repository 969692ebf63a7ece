package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.BaseSdk;

/**
 * The interstitial cache: startLoad loads one ad of the position through the waterfall; showAd
 * shows it, loading first when none is loaded or loading.
 */
public class OSETInsertCache {
    private static final OSETInsertCache INSTANCE = new OSETInsertCache();
    public Activity activity;
    public String posId;
    public OSETListener listener;
    private Waterfall request;

    public static OSETInsertCache getInstance() {
        return INSTANCE;
    }

    public OSETInsertCache setContext(Activity activity) {
        this.activity = activity;
        return this;
    }

    public OSETInsertCache setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public OSETInsertCache setOSETListener(OSETListener listener) {
        this.listener = listener;
        if (request != null) {
            request.listener = listener;
        }
        return this;
    }

    public OSETInsertCache startLoad() {
        final Activity activity = this.activity;
        final String posId = this.posId;
        request = new Waterfall(activity, posId, null, OSETListener.class, listener) {
            @Override
            protected void load(BaseSdk sdk, SortBean sortBean, Object listener) {
                sdk.loadInsert(activity, posId, sortBean, cacheListener(sdk));
            }
        }.start();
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
     * Drops the ad not shown yet and the listener.
     */
    public void release(Activity activity) {
        request = null;
        listener = null;
    }
}
