/*
 * Stand-in for the Kuaishou ad SDK: a loaded splash ad. Its view is a block of one colour with a word
 * saying what it is; asking for it starts the show, which ends after the play time.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
        TextView view = new TextView(context);
        view.setText("快手 广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFE65100);
        return view;
    }
}
