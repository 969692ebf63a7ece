package com.kc.openset.sdk.dsp.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kc.openset.sdk.dsp.util.ODInsertListener;

import java.util.Map;

import ad.core.AdResponse;
import ad.insert.InsertDialog;
import ad.insert.InsertViewCallback;

/**
 * The SDK's own interstitial: one creative from the ad server, shown later in an InsertDialog.
 */
public class ODInsertView {
    public final Activity activity;
    public final String posId;
    public ODInsertListener loadListener;
    public AdResponse.AdItem adItem;

    /**
     * what 1: the loaded item; what 2: a map with "code" and "message".
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                adItem = (AdResponse.AdItem) msg.obj;
                loadListener.onLoaded();
            } else if (msg.what == 2) {
                Map<?, ?> error = (Map<?, ?>) msg.obj;
                loadListener.onNo((Integer) error.get("code"), (String) error.get("message"));
            }
        }
    };

    public ODInsertView(Activity activity, String posId, ODInsertListener loadListener) {
        this.activity = activity;
        this.posId = posId;
        this.loadListener = loadListener;
    }

    /**
     * Asks the ad server for an interstitial of the slot posId: onLoaded or onNo follows, on the main thread.
     */
    public void load() {
        AdResponse.request(activity, posId, 2, new InsertViewCallback(this, true));
    }

    public void showCacheInsert(Activity activity) {
        new InsertDialog(activity, loadListener, adItem, adItem.id).show();
    }
}
