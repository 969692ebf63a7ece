/*
 * Stand-in for the Kuaishou ad SDK: a loaded feed ad. Its view is a plain View; asking for it shows
 * the ad.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        KsLoadManager.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        return new View(context);
    }
}
