/*
 * Bridges a full-screen video's ODVideoListener callbacks to OSET tracking, an OSETVideoListener
 * and an SDKItemLoadListener. onLoad records request success, then passes the sdk name to
 * loadListener and tells the video listener that the ad loaded. onShow, onClick and onClose track
 * and forward, and onNo logs the error and calls loadListener.onerror. Listener calls run on the
 * activity's UI thread, and neither listener is checked for null, so both must be supplied.
 * Uploads use the full-video ad type.
 */
package ad.adapter;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.SortBean;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.sdk.dsp.util.ODVideoListener;

import ad.mediation.log.AdLogger;
import ad.util.LogBuilder;

public class OpenDspFullVideoListener implements ODVideoListener {

    public final OpenDspRewardSdk sdk;
    public final Activity activity;
    public final OSETVideoListener listener;
    public final String posId;
    public final SortBean sortBean;
    public final SDKItemLoadListener loadListener;
    public final String adId;

    public OpenDspFullVideoListener(OpenDspRewardSdk sdk, Activity activity, OSETVideoListener listener, String posId, SortBean sortBean, SDKItemLoadListener loadListener, String adId) {
        this.sdk = sdk;
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
        this.sortBean = sortBean;
        this.loadListener = loadListener;
        this.adId = adId;
    }

    /**
     * Has an empty body, and load handling lives in onLoad.
     */
    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onShow() {
        AdLogger.info("OpenDspSDK", "showFullScreen-onShow");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The impression is tracked inside the UI runnable, then onShow is followed by
                // onVideoStart, so the video start is reported at display.
                sdk.impTrackLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getFullVideoAdType());
                listener.onShow();
                listener.onVideoStart();
            }
        });
    }

    @Override
    public void onClose() {
        AdLogger.info("OpenDspSDK", "showFullScreen-onClose");
        sdk.closeTrackLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getFullVideoAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The close key is an empty string, as is the one passed to onVideoEnd, whereas
                // the GroMore rewarded path passes a looked-up key.
                listener.onClose("");
            }
        });
    }

    @Override
    public void onClick() {
        AdLogger.info("OpenDspSDK", "showFullScreen-onClick");
        sdk.clickTrackLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getFullVideoAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClick();
            }
        });
    }

    @Override
    public void onNo(int i, String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The int code goes to the error log as its decimal string before
                // loadListener.onerror is called.
                sdk.requestErrorLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getFullVideoAdType(), String.valueOf(i));
                LogBuilder.log(LogBuilder.begin("showFullScreen-onNo 广告位id=").append(adId).append("---code:S ").append(i).append("---message:"), s, "OpenDspSDK");
                loadListener.onerror();
            }
        });
    }

    /**
     * Only logged, so the video listener hears nothing of a skip.
     */
    @Override
    public void onVideoSkip() {
        AdLogger.info("OpenDspSDK", "showFullScreen-onVideoSkip");
    }

    @Override
    public void onVideoEnd() {
        AdLogger.info("OpenDspSDK", "showFullScreen-onVideoEnd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onVideoEnd("");
            }
        });
    }

    @Override
    public void onLoad() {
        AdLogger.info("OpenDspSDK", "showFullScreen-onLoad");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, unlike the banner's request-success upload, which
                // passes the activity.
                sdk.requestSuccessLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getFullVideoAdType());
                loadListener.onLoad(sdk.sdkName);
                listener.onLoad();
            }
        });
    }
}
