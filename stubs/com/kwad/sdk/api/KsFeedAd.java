/*
 * Stand-in for the Kuaishou ad SDK: a loaded feed ad. Its view is the stand-ins' plain ad view
 * (TTAdView); asking for it shows the ad, a tap on it is a click and its close corner is the dislike.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdView;

public class KsFeedAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        return new TTAdView(context, "快手 广告", 0xFFE65100, () -> {
        }, () -> listener.onAdClicked(), () -> listener.onDislikeClicked());
    }
}
