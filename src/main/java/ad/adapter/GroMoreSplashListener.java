/*
 * Turns splash-ad events into tracking uploads and host callbacks: show, click and close each send
 * their own tracking log, a display failure sends an error log with the SDK error code, and each
 * then posts the matching call to the controller's current listener through its mainHandler.
 * Dismiss, skip and display failure end the ad, so their posted task also calls removerListener
 * after the callback; show and click leave the listener in place. The tracking upload always runs
 * first, on the calling thread, before the host hears of the event.
 */
package ad.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.kc.openset.ad.SortBean;

import ad.util.LogBuilder;
import ad.mediation.log.AdLogger;

/**
 *  开屏事件监听
 */
public class GroMoreSplashListener implements GMSplashAdListener {

    /**
     * Its listener field is read only inside the posted tasks, at the time they run, not when the
     * event arrived, hence the null check in each task.
     */
    public final  GroMoreSdk adController;
    public final  Context context;
    public final  String adCode;
    public final  SortBean sortBean;

    public GroMoreSplashListener(GroMoreSdk adController,
                          Context context,
                          String adCode,
                          SortBean sortBean) {
        this.adController = adController;
        this.context = context;
        this.adCode = adCode;
        this.sortBean = sortBean;
    }

    @Override
    public void onAdDismiss() {
        AdLogger.debug("GroMoreSDK", "bindSplashListener-onAdDismiss");
        adController.closeTrackLogUpLoad(context,
                adCode,
                "gromore",
                adController.userId,
                sortBean,
                adController.getSplashAdType());
        adController.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adController.listener != null) {
                    adController .listener.onClose();
                }
                // Called after onClose inside the same task, so the listener is still reachable
                // for the callback above.
                adController.removerListener();
            }
        });
    }


    @Override
    public void onAdShow() {
        AdLogger.debug("GroMoreSDK", "bindSplashListener-onAdShow");
        adController.impTrackLogUpLoad(context,
                adCode,
                "gromore",
                adController.userId,
                sortBean,
                adController.getSplashAdType());
        adController.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adController.listener != null) {
                    adController.listener.onShow();
                }
            }
        });
    }

    @Override
    public void onAdClicked() {
        AdLogger.debug("GroMoreSDK", "bindSplashListener-onAdClicked");
        adController.clickTrackLogUpLoad(context,
                adCode,
                "gromore",
                adController.userId,
                sortBean,
                adController.getSplashAdType());
        adController.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adController.listener != null) {
                    adController.listener.onClick();
                }
            }
        });
    }


    /**
     * A display failure is reported twice: once to the error log as a string code, so an int code
     * of 5 becomes "5", and once to the listener with that same string and the SDK message.
     */
    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        LogBuilder.log(LogBuilder.begin("bindSplashListener-onAdShowFail---code:G=")
                        .append(adError.code).append("-message="),
                adError.message, "GroMoreSDK");
        adController.requestErrorLogUpLoad(context,
                adCode,
                "gromore",
                adController.userId,
                sortBean,
                adController.getSplashAdType(),
                adError.code + "");
        adController.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adController .listener != null) {
                    adController.listener.onError(adError.code + "", adError.message);
                }
                adController.removerListener();
            }
        });
    }

    /**
     * Skip is handled like dismiss: a close log, onClose, then removerListener, so a host sees the
     * same close path either way.
     */
    @Override
    public void onAdSkip() {
        AdLogger.debug("GroMoreSDK", "bindSplashListener-onAdSkip");
        adController.closeTrackLogUpLoad(context,
                adCode,
                "gromore",
                adController.userId,
                sortBean,
                adController.getSplashAdType());
        adController.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adController.listener != null) {
                    adController.listener.onClose();
                }
                adController.removerListener();
            }
        });
    }
}
