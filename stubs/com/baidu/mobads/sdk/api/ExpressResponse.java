/*
 * Stand-in for the Baidu ad SDK: one loaded express (feed) ad. Its view is the stand-ins' plain ad view
 * (TTAdView); render() shows it on the main looper, a tap on it is a click and its close corner opens
 * and closes the dislike window.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdView;

public class ExpressResponse {
    private final View view;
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
        view = new TTAdView(context, "百度 广告", 0xFF6A1B9A, () -> {
        }, () -> listener.onAdClick(), () -> {
            dislikeListener.onDislikeWindowShow();
            dislikeListener.onDislikeWindowClose();
        });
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
