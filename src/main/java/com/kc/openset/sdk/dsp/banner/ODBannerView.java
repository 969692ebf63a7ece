package com.kc.openset.sdk.dsp.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.kc.openset.sdk.dsp.util.ODListener;

import java.util.Map;

import ad.core.AdResponse;
import ad.core.ImpressionTracker;
import app.ad.banner.BannerAdView;
import app.ad.banner.BannerLayoutWatcher;
import app.ad.banner.BannerResponseCallback;

/**
 * The SDK's own banner: one creative from the ad server, shown at once in a container, across
 * the screen's width.
 */
public class ODBannerView {
    public final Activity activity;
    public final String posId;
    public final ViewGroup container;
    public final ODListener loadListener;
    public View contentView;

    /**
     * what 1: the loaded item; what 2: a map with "code" and "message"; what 3: the shown item is seen.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                show((AdResponse.AdItem) msg.obj);
            } else if (msg.what == 2) {
                Map<?, ?> error = (Map<?, ?>) msg.obj;
                loadListener.onNo((Integer) error.get("code"), (String) error.get("message"));
            } else if (msg.what == 3) {
                ImpressionTracker.getInstance().report();
                loadListener.onShow();
            }
        }
    };

    public ODBannerView(Activity activity, String posId, ViewGroup container, ODListener loadListener) {
        this.activity = activity;
        this.posId = posId;
        this.container = container;
        this.loadListener = loadListener;
    }

    /**
     * Asks the ad server for a banner of the slot posId and shows it in the container, or calls onNo.
     */
    public void load() {
        AdResponse.request(activity, posId, 3, new BannerResponseCallback(this));
    }

    private void show(AdResponse.AdItem item) {
        BannerAdView bannerAdView = new BannerAdView();
        bannerAdView.adKey = item.id;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        contentView = bannerAdView.createView(activity, loadListener, width, container.getHeight(), item);
        container.removeAllViews();
        container.addView(contentView);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutWatcher(this, item));
        loadListener.onLoadSuccess();
    }
}
