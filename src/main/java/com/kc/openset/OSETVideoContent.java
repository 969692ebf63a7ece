package com.kc.openset;

import android.app.Activity;
import android.content.Intent;

import app.content.AdConstants;

/**
 * The short-video content page with a timed task: TestContentAllianceActivity counts play time up
 * to downTime seconds, rewardCount times, showing desc.
 */
public class OSETVideoContent {
    private static final OSETVideoContent instance = new OSETVideoContent();

    public int rewardCount;
    public int downTime;
    public String desc;
    public boolean verify;

    public static OSETVideoContent getInstance() {
        return instance;
    }

    public OSETVideoContent setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
        return this;
    }

    public OSETVideoContent setDownTime(int downTime) {
        this.downTime = downTime;
        return this;
    }

    public OSETVideoContent setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public OSETVideoContent setVerify(boolean verify) {
        this.verify = verify;
        return this;
    }

    /**
     * Opens the content page of posId; for a posId that is not a number the page loads none and
     * answers listener.onError.
     */
    public void showVideoContentForActivity(Activity activity, String posId, OSETVideoContentListener listener) {
        AdConstants.contentListener = listener;
        long id;
        try {
            id = Long.parseLong(posId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        Intent intent = new Intent(activity, TestContentAllianceActivity.class);
        intent.putExtra("posId", id);
        activity.startActivity(intent);
    }
}
