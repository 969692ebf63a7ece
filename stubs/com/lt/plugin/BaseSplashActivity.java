/*
 * Stand-in for the host app that loads the plug-in: its splash screen. It gives the plug-in a
 * container and ends on a failed result, or when the timeout passes with no result.
 */
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseSplashActivity extends Activity {
    private boolean resulted;

    public static void start(BaseActivity activity, Class<? extends BaseSplashActivity> cls, boolean bottom, int timeoutMs, String uid) {
        activity.startActivity(new Intent(activity, cls).putExtra("bottom", bottom)
                .putExtra("timeout", timeoutMs).putExtra("uid", uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, intent.getBooleanExtra("bottom", false) ? Gravity.BOTTOM : Gravity.TOP));
        setContentView(root);
        int timeout = intent.getIntExtra("timeout", 5000);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!resulted) {
                    finish();
                }
            }
        }, timeout);
        showSplashAd(container, intent.getStringExtra("uid"), timeout);
    }

    protected abstract void showSplashAd(ViewGroup container, String uid, int timeout);

    protected void onSplashResult(boolean shown) {
        resulted = true;
        if (!shown) {
            finish();
        }
    }
}
