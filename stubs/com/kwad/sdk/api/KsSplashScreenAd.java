/*
 * Stand-in for the Kuaishou ad SDK: a loaded splash ad. Its view is a plain View; asking for it
 * starts the show, which ends after the play time.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
            }
        });
        KsLoadManager.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowEnd();
            }
        });
        return new View(context);
    }
}
