/*
 * Gets the news screen's close and the random key of each timed read.
 */
package com.kc.openset;

public interface OSETNewsListener {
    void onClose();

    void onTimeOver(String key);
}
