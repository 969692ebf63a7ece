/*
 * Stand-in for the GroMore ad SDK: hears how a draw (video feed) load went.
 */
package com.bytedance.msdk.api.v2.ad.draw;

import android.view.View;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMDrawAdLoadCallback {
    void onAdLoadSuccess(List<View> ads);

    void onAdLoadFail(AdError adError);
}
