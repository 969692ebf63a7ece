package com.kc.openset;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.ad.SortBean;
import com.kc.openset.ad.Waterfall;
import com.kc.openset.sdk.BaseSdk;

/**
 * Splash ads: loaded through the waterfall and shown in the container as soon as one is loaded.
 */
public class OSETSplash {
    private static final OSETSplash INSTANCE = new OSETSplash();

    public static OSETSplash getInstance() {
        return INSTANCE;
    }

    public void show(final Activity activity, ViewGroup container, final String posId, OSETListener listener) {
        new Waterfall(activity, posId, container, OSETListener.class, listener) {
            @Override
            protected void load(BaseSdk sdk, SortBean sortBean, Object listener) {
                sdk.loadSplash(activity, posId, sortBean, cacheListener(sdk));
            }
        }.start().show(activity);
    }
}
