package com.kc.openset;

import android.app.Activity;

import com.kc.openset.activity.OSETDiaH5Activity;

/**
 * The lucky dial: an H5 wheel; the SDK draws each prize (see OSETDiaH5Activity).
 */
public class OSETDial {
    private static final OSETDial INSTANCE = new OSETDial();
    /**
     * The caller's listener of the dial last opened.
     */
    public OSETDialListener listener;

    public static OSETDial getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String bigDesc, double bigProbability, String smallDesc, String bannerAdId, String insertAdId,
                     String rewardVideoAdId, int freeCount, int maxCountPerDay, OSETDialListener listener) {
        this.listener = listener;
        activity.startActivity(OSETWeather.screen(activity, OSETDiaH5Activity.class, bannerAdId, insertAdId, rewardVideoAdId)
                .putExtra("bigDesc", bigDesc).putExtra("bigProbability", bigProbability).putExtra("smallDesc", smallDesc)
                .putExtra("freeCount", freeCount).putExtra("maxCountPerDay", maxCountPerDay));
    }
}
