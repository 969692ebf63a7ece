/*
 * Callbacks for a video's start, pause, resume and end, each given the item's position and whether
 * it is an ad.
 */
package com.kc.openset.listener;

public interface OSETVideoContentFragmentListener {
    void startVideo(int position, boolean isAd);

    void pauseVideo(int position, boolean isAd);

    void resumeVideo(int position, boolean isAd);

    void endVideo(int position, boolean isAd);
}
