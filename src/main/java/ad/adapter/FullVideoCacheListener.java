/*
 * Forwards full-screen video callbacks from the TTFullScreenVideoAd SDK to an OSETVideoListener.
 * Close, impression and click tracking go through the ChuanshanjiaSdk loader with the
 * "chuanshanjia" tag and the loader's full-video ad type. These uploads run first on the callback
 * thread, then the listener call is moved onto the activity's UI thread with runOnUiThread. The
 * listener is called without a null check, so it must be non-null when the object is built.
 */
package ad.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.SortBean;

import ad.mediation.log.AdLogger;

public class FullVideoCacheListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final ChuanshanjiaSdk adLoader;
    public final Activity activity;
    public final String adId;
    public final SortBean sortBean;
    public final OSETVideoListener listener;

    public FullVideoCacheListener(ChuanshanjiaSdk adLoader, Activity activity, String adId, SortBean sortBean, OSETVideoListener listener) {
        this.adLoader = adLoader;
        this.activity = activity;
        this.adId = adId;
        this.sortBean = sortBean;
        this.listener = listener;
    }

    @Override
    public void onAdClose() {
        AdLogger.info("TTSDK", "bindFullVideoListener-onAdClose");
        adLoader.closeTrackLogUpLoad(activity.getApplicationContext(), adId, "chuanshanjia", adLoader.userId, sortBean, adLoader.getFullVideoAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes an empty string as the close key because this class holds no request id.
                listener.onClose("");
            }
        });
    }

    @Override
    public void onAdShow() {
        AdLogger.info("TTSDK", "bindFullVideoListener-onAdShow");
        adLoader.impTrackLogUpLoad(activity.getApplicationContext(), adId, "chuanshanjia", adLoader.userId, sortBean, adLoader.getFullVideoAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
                // onShow and onVideoStart share one runnable, so their order is kept on the UI
                // thread.
                listener.onVideoStart();
            }
        });
    }

    @Override
    public void onAdVideoBarClick() {
        AdLogger.info("TTSDK", "bindFullVideoListener-onAdVideoBarClick");
        adLoader.clickTrackLogUpLoad(activity.getApplicationContext(), adId, "chuanshanjia", adLoader.userId, sortBean, adLoader.getFullVideoAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClick();
            }
        });
    }

    @Override
    public void onSkippedVideo() {
        // A skip is only logged; no close is uploaded and the listener is not called here, so the
        // close reaches the listener only through onAdClose.
        AdLogger.info("TTSDK", "bindFullVideoListener-onSkippedVideo");
    }

    @Override
    public void onVideoComplete() {
        AdLogger.info("TTSDK", "bindFullVideoListener-onVideoComplete");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes an empty key, and no reward callback is sent from this class.
                listener.onVideoEnd("");
            }
        });
    }
}
