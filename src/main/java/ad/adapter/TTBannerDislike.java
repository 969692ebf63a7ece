/*
 * Handles the dislike dialog for a banner ad. Picking a reason uploads a close log for the banner
 * slot, then on the activity's UI thread empties the container, tells the listener if one was
 * given, and destroys the express ad. Cancel and show only log.
 */
package ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.ad.SortBean;

import ad.mediation.log.AdLogger;

/**
 * 个性化Dislike弹窗
 */
public class TTBannerDislike implements TTAdDislike.DislikeInteractionCallback {

    public final ChuanshanjiaSdk adController;
    public final Activity activity;
    public final String adCode;
    public final SortBean sortBean;
    public final OSETListener listener;
    public final ViewGroup container;
    public final TTNativeExpressAd expressAd;

    /**
     * The container is the view group that holds the banner; it is cleared whole, so any other
     * children in it go too.
     */
    public TTBannerDislike(ChuanshanjiaSdk adController, Activity activity, String adCode, SortBean sortBean, ViewGroup container, OSETListener listener, TTNativeExpressAd expressAd) {
        this.adController = adController;
        this.activity = activity;
        this.adCode = adCode;
        this.sortBean = sortBean;
        this.container = container;
        this.listener = listener;
        this.expressAd = expressAd;
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        AdLogger.info("TTSDK", "bindBannerDislike-onSelected");
        // A chosen dislike reason goes through the close log, as for information ads.
        adController.closeTrackLogUpLoad(activity.getApplicationContext(),
                adCode,
                "chuanshanjia",
                adController.userId,
                sortBean,
                adController.getBannerAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //用户选择不喜欢原因后，移除广告展示
                container.removeAllViews();
                if (null != listener) {
                    listener.onClose();
                }
                // Destroy runs last, once the container is empty and the listener notified, so the
                // listener is called before the ad is released.
                expressAd.destroy();
            }
        });
    }

    @Override
    public void onCancel() {
        AdLogger.info("TTSDK", "bindBannerDislike-onCancel");
    }

    @Override
    public void onShow() {
        AdLogger.info("TTSDK", "bindBannerDislike-onShow");
    }
}
