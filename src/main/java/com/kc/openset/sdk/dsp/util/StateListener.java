/*
 * A single callback, isClick, for reporting that a click happened.
 */
package com.kc.openset.sdk.dsp.util;

public interface StateListener {
    void isClick();
}
