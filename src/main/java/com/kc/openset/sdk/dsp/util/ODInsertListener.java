/*
 * Callbacks of an insert ad: its load result, show, click and close.
 */
package com.kc.openset.sdk.dsp.util;

public interface ODInsertListener {
    void onNo(int code, String message);

    void onLoaded();

    void onClose();

    void onShow();

    void onClick();
}
