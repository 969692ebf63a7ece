/*
 * Opens the almanac H5 page as a new screen. OSETStudy.page builds that screen from the page URL,
 * the reward and banner slot ids, and the caller's listener.
 */
package com.kc.openset;

import android.app.Activity;

/**
 * The almanac H5 page.
 */
public class OSETAlmanac {
    public static final String URL = "https://h5.content-service.example/almanac";
    private static final OSETAlmanac INSTANCE = new OSETAlmanac();

    public static OSETAlmanac getInstance() {
        return INSTANCE;
    }

    public void showAlmanac(Activity activity, String rewardVideoAdId, String bannerAdId, OSETVideoListener listener) {
        // The fourth argument is passed as null.
        activity.startActivity(OSETStudy.page(activity, URL, rewardVideoAdId, null, bannerAdId, listener));
    }
}
