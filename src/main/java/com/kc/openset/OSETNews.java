package com.kc.openset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kc.openset.activity.OSETIntegralWallActivity;

import java.util.UUID;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;

/**
 * The news screen: a news list; reading an article for downTime seconds earns onTimeOver, at most
 * count times a showNews.
 */
public class OSETNews {
    private static final OSETNews INSTANCE = new OSETNews();

    public boolean verify;
    public String insertId;
    public String bannerId;
    public String informationId;
    public String adId;
    public int downTime;
    public int count;
    public int timeOvers;
    public OSETNewsListener listener;

    public static OSETNews getInstance() {
        return INSTANCE;
    }

    public void setVerfiy(boolean verify) {
        this.verify = verify;
    }

    public void setInsertId(String insertId) {
        this.insertId = insertId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public void showNews(Activity activity, String adId, int downTime, int count, OSETNewsListener listener) {
        this.adId = adId;
        this.downTime = downTime;
        this.count = count;
        this.listener = listener;
        timeOvers = 0;
        activity.startActivity(new Intent(activity, OSETIntegralWallActivity.class));
    }

    /**
     * An article was read for downTime seconds. With verify, the server is told of the reward first.
     */
    public void timeOver(Context context) {
        timeOvers++;
        String key = UUID.randomUUID().toString();
        if (verify) {
            AdReportUtil.reportReward(context, "", key, AdConstants.REWARD_TYPE, adId);
        }
        listener.onTimeOver(key);
    }
}
