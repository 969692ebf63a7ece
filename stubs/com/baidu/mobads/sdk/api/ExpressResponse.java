/*
 * Stand-in for the Baidu ad SDK: one loaded express (feed) ad. Its view is a block of one colour with a
 * word saying what it is, at least the screen's width and 50dp high; render() shows it on the main
 * looper, a tap on it is a click and its first child, a close corner marked "×", opens and closes the
 * dislike window.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ExpressResponse {
    private final FrameLayout view;
    private ExpressInteractionListener listener;
    private ExpressDislikeListener dislikeListener;

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeWindowClose();
    }

    public ExpressResponse(Context context) {
        view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onAdClick());
        view.setBackgroundColor(0xFF6A1B9A);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        view.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        TextView close = new TextView(context);
        close.setText("×");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setOnClickListener(v -> {
            dislikeListener.onDislikeWindowShow();
            dislikeListener.onDislikeWindowClose();
        });
        view.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.END));
        TextView label = new TextView(context);
        label.setText("百度 广告");
        label.setTextColor(Color.WHITE);
        view.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getExpressAdView() {
        return view;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdExposed();
            }
        });
    }
}
