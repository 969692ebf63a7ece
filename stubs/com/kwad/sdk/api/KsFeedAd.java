/*
 * Stand-in for the Kuaishou ad SDK: a loaded feed ad. Its view is a plain view; asking for it shows
 * the ad, a tap on it is a click and its one child, a close corner, is the dislike.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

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
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        View close = new View(context);
        close.setOnClickListener(v -> listener.onDislikeClicked());
        view.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.END));
        return view;
    }
}
