/*
 * Stand-in for the AdScope (Beizi) ad SDK: the events of one splash ad.
 */
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdFailedToLoad(int code);
}
