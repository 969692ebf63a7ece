/*
 * Receives load results for one reward video request and turns them into cache results for the
 * mediation layer. Every error or cached ad is first uploaded as a request error or success log.
 * It is then dropped if manager.timedOut is already set, and otherwise posted to
 * manager.mainHandler. A cached ad is bound to its playback listener before being wrapped in
 * CacheData with the slot's price and bidding flag.
 */
package ad.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;

import ad.util.LogBuilder;
import ad.mediation.log.AdLogger;

/**
 * Load callbacks for one cached reward video request. Results go to cacheListener on the main
 * thread, tagged with requestId and adKey.
 */
public class RewardVideoCacheListener implements TTAdNative.RewardVideoAdListener {
    public final ChuanshanjiaSdk manager;
    public final String adKey;
    public final Context context;
    public final String posId;
    public final SortBean sortBean;
    public final AdLoadCacheListener cacheListener;
    public final String requestId;
    /**
     * Passed through unchanged to bindRewardVideo; this class does not read it otherwise.
     */
    public final boolean serviceReward;

    public RewardVideoCacheListener(ChuanshanjiaSdk manager, String adKey, Context context, String posId, SortBean sortBean, AdLoadCacheListener cacheListener, String requestId, boolean serviceReward) {
        this.manager = manager;
        this.adKey = adKey;
        this.context = context;
        this.posId = posId;
        this.sortBean = sortBean;
        this.cacheListener = cacheListener;
        this.requestId = requestId;
        this.serviceReward = serviceReward;
    }

    @Override
    public void onError(int i, String s) {
        // The numeric code is logged with the message, and the same code, as a string, becomes the
        // error code of the upload below.
        LogBuilder.log(LogBuilder.begin("loadRewardVideo-onError 广告位id=").append(adKey).append("---code:B ").append(i).append("---message:B"), s, "TTSDK");
        manager.requestErrorLogUpLoad(context, posId, "chuanshanjia", manager.userId, sortBean, manager.getRewardAdType(), String.valueOf(i));
        // The error upload has already happened by this point, so a timed-out request is still
        // reported; only the cacheListener callback is suppressed.
        if (manager.timedOut) {
            AdLogger.info("TTSDK", "loadRewardVideo-onError 穿山甲激励广告超时");
            return;
        }
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cacheListener.onFail(requestId, adKey);
                // Listeners are removed only after onFail has run, inside the same posted task.
                manager.removerListener();
            }
        });
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        manager.requestSuccessLogUpLoad(context, posId, "chuanshanjia", manager.userId, sortBean, manager.getRewardAdType());
        AdLogger.debug("TTSDK", "loadRewardVideo-onRewardVideoCached ttRewardVideoAd = " + ttRewardVideoAd);
        if (manager.timedOut) {
            AdLogger.info("TTSDK", "loadRewardVideo-onRewardVideoCached 穿山甲激励广告超时");
            return;
        }
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // bindRewardVideo runs before onSuccess, in the same main-thread pass.
                manager.bindRewardVideo(context, serviceReward, requestId, posId, ttRewardVideoAd, adKey, sortBean);
                // The CacheData keeps the loaded ad together with this manager, so the ad can
                // later be shown through the same adapter.
                CacheData cacheData = new CacheData(manager, ttRewardVideoAd, "chuanshanjia", requestId, adKey, sortBean.getPrice(), sortBean.isBidding());
                cacheListener.onSuccess(cacheData);
            }
        });
    }

    /**
     * Only logged; the ad is delivered by the onRewardVideoCached overload that carries it.
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        AdLogger.info("TTSDK", "loadRewardVideo-onRewardVideoAdLoad-cache");
    }

    /**
     * Only logged; this overload has no ad to deliver.
     */
    @Override
    public void onRewardVideoCached() {
        AdLogger.info("TTSDK", "loadRewardVideo-onRewardVideoCached-cache");
    }
}
