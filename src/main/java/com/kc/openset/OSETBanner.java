package com.kc.openset;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.ad.SortBean;
import com.kc.openset.ad.Waterfall;
import com.kc.openset.sdk.BaseSdk;

/**
 * Banner ads: loaded through the waterfall and shown in the container at once.
 */
public class OSETBanner {
    private static final OSETBanner INSTANCE = new OSETBanner();
    private Waterfall request;

    public static OSETBanner getInstance() {
        return INSTANCE;
    }

    public void show(final Activity activity, final String posId, final ViewGroup container, OSETListener listener) {
        request = new Waterfall(activity, posId, container, OSETListener.class, listener) {
            @Override
            protected void load(BaseSdk sdk, SortBean sortBean, Object listener) {
                sdk.loadBanner(activity, posId, sortBean, container, (OSETListener) listener, itemListener(sdk));
            }
        }.start();
    }

    /**
     * Takes the banner out of its container; its listener hears nothing more.
     */
    public void destroy() {
        if (request != null) {
            request.listener = null;
            request.container.removeAllViews();
            request = null;
        }
    }
}
