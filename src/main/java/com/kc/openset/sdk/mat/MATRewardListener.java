/*
 * Events MATVideoActivity sends to its listener; onError gets the player's error code as a string.
 */
package com.kc.openset.sdk.mat;

public interface MATRewardListener {
    void onClick();

    void onClose();

    void onError(String code, String message);

    void onLoad();

    void onShow();

    void onVideoEnd();
}
