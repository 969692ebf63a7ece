/*
 * Stand-in for the Kuaishou ad SDK: a loaded feed ad. Its view is a block of one colour with a word
 * saying what it is, at least the screen's width and 50dp high; asking for it shows the ad, a tap on it
 * is a click and its first child, a close corner marked "×", is the dislike.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
        view.setBackgroundColor(0xFFE65100);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        view.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        TextView close = new TextView(context);
        close.setText("×");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setOnClickListener(v -> listener.onDislikeClicked());
        view.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.END));
        TextView label = new TextView(context);
        label.setText("快手 广告");
        label.setTextColor(Color.WHITE);
        view.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }
}
