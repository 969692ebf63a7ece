/*
 * Events of a video ad; ODRewardVideo forwards show, click, video end and close to it, and passes
 * errors as onNo.
 */
package com.kc.openset.sdk.dsp.util;

public interface ODVideoListener {
    void onLoadSuccess();

    void onShow();

    void onClose();

    void onClick();

    void onNo(int code, String message);

    void onVideoSkip();

    void onVideoEnd();

    void onLoad();
}
