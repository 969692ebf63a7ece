package com.kc.openset;

import android.app.Activity;
import android.content.Intent;

import com.kc.openset.activity.OSETWeatherActivity;

import app.content.AdConstants;

/**
 * The weather screen: pick a city, watch a reward video, then read that city's weather.
 */
public class OSETWeather {
    private static final OSETWeather INSTANCE = new OSETWeather();

    public static OSETWeather getInstance() {
        return INSTANCE;
    }

    public void showWeather(Activity activity, String bannerAdId, String insertAdId, String rewardVideoAdId, OSETVideoListener listener) {
        AdConstants.videoListener = listener;
        activity.startActivity(screen(activity, OSETWeatherActivity.class, bannerAdId, insertAdId, rewardVideoAdId));
    }

    /**
     * An intent for one of the SDK's screens, with the ad ids it shows.
     */
    static Intent screen(Activity activity, Class<?> screen, String bannerId, String insertId, String rewardId) {
        return new Intent(activity, screen).putExtra("bannerId", bannerId).putExtra("insertId", insertId).putExtra("rewardId", rewardId);
    }
}
