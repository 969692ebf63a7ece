/*
 * Shows the "url" page as its parent does, and after downTime seconds calls OSETNews.timeOver on
 * the main thread with this activity. It schedules that call only when timeOvers is still below
 * count at creation. Finishing removes the pending call, so leaving early earns nothing.
 */
package com.kc.openset.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.kc.openset.OSETNews;

import app.ui.IntegralWallWebViewClient;

/**
 * A news article ("url" extra). Read for downTime seconds, it earns the caller's onTimeOver while
 * the count of the showNews is not reached.
 */
public class OSETIntegralWallWebViewActivity extends OSETWebViewActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            OSETNews.getInstance().timeOver(OSETIntegralWallWebViewActivity.this);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSETNews news = OSETNews.getInstance();
        if (news.timeOvers < news.count) {
            // downTime counts seconds, so 10 gives a delay of 10000 ms; multiplying by 1000L makes
            // the product a long.
            handler.postDelayed(timeOver, news.downTime * 1000L);
        }
    }

    @Override
    public WebViewClient client() {
        // The parent's onCreate calls this while it runs, so the subclass's client is installed
        // before the page loads.
        return new IntegralWallWebViewClient(this);
    }

    @Override
    public void finish() {
        super.finish();
        handler.removeCallbacks(timeOver);
    }
}
