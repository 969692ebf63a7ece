/*
 * Each show call builds a new Waterfall for posId with no container and starts it. Whenever the
 * waterfall calls load with an SDK, load passes the width, height, count and the caller's listener
 * on to that SDK's loadInformation, together with itemListener for that SDK.
 */
package com.kc.openset;

import android.app.Activity;

import com.kc.openset.ad.SortBean;
import com.kc.openset.ad.Waterfall;
import com.kc.openset.sdk.BaseSdk;

/**
 * Information (feed) ads: loaded through the waterfall; the listener is given their views.
 */
public class OSETInformation {
    private static final OSETInformation INSTANCE = new OSETInformation();

    public static OSETInformation getInstance() {
        return INSTANCE;
    }

    public void show(final Activity activity, final int width, final int height, final String posId, final int count, OSETInformationListener listener) {
        new Waterfall(activity, posId, null, OSETInformationListener.class, listener) {
            @Override
            protected void load(BaseSdk sdk, SortBean sortBean, Object listener) {
                sdk.loadInformation(activity, posId, sortBean, width, height, count, (OSETInformationListener) listener, itemListener(sdk));
            }
        }.start();
    }
}
