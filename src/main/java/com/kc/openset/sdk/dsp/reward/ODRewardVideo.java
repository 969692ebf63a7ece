package com.kc.openset.sdk.dsp.reward;

import android.app.Activity;
import android.content.Intent;

import com.kc.openset.sdk.dsp.util.ODVideoListener;
import com.kc.openset.sdk.mat.MATRewardListener;
import com.kc.openset.sdk.mat.MATVideoActivity;

import java.util.UUID;

import ad.core.AdResponse;
import ad.core.AdStateCache;
import ad.video.RewardVideoCallback;

/**
 * The SDK's own reward video: one creative from the ad server, played in MATVideoActivity. Its
 * listener waits in AdStateCache.callbacks under callbackKey; the screen's events go to it.
 */
public class ODRewardVideo implements MATRewardListener {
    public final Activity activity;
    public final String posId;
    public final String callbackKey = UUID.randomUUID().toString();
    public AdResponse.AdItem adItem;

    public ODRewardVideo(Activity activity, String posId, ODVideoListener listener) {
        this.activity = activity;
        this.posId = posId;
        AdStateCache.callbacks.put(callbackKey, listener);
    }

    /**
     * Asks the ad server for a reward video of the slot posId: onLoad or onNo follows.
     */
    public void load() {
        AdResponse.request(activity, posId, 4, new RewardVideoCallback(this));
    }

    public void showAd(Activity activity) {
        MATVideoActivity.listener = this;
        Intent intent = new Intent(activity, MATVideoActivity.class);
        intent.putExtra("mat_id", adItem.id);
        intent.putExtra("url", adItem.videoUrl);
        intent.putExtra("landing_page", adItem.url);
        activity.startActivity(intent);
    }

    @Override
    public void onClick() {
        AdStateCache.callbacks.get(callbackKey).onClick();
    }

    @Override
    public void onClose() {
        AdStateCache.callbacks.remove(callbackKey).onClose();
    }

    @Override
    public void onError(String code, String message) {
        AdStateCache.callbacks.get(callbackKey).onNo(Integer.parseInt(code), message);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onShow() {
        AdStateCache.callbacks.get(callbackKey).onShow();
    }

    @Override
    public void onVideoEnd() {
        AdStateCache.callbacks.get(callbackKey).onVideoEnd();
    }
}
