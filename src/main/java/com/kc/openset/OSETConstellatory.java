package com.kc.openset;

import android.app.Activity;

import com.kc.openset.activity.OSETConstellatoryActivity;

/**
 * The constellation screen: the twelve signs; a sign's details after a reward video.
 */
public class OSETConstellatory {
    private static final OSETConstellatory INSTANCE = new OSETConstellatory();
    /**
     * The caller's listener of the screen last opened.
     */
    public OSETConstellatoryListener listener;

    public static OSETConstellatory getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String bannerAdId, String insertAdId, String rewardVideoAdId, OSETConstellatoryListener listener) {
        this.listener = listener;
        activity.startActivity(OSETWeather.screen(activity, OSETConstellatoryActivity.class, bannerAdId, insertAdId, rewardVideoAdId));
    }
}
