/*
 * Receives the load and lifecycle callbacks for one interstitial ad view and relays them to the
 * SplashSdk that requested it. Each load result uploads a request record. Unless
 * splashSdk.timedOut is set, a failure or a CacheData wrapping insertView is then posted to
 * cacheListener on mainHandler. Show, click and close upload tracking records, then forward to
 * whatever OSETListener splashSdk holds when the posted task runs. That listener may be null and
 * is then skipped. A close, or a failed load before timeout, ends with splashSdk.removerListener.
 */
package ad.adapter;

import android.content.Context;

import com.kc.openset.OSETListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.dsp.dialog.ODInsertView;
import com.kc.openset.sdk.dsp.util.ODInsertListener;

import ad.mediation.log.AdLogger;
import ad.util.LogBuilder;

public class InsertCacheLoader implements ODInsertListener {

    public final SplashSdk splashSdk;
    public final SortBean sortBean;
    public final Context context;
    public final String posId;
    public final ODInsertView insertView;
    public final AdLoadCacheListener cacheListener;

    public InsertCacheLoader(SplashSdk splashSdk, SortBean sortBean, Context context, String posId, ODInsertView insertView,AdLoadCacheListener cacheListener) {
        this.splashSdk = splashSdk;
        this.sortBean = sortBean;
        this.context = context;
        this.posId = posId;
        this.insertView = insertView;
        this.cacheListener = cacheListener;
    }

    @Override
    public void onNo(int code, String message) {
        LogBuilder.log(LogBuilder.begin("loadInsert-onNo 广告位id=").append(sortBean.getKey()).append("---code:S ").append(code).append("---message:"), message, "FPSDK");
        // The failure is recorded even when the request has already timed out. Only the callback
        // to cacheListener depends on timedOut.
        splashSdk.requestErrorLogUpLoad(context, posId, "fp", splashSdk.userId, sortBean, splashSdk.getInsertAdType(), String.valueOf(code));
        // Once timedOut is set, a late result is only logged and cacheListener is not called.
        if (splashSdk.timedOut) {
            LogBuilder.log(LogBuilder.begin("fp广告加载超时->"), sortBean, "FPSDK");
        } else {
            splashSdk.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The failure uses the request id and slot key from sortBean. The listener is
                    // removed afterwards in the same posted task, so both happen in that order on
                    // the main thread.
                    cacheListener.onFail(sortBean.getRequestId(), sortBean.getKey());
                    splashSdk.removerListener();
                }
            });
        }
    }

    @Override
    public void onLoaded() {
        LogBuilder.log(LogBuilder.begin("loadInsert-onLoaded fp广告加载成功->"), sortBean, "FPSDK");
        splashSdk.requestSuccessLogUpLoad(context, posId, "fp", splashSdk.userId, sortBean, splashSdk.getInsertAdType());
        // A successful load past the timeout has its success upload but produces no CacheData.
        if (splashSdk.timedOut) {
            LogBuilder.log(LogBuilder.begin("FP插屏广告超时->"), sortBean, "FPSDK");
        } else {
            // The data is built on the callback thread and captured by the posted task. It pairs
            // splashSdk with insertView and takes the ids and price from sortBean, with the last
            // argument false where the reward loader passes sortBean.isBidding().
            CacheData data = new CacheData(splashSdk,insertView,"opendsp",sortBean.getRequestId(),sortBean.getKey(),sortBean.getPrice(),false);
            splashSdk.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cacheListener.onSuccess(data);
                }
            });
        }
    }

    @Override
    public void onClose() {
        AdLogger.debug("FPSDK", "loadInsert-onClose");
        // The close record goes up before the app is notified. It is sent whether or not a
        // listener is still set.
        splashSdk.closeTrackLogUpLoad(context, posId, "fp", splashSdk.userId, sortBean, splashSdk.getInsertAdType());
        splashSdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // splashSdk.listener is read inside the posted task, so the listener current at
                // run time is used and a null one is skipped.
                OSETListener splashListener = splashSdk.listener;
                if (splashListener != null) {
                    splashListener.onClose();
                }
                //关闭时
                splashSdk.removerListener();
            }
        });
    }

    @Override
    public void onShow() {
        AdLogger.debug("FPSDK", "loadInsert-onShow");
        // Show and click upload their record before posting. Unlike close, neither one removes the
        // listener.
        splashSdk.impTrackLogUpLoad(context, posId, "fp", splashSdk.userId, sortBean, splashSdk.getInsertAdType());
        splashSdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OSETListener listener = splashSdk.listener;
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
    }

    @Override
    public void onClick() {
        AdLogger.debug("FPSDK", "loadInsert-onClick");
        splashSdk.clickTrackLogUpLoad(context, posId, "fp", splashSdk.userId, sortBean, splashSdk.getInsertAdType());
        splashSdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OSETListener listener = splashSdk.listener;
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
