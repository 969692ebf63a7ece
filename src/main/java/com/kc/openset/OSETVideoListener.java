package com.kc.openset;

/**
 * Events of a video ad. The String given to onVideoEnd, onClose and onReward is the reward key.
 */
public interface OSETVideoListener extends OSETBaseListener {
    void onLoad();

    void onShow();

    void onVideoStart();

    void onVideoEnd(String key);

    void onClose(String key);

    void onClick();

    void onReward(String key);
}
