/*
 * Opens the dream reading H5 page through OSETStudy.page with a reward video and a banner but no
 * insert id. The listener gets the page's reward video events.
 */
package com.kc.openset;

import android.app.Activity;

/**
 * The dream reading H5 page.
 */
public class OSETOneiromancy {
    public static final String URL = "https://h5.content-service.example/oneiromancy";
    private static final OSETOneiromancy INSTANCE = new OSETOneiromancy();

    public static OSETOneiromancy getInstance() {
        return INSTANCE;
    }

    public void showOneiromancy(Activity activity, String rewardVideoAdId, String bannerAdId, OSETVideoListener listener) {
        activity.startActivity(OSETStudy.page(activity, URL, rewardVideoAdId, null, bannerAdId, listener));
    }
}
