/*
 * Stand-in for the GroMore ad SDK: loads draw (video feed) ads, answered on the main looper with one
 * plain view per ad asked for, or with an error when the slot id is empty.
 */
package com.bytedance.msdk.api.v2.ad.draw;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedDrawAd {
    private final Activity activity;
    private final String adUnitId;

    public GMUnifiedDrawAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotDraw slot, final GMDrawAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdLoadFail(new AdError(AdError.NO_AD, "no ad"));
                return;
            }
            List<View> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new View(activity));
            }
            callback.onAdLoadSuccess(ads);
        });
    }
}
