/*
 * Handles the dislike dialog for an information express ad. Choosing a reason uploads a close log
 * with the information ad type and then, on the activity's UI thread, calls the listener's onClose
 * with the ad's express view so the host can remove that view itself; unlike the banner handler,
 * it neither clears a container nor destroys the ad. Cancel and show only log.
 */
package ad.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.ad.SortBean;

import ad.mediation.log.AdLogger;

/**
 * 个性化Dislike弹窗
 */
public class TTInfoDislike implements TTAdDislike.DislikeInteractionCallback {

    public final ChuanshanjiaSdk adController;
    public final Activity activity;
    public final String adCode;
    public final  SortBean sortBean;
    public final OSETInformationListener listener;
    public final TTNativeExpressAd expressAd;

    public TTInfoDislike(ChuanshanjiaSdk adController,
                         Activity activity,
                         String adCode,
                         SortBean sortBean,
                         OSETInformationListener listener,
                         TTNativeExpressAd expressAd) {
        this.adController = adController;
        this.activity = activity;
        this.adCode = adCode;
        this.sortBean = sortBean;
        this.listener = listener;
        this.expressAd = expressAd;
    }

    /**
     * Reason index, text and the boolean flag are ignored; every selection ends in the same close
     * path.
     */
    @Override
    public void onSelected(int i, String s, boolean b) {
        AdLogger.info("TTSDK", "bindInformationDislike-onSelected");
        // Uses the application context, not the activity, for the upload.
        adController.closeTrackLogUpLoad(activity.getApplicationContext(),
                adCode,
                "chuanshanjia",
                adController.userId,
                sortBean,
                adController.getInformationAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClose(expressAd.getExpressAdView());
            }
        });
    }

    @Override
    public void onCancel() {
        AdLogger.info("TTSDK", "bindInformationDislike-onCancel");
    }

    @Override
    public void onShow() {
        AdLogger.info("TTSDK", "bindInformationDislike-onShow");
    }
}
