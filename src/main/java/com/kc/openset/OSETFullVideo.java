package com.kc.openset;

import android.app.Activity;

import com.kc.openset.ad.SortBean;
import com.kc.openset.ad.Waterfall;
import com.kc.openset.sdk.BaseSdk;

/**
 * One full-screen video: load tells the listener onLoad when it is ready, showAd plays it.
 */
public class OSETFullVideo {
    private Waterfall request;

    public void load(final Activity activity, final String posId, OSETVideoListener listener) {
        request = new Waterfall(activity, posId, null, OSETVideoListener.class, listener) {
            @Override
            protected void load(BaseSdk sdk, SortBean sortBean, Object listener) {
                sdk.loadFullVideo(activity, posId, sortBean, cacheListener(sdk));
            }
        }.start();
    }

    public void showAd(Activity activity) {
        request.show(activity);
    }
}
