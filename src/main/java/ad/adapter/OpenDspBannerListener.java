/*
 * Bridges a banner ad's ODListener callbacks to OSET tracking and to an OSETListener, and reports
 * load failure to an SDKItemLoadListener. Close and click upload their tracking logs on the
 * callback thread, then run the listener call on the activity's UI thread. Show and failure do all
 * their work, uploads included, on the UI thread. Both listeners may be null and are checked
 * before use. Every upload uses the sdk's name, user id and banner ad type.
 */
package ad.adapter;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.ad.SortBean;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.sdk.dsp.util.ODListener;

import ad.mediation.log.AdLogger;
import ad.util.LogBuilder;

public class OpenDspBannerListener implements ODListener {

    public final OpenDspRewardSdk sdk;
    public final Activity activity;
    public final String posId;
    public final SortBean sortBean;
    public final OSETListener listener;
    public final String adId;
    /**
     * Told only of failure, through onerror, because nothing here reports a banner load success to
     * it.
     */
    public final SDKItemLoadListener loadListener;

    public OpenDspBannerListener(OpenDspRewardSdk sdk, Activity activity, String posId, SortBean sortBean, OSETListener listener, String adId, SDKItemLoadListener loadListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.posId = posId;
        this.sortBean = sortBean;
        this.listener = listener;
        this.adId = adId;
        this.loadListener = loadListener;
    }

    /**
     * Has an empty body, so a successful request is logged only in onShow.
     */
    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onShow() {
        AdLogger.info("OpenDspSDK", "showBanner-onShow");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Request success and impression are both recorded at display time, in that order.
                // This upload passes the activity itself as the context, while the others pass the
                // application context.
                sdk.requestSuccessLogUpLoad(activity, posId, sdk.sdkName, sdk.userId, sortBean, sdk.getBannerAdType());

                sdk.impTrackLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getBannerAdType());
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
    }

    @Override
    public void onClose() {
        AdLogger.info("OpenDspSDK", "showBanner-onClose");
        sdk.closeTrackLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getBannerAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    public void onClick() {
        AdLogger.info("OpenDspSDK", "showBanner-onClick");
        sdk.clickTrackLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getBannerAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    public void onNo(int i, String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The int code is sent as its decimal string, and the log line joins adId, the
                // code and the message s.
                sdk.requestErrorLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getBannerAdType(), String.valueOf(i));
                LogBuilder.log(LogBuilder.begin("showBanner-onNo 广告位id=").append(adId).append("---code:S ").append(i).append("---message:"), s, "OpenDspSDK");
                if (loadListener != null) {
                    loadListener.onerror();
                }
            }
        });
    }
}
