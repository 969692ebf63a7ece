package com.kc.openset.sdk.dsp.reward;

import android.app.Activity;

import com.kc.openset.sdk.dsp.util.ODVideoListener;

import ad.core.AdResponse;
import ad.video.FullScreenVideoCallback;

/**
 * The SDK's own full-screen video: played like a reward video, loaded as a full-screen one.
 */
public class ODFullScreenVideo extends ODRewardVideo {

    public ODFullScreenVideo(Activity activity, String posId, ODVideoListener listener) {
        super(activity, posId, listener);
    }

    /**
     * Asks the ad server for a full-screen video of the slot posId: onLoad or onNo follows.
     */
    @Override
    public void load() {
        AdResponse.request(activity, posId, 5, new FullScreenVideoCallback(this));
    }
}
