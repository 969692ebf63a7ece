/*
 * Stand-in for the Pangle ad SDK: a loaded full-screen video. Showing it plays the video: the show at
 * once, then after TTAdNative.PLAY_MILLIS of the main looper's clock the end and the close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TTAdNative.MAIN.post(() -> listener.onAdShow());
        TTAdNative.MAIN.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        }, TTAdNative.PLAY_MILLIS);
    }
}
