package com.kc.openset;

import android.view.View;

/**
 * Events of the short-video content page. Only onError must be given; the rest are optional.
 */
public interface OSETVideoContentListener extends OSETBaseListener {
    default void toVideoPage() {
    }

    default void loadSuccess(View view) {
    }

    default void startVideo(int position, boolean isAd) {
    }

    default void pauseVideo(int position, boolean isAd) {
    }

    default void resumeVideo(int position, boolean isAd) {
    }

    default void endVideo(int position, boolean isAd) {
    }
}
