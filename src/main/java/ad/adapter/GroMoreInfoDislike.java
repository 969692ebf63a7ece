/*
 * Handles the dislike dialog callbacks for an information ad. Choosing a reason records a close
 * event for the slot, then tells the host listener to close, passing the ad's express view so the
 * host knows which view to drop. Cancel, refuse and show only write a log line. Every field is
 * fixed at construction, so one instance serves one ad and one listener.
 */
package ad.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.ad.SortBean;

import ad.mediation.log.AdLogger;

/**
 * 个性化Dislike弹窗
 */
public class GroMoreInfoDislike implements GMDislikeCallback {

    /**
     * Supplies the close-tracking upload, the user id, the information ad type and the handler
     * that delivers the close callback.
     */
    public final  GroMoreSdk adController;
    public final  Activity activity;
    public final  String adCode;
    public final  SortBean sortBean;
    public final OSETInformationListener listener;
    public final GMNativeAd nativeAd;

    public GroMoreInfoDislike(GroMoreSdk adController,
                       Activity activity,
                       String adCode,
                       SortBean sortBean,
                       OSETInformationListener listener,
                       GMNativeAd nativeAd) {
        this.adController = adController;
        this.activity = activity;
        this.adCode = adCode;
        this.sortBean = sortBean;
        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    /**
     * The reason's position and text are not used; any selection is treated as a close.
     */
    @Override
    public void onSelected(int position, @Nullable String value) {
        AdLogger.info("GroMoreSDK", "bindInformationDislike-onSelected");
        adController.closeTrackLogUpLoad(activity.getApplicationContext(),
                adCode,
                "gromore",
                adController.userId,
                sortBean,
                adController.getInformationAdType());
        adController.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onClose(nativeAd.getExpressView());
            }
        });
    }

    @Override
    public void onCancel() {
        AdLogger.info("GroMoreSDK", "bindInformationDislike-onCancel");
    }

    @Override
    public void onRefuse() {
        AdLogger.info("GroMoreSDK", "bindInformationDislike-onRefuse");
    }

    @Override
    public void onShow() {
        AdLogger.info("GroMoreSDK", "bindInformationDislike-onShow");
    }
}
