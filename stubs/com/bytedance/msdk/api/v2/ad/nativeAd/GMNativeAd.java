/*
 * Stand-in for the GroMore ad SDK: a loaded feed ad, shown as a plain TTAdView whose close corner is
 * the dislike.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.sdk.openadsdk.TTAdView;

/**
 * Draws its view locally instead of from a loaded server ad; show, click and dislike come from
 * that view.
 */
public class GMNativeAd {
    private final TTAdView view;
    private ExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;

    public interface ExpressAdListener {
        void onAdClick();

        void onAdShow();
    }

    GMNativeAd(Context context) {
        view = new TTAdView(context, "GroMore 广告", 0xFF2E7D32, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }, () -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "dislike");
            }
        });
    }

    public void setNativeAdListener(ExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public View getExpressView() {
        return view;
    }
}
