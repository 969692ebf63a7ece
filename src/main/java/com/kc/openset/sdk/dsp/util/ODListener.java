/*
 * Events of ODSplash's flow: showAd reports onLoadSuccess, and show reports onShow, onClick and
 * onClose.
 */
package com.kc.openset.sdk.dsp.util;

public interface ODListener {
    void onLoadSuccess();

    void onShow();

    void onClose();

    void onClick();

    void onNo(int code, String message);
}
