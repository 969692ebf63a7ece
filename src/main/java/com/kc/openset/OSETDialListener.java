/*
 * Told which prize each dial spin drew: top prize or small award.
 */
package com.kc.openset;

public interface OSETDialListener {
    void onTopPrize();

    void onSmallAward();
}
