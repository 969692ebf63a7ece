/*
 * Handles GroMore rewarded-video load results for a GroMoreSdk adapter and turns them into
 * cache-listener outcomes. Success is signalled by onRewardVideoCached; onRewardVideoAdLoad only
 * logs. Each outcome uploads a tracking log and then checks the adapter's timedOut flag. After a
 * timeout nothing is posted, so the cache listener does not hear a late result. Otherwise the main
 * thread either binds the adapter's rewardAd and wraps it in a CacheData, or reports the failure
 * and removes the adapter's listeners.
 */
package ad.adapter;

import android.app.Activity;

import ad.mediation.log.AdLogger;
import ad.util.LogBuilder;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;

/**
 * groMore激励视频加载回调
 */
public class GroMoreRewardVideoCallback implements GMRewardedAdLoadCallback {
    public final GroMoreSdk adapter;
    public final String adKey;
    public final Activity activity;
    public final String posId;
    public final SortBean sortBean;
    public final AdLoadCacheListener cacheListener;
    public final String requestId;
    /**
     * Passed unchanged to bindRewardVideo.
     */
    public final boolean serviceReward;

    @Override
    public void onRewardVideoAdLoad() {
        AdLogger.debug("GroMoreSDK", "loadRewardVideo-onRewardVideoAdLoad");
    }

    @Override
    public void onRewardVideoCached() {
        AdLogger.debug("GroMoreSDK", "loadRewardVideo-onRewardVideoCached");
        adapter.requestSuccessLogUpLoad(activity.getApplicationContext(), posId, "gromore", adapter.userId, sortBean, adapter.getRewardAdType());
        if (adapter.timedOut) {
            LogBuilder.log(LogBuilder.begin("loadRewardVideo-onRewardVideoCached groMore广告超时 sortBean="), sortBean, "GroMoreSDK");
            return;
        }

        adapter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reads adapter.rewardAd at the moment this runs, so that field must still hold
                // the ad this callback was loaded for.
                adapter.bindRewardVideo(activity, serviceReward, requestId, posId, adapter.rewardAd, adKey, sortBean);
                // Binding happens before onSuccess, so the ad is already bound when the cache
                // receives it.
                CacheData cacheData = new CacheData(adapter, adapter.rewardAd, "gromore", requestId, adKey, sortBean.getPrice(), sortBean.isBidding());
                cacheListener.onSuccess(cacheData);
            }
        });

    }

    @Override
    public void onRewardVideoLoadFail(AdError adError) {
        LogBuilder.log(LogBuilder.begin("loadRewardVideo-onRewardVideoLoadFail 广告位id=").append(adKey).append("---code:G ").append(adError.code).append("---message:B"), adError.message, "GroMoreSDK");

        // The error code is uploaded even after a timeout; only the cache callback is suppressed.
        adapter.requestErrorLogUpLoad(activity.getApplicationContext(), posId, "gromore", adapter.userId, sortBean, adapter.getRewardAdType(), String.valueOf(adError.code));
        if (adapter.timedOut) {
            LogBuilder.log(LogBuilder.begin("loadRewardVideo-onRewardVideoLoadFail groMore广告超时 sortBean="), sortBean, "GroMoreSDK");
            return;
        }

        adapter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cacheListener.onFail(requestId, adKey);
                // Runs after onFail, so the cache listener is notified before the adapter's
                // listeners are cleared.
                adapter.removerListener();
            }
        });
    }

    public GroMoreRewardVideoCallback(GroMoreSdk adapter, String adKey, Activity activity, String posId, SortBean sortBean, AdLoadCacheListener cacheListener, String requestId, boolean serviceReward) {
        this.adapter = adapter;
        this.adKey = adKey;
        this.activity = activity;
        this.posId = posId;
        this.sortBean = sortBean;
        this.cacheListener = cacheListener;
        this.requestId = requestId;
        this.serviceReward = serviceReward;
    }
}
