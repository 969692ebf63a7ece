/*
 * Turns TTAdNative full-screen video load results into cache-listener outcomes for a
 * ChuanshanjiaSdk adapter. On load, a success log is uploaded and timedOut is checked. If the load
 * has not timed out, the main thread binds the ad to the adapter's listener and wraps it in a
 * CacheData. On error, all handling runs inside a posted runnable, including logging, tracking and
 * the timeout check. Both cached callbacks only log.
 */
package ad.adapter;

import android.content.Context;

import ad.mediation.log.AdLogger;
import ad.util.LogBuilder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;

public class TtFullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
    public final ChuanshanjiaSdk adapter;
    public final SortBean sortBean;
    public final Context context;
    public final String posId;
    public final AdLoadCacheListener cacheListener;

    @Override
    public void onError(final int errorCode, final String errMsg) {
        adapter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogBuilder.log(LogBuilder.begin("showFullVideo-onError 广告位id=").append(sortBean.getKey()).append("---code:B ").append(errorCode).append("---message:B"), errMsg, "TTSDK");
                adapter.requestErrorLogUpLoad(context, posId, "chuanshanjia", adapter.userId, sortBean, adapter.getFullVideoAdType(), String.valueOf(errorCode));
                // This check runs on the main thread, so it sees timedOut as it is when the
                // runnable runs, not when the error arrived.
                if (adapter.timedOut) {
                    AdLogger.debug("TTSDK", "穿山甲插屏广告超时");
                    return;
                }
                cacheListener.onFail(sortBean.getRequestId(), sortBean.getKey());
                // Cleared only after onFail, so the cache listener is notified first.
                adapter.removerListener();
            }
        });
    }

    @Override
    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
        AdLogger.debug("TTSDK", "showFullVideo-onFullScreenVideoAdLoad");
        adapter.requestSuccessLogUpLoad(context, posId, "chuanshanjia", adapter.userId, sortBean, adapter.getFullVideoAdType());
        if (adapter.timedOut) {
            AdLogger.debug("TTSDK", "穿山甲插屏广告超时");
            return;
        }
        adapter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // adapter.listener is read when this runnable runs, not when the load started.
                adapter.bindFullVideoListener(context, posId, ad, adapter.listener, sortBean);

                // The request id and key come from sortBean, so they match the values onError
                // reports for a failure.
                CacheData cacheData = new CacheData(adapter, ad, "chuanshanjia", sortBean.getRequestId(), sortBean.getKey(), sortBean.getPrice(), sortBean.isBidding());
                cacheListener.onSuccess(cacheData);
            }
        });
    }

    @Override
    public void onFullScreenVideoCached() {
        AdLogger.debug("TTSDK", "showFullVideo-onFullScreenVideoCached");
    }


    public TtFullScreenVideoListener(ChuanshanjiaSdk adapter, SortBean sortBean, Context context, String posId, AdLoadCacheListener cacheListener) {
        this.adapter = adapter;
        this.sortBean = sortBean;
        this.context = context;
        this.posId = posId;
        this.cacheListener = cacheListener;
    }

    /**
     * Logs the same way as the no-argument overload; the passed ad is not used.
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        AdLogger.debug("TTSDK", "showFullVideo-onFullScreenVideoCached");
    }
}
