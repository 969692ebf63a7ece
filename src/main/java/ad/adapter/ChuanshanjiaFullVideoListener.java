/*
 * Forwards full-screen video events from the TTFullScreenVideoAd SDK to an OSETListener. Show,
 * bar-click and close each upload a tracking log under the "chuanshanjia" name and the sdk's
 * insert ad type on the calling thread. Each then posts the matching OSETListener call to
 * sdk.mainHandler, and the listener may be null, so it is checked inside each posted Runnable.
 * Video completion and skip are only logged.
 */
package ad.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kc.openset.OSETListener;
import com.kc.openset.ad.SortBean;

import ad.mediation.log.AdLogger;

public class ChuanshanjiaFullVideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Supplies the tracking upload methods, userId, the insert ad type and mainHandler that every
     * forwarding callback reads.
     */
    public final ChuanshanjiaSdk sdk;
    public final Context context;
    public final String posId;
    public final SortBean sortBean;
    public final OSETListener listener;

    public ChuanshanjiaFullVideoListener(ChuanshanjiaSdk sdk, Context context, String posId, SortBean sortBean, OSETListener listener) {
        this.sdk = sdk;
        this.context = context;
        this.posId = posId;
        this.sortBean = sortBean;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        AdLogger.info("TTSDK", "bindFullVideoListener-onAdShow");
        // The impression log is sent before the listener callback is queued, so it is recorded
        // even when listener is null.
        sdk.impTrackLogUpLoad(context, posId, "chuanshanjia", sdk.userId, sortBean, sdk.getInsertAdType());
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
    }

    @Override
    public void onAdVideoBarClick() {
        AdLogger.info("TTSDK", "bindFullVideoListener-onAdVideoBarClick");
        sdk.clickTrackLogUpLoad(context, posId, "chuanshanjia", sdk.userId, sortBean, sdk.getInsertAdType());
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    public void onAdClose() {
        AdLogger.info("TTSDK", "bindFullVideoListener-onAdClose");
        sdk.closeTrackLogUpLoad(context, posId, "chuanshanjia", sdk.userId, sortBean, sdk.getInsertAdType());
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    /**
     * Reaches no OSETListener method, so video completion shows up only in the log.
     */
    @Override
    public void onVideoComplete() {
        AdLogger.info("TTSDK", "bindFullVideoListener-onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        AdLogger.info("TTSDK", "bindFullVideoListener-onSkippedVideo");
    }
}
