/*
 * Stand-in for the Pangle ad SDK: a loaded express (banner or feed) ad, shown as a plain TTAdView.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Draws its view locally with no server content or render step, unlike the real SDK; show, click
 * and dislike come from that view.
 */
public class TTNativeExpressAd {
    private final TTAdView view;
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    TTNativeExpressAd(Context context) {
        view = new TTAdView(context, "穿山甲 广告", 0xFF1565C0, () -> {
            if (interactionListener != null) {
                interactionListener.onAdShow(getExpressAdView(), 0);
            }
        }, () -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(getExpressAdView(), 0);
            }
        }, () -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "dislike", false);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDislikeCallback(TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        interactionListener = null;
        dislikeCallback = null;
    }
}
