/*
 * A single shared splash flow that runs in three steps. showSplash stores the listener and a weak
 * reference to the activity, then sends an ad request of type 1 with a SplashCallback built over
 * this instance. showAd keeps the creative it is given and reports onLoadSuccess. show then reads
 * that creative and listener to build the view, so it needs showAd to have run first. Each new
 * showSplash overwrites the fields that a later show will read.
 */
package com.kc.openset.sdk.dsp.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kc.openset.sdk.dsp.banner.ODWebViewActivity;
import com.kc.openset.sdk.dsp.util.ODListener;

import java.lang.ref.WeakReference;

import ad.core.AdResponse;
import ad.core.AdStateCache;
import ad.mediation.report.AdReportUtil;
import ad.splash.SplashCallback;

/**
 * The SDK's own splash: loads one creative from the ad server and shows it in a container for five
 * seconds, or until it is skipped.
 */
public class ODSplash {
    /**
     * Only one instance exists, so two splash requests in a row share the same listener, activity
     * and creative; the last caller wins.
     */
    private static final ODSplash INSTANCE = new ODSplash();
    public ODListener listener;
    /**
     * A weak reference holds the activity without keeping it alive after it is destroyed.
     */
    public WeakReference<Activity> activityRef;
    public AdResponse.AdItem adItem;

    public static ODSplash getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the ad server for a splash of the slot posId: onLoadSuccess or onNo follows.
     */
    public void showSplash(Activity activity, String posId, ODListener listener) {
        this.listener = listener;
        this.activityRef = new WeakReference<>(activity);
        AdResponse.request(activity, posId, 1, new SplashCallback(this));
    }

    /**
     * Keeps the loaded creative until show.
     */
    public void showAd(AdResponse.AdItem item) {
        adItem = item;
        listener.onLoadSuccess();
    }

    public void show(final ViewGroup container) {
        // The creative and listener are copied into finals, so the click handler, timer and close
        // of this show keep them even if a later showSplash replaces the fields.
        final AdResponse.AdItem item = adItem;
        final ODListener events = listener;
        final FrameLayout view = new FrameLayout(container.getContext());
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x66000000);
        skip.setPadding(24, 8, 24, 8);
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        // Close is shared by the skip label and the five-second timer. The parent check makes it
        // act once: after the first run the view is detached, so a skip followed by the timer
        // reports onClose only once.
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (view.getParent() != null) {
                    container.removeView(view);
                    events.onClose();
                }
            }
        };
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A creative with an empty landing url makes the image inert: no page opens and no
                // click is reported.
                if (item.url.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(container.getContext(), ODWebViewActivity.class);
                intent.putExtra("url", item.url);
                container.getContext().startActivity(intent);
                // Only the first click on a creative is reported. The key is the creative id plus
                // "click" in the shared AdStateCache.cache, so a second tap still opens the page
                // but skips onClick, even in a later show of the same id.
                if (AdStateCache.cache.get(item.id + "click") == null) {
                    events.onClick();
                }
                AdStateCache.cache.put(item.id + "click", "111");
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdReportUtil.loadImage(container.getContext(), image, item.imageUrl);
        // With no skip, the view is removed after 5000 ms on its own handler and onClose follows.
        view.postDelayed(close, 5000);
        events.onShow();
    }
}
