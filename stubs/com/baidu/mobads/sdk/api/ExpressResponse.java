/*
 * Stand-in for the Baidu ad SDK: one loaded express (feed) ad. Its view is a plain view; render()
 * shows it on the main looper, a tap on it is a click and its one child, a close corner, opens and
 * closes the dislike window.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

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
        View close = new View(context);
        close.setOnClickListener(v -> {
            dislikeListener.onDislikeWindowShow();
            dislikeListener.onDislikeWindowClose();
        });
        view.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.END));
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
