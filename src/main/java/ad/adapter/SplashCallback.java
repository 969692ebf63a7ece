/*
 * Receives load and display events for one splash request and forwards them to the mediation cache
 * listener and to splashSdk's OSETListener. Every event first uploads a track log. Failure,
 * success and close are then dropped if splashSdk.timedOut is set, while show and click are
 * forwarded regardless. Each forward is a small task object that runs on the main thread, posted
 * through splashSdk.mainHandler or the activity's runOnUiThread.
 */
package ad.adapter;

import android.app.Activity;

import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.dsp.util.ODListener;

import ad.util.LogBuilder;
import ad.mediation.log.AdLogger;

public class SplashCallback implements ODListener {
    public final SplashSdk splashSdk;
    public final Activity activity;
    public final String posId;
    public final SortBean sortBean;
    public final String key;
    public final AdLoadCacheListener listener;
    public final String requestId;

    @Override
    public void onNo(int code, String reason) {
        // The code is logged with the reason and reused, as a string, as the error code of the
        // upload.
        LogBuilder.log(LogBuilder.begin("loadSplash-onNo 广告位id=").append(key).append("---code:S ").append(code).append("---message:"), reason, "FPSDK");
        splashSdk.requestErrorLogUpLoad(activity.getApplicationContext(), posId, "fp", splashSdk.userId, sortBean, splashSdk.getSplashAdType(), String.valueOf(code));
        if (splashSdk.timedOut) {
            AdLogger.info("FPSDK", "FP开屏广告已超时");
            return;
        }
        splashSdk.mainHandler.post(new SplashFailTask(this));
    }

    @Override
    public void onLoadSuccess() {
        AdLogger.info("FPSDK", "loadSplash-onLoadSuccess");
        // CacheData wraps splashSdk.splashAd, the instance loadSplash stored, with this request's
        // key, price and bidding flag; it is built before the timeout check.
        CacheData cacheData = new CacheData(splashSdk, splashSdk.splashAd, "fp", requestId, key, sortBean.getPrice(), sortBean.isBidding());
        splashSdk.requestSuccessLogUpLoad(activity.getApplicationContext(), posId, "fp", splashSdk.userId, sortBean, splashSdk.getSplashAdType());
        // A late load is still uploaded as a success but reaches no listener.
        if (splashSdk.timedOut) {
            AdLogger.info("FPSDK", "FP开屏广告已超时");
            return;
        }
        splashSdk.mainHandler.post(new SplashSuccessTask(this, cacheData));
    }

    @Override
    public void onShow() {
        AdLogger.info("FPSDK", "loadSplash-onShow");
        splashSdk.impTrackLogUpLoad(activity.getApplicationContext(), posId, "fp", splashSdk.userId, sortBean, splashSdk.getSplashAdType());
        // Show goes through the requesting activity's runOnUiThread, which runs the task at once
        // if already on the UI thread, instead of mainHandler.
        activity.runOnUiThread(new SplashShowTask(this));
    }

    @Override
    public void onClose() {
        AdLogger.info("FPSDK", "loadSplash-onClose");
        splashSdk.closeTrackLogUpLoad(activity.getApplicationContext(), posId, "fp", splashSdk.userId, sortBean, splashSdk.getSplashAdType());
        if (splashSdk.timedOut) {
            AdLogger.info("FPSDK", "FP开屏广告已超时");
            return;
        }
        // SplashCloseTask clears splashSdk's listeners after delivering onClose.
        splashSdk.mainHandler.post(new SplashCloseTask(this));
    }

    @Override
    public void onClick() {
        AdLogger.info("FPSDK", "loadSplash-onClick");
        splashSdk.clickTrackLogUpLoad(activity.getApplicationContext(), posId, "fp", splashSdk.userId, sortBean, splashSdk.getSplashAdType());
        // Click has no timeout check and is delivered whenever a listener is set.
        splashSdk.mainHandler.post(new SplashClickTask(this));
    }

    /**
     * The task classes read these final fields through the callback itself instead of taking their
     * own copies.
     */
    public SplashCallback(SplashSdk splashSdk, Activity activity, String posId, SortBean sortBean, String key, AdLoadCacheListener listener, String requestId) {
        this.splashSdk = splashSdk;
        this.activity = activity;
        this.posId = posId;
        this.sortBean = sortBean;
        this.key = key;
        this.listener = listener;
        this.requestId = requestId;
    }
}
