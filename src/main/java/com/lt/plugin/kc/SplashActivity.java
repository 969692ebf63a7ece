/*
 * Shows the splash ad in the container BaseSplashActivity supplies and acts as its own listener.
 * An error reports false and a shown ad reports true through onSplashResult, while a click or
 * close finishes the activity.
 */
package com.lt.plugin.kc;

import android.util.Log;
import android.view.ViewGroup;

import com.kc.openset.OSETListener;
import com.kc.openset.OSETSplash;
import com.lt.plugin.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity implements OSETListener {

    @Override
    protected void showSplashAd(ViewGroup container, String uid, int timeout) {
        OSETSplash.getInstance().show(this, container, uid, this);
    }

    @Override
    public void onError(String s, String s1) {
        Log.d("KC_Splash", "onError:" + s + "," + s1);
        onSplashResult(false);
    }

    @Override
    public void onShow() {
        Log.d("KC_Splash", "onShow");
        onSplashResult(true);
    }

    @Override
    public void onClick() {
        Log.d("KC_Splash", "onClick");
        // A click ends the splash the same way close does.
        finish();
    }

    @Override
    public void onClose() {
        Log.d("KC_Splash", "onClose");
        finish();
    }
}
