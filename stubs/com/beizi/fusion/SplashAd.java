/*
 * Stand-in for the AdScope (Beizi) ad SDK's splash ad: loadAd answers on the main looper after a
 * short load time (onAdFailedToLoad when the slot id is empty); show puts a block of one colour with a
 * word saying what it is in the container, which closes when clicked or after five seconds.
 */
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    /**
     * How long a load takes, in milliseconds.
     */
    public static final long LOAD_TIME = 100;
    public final String adId;
    public final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long timeoutMillis) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adId == null || adId.isEmpty()) {
                    listener.onAdFailedToLoad(-1);
                } else {
                    listener.onAdLoaded();
                }
            }
        }, LOAD_TIME);
    }

    public void show(final ViewGroup container) {
        final TextView view = new TextView(container.getContext());
        view.setText("AdScope 广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF00838F);
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (view.getParent() != null) {
                    container.removeView(view);
                    listener.onAdClosed();
                }
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
                close.run();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        handler.postDelayed(close, 5000);
    }
}
