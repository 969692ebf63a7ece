package com.kc.openset;

/**
 * Events of an ad that is shown in place: splash, banner, interstitial.
 */
public interface OSETListener extends OSETBaseListener {
    void onShow();

    void onClick();

    void onClose();
}
