package com.kc.openset;

import android.app.Activity;
import android.content.Intent;

import com.kc.openset.activity.OSETTreasureActivity;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;

/**
 * The study page: an H5 quiz whose reward videos, banner and insert the SDK shows.
 */
public class OSETStudy {
    public static final String URL = "https://h5.content-service.example/study";

    public void showStudy(Activity activity, String rewardVideoAdId, String insertAdId, String bannerAdId, int count, OSETVideoListener listener) {
        activity.startActivity(page(activity, URL, rewardVideoAdId, insertAdId, bannerAdId, listener).putExtra("answerCount", count));
    }

    /**
     * An intent for OSETTreasureActivity on an H5 page; the listener hears the page's reward videos.
     */
    static Intent page(Activity activity, String url, String rewardId, String insertId, String bannerId, OSETVideoListener listener) {
        AdConstants.videoListener = listener;
        return OSETWeather.screen(activity, OSETTreasureActivity.class, bannerId, insertId, rewardId)
                .putExtra("url", AdReportUtil.resolve(url));
    }
}
