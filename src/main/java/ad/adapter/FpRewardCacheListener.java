/*
 * Relays reward-video callbacks from an ad SDK to the SplashSdk loader and the cache pipeline. On
 * load or error it uploads the request result and, unless the loader has flagged a timeout, posts
 * to the loader's main handler either to hand a CacheData to the cache listener or to report the
 * failure. Later playback callbacks upload click, close and impression tracking and forward events
 * to loader.videoListener. That listener is read at call time and may be null. The close and error
 * paths post removerListener to the same handler after notifying listeners.
 */
package ad.adapter;

import android.content.Context;

import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;
import com.kc.openset.sdk.mat.MATRewardListener;

import app.content.AdConstants;
import core.ad.material.MainHandler;
import ad.mediation.log.AdLogger;
import ad.util.LogBuilder;
import ad.mediation.report.AdReportUtil;

public class FpRewardCacheListener implements MATRewardListener {
    public final SplashSdk loader;
    public final Context context;
    public final String adId;
    public final SortBean sortBean;
    /**
     * Decides whether onShow also sends the reward init report.
     */
    public final boolean needInit;
    public final String requestId;
    public final AdLoadCacheListener cacheListener;
    /**
     * Not used for dispatch here; it is only passed into the CacheData built on load.
     */
    public final MainHandler item;

    public FpRewardCacheListener(SplashSdk loader, Context context, String adId, SortBean sortBean, boolean needInit, String requestId, AdLoadCacheListener cacheListener, MainHandler item) {
        this.loader = loader;
        this.context = context;
        this.adId = adId;
        this.sortBean = sortBean;
        this.needInit = needInit;
        this.requestId = requestId;
        this.cacheListener = cacheListener;
        this.item = item;
    }

    @Override
    public void onClick() {
        // Every tracking upload in this class uses the "fp" channel tag and the loader's reward ad
        // type.
        loader.clickTrackLogUpLoad(context, adId, "fp", loader.userId, sortBean, loader.getRewardAdType());
        AdLogger.info("FPSDK", "loadReward-onClick-cache");
        if (loader.videoListener != null) {
            loader.videoListener.onClick();
        }
    }

    @Override
    public void onClose() {
        loader.closeTrackLogUpLoad(context, adId, "fp", loader.userId, sortBean, loader.getRewardAdType());
        AdLogger.info("FPSDK", "loadReward-onClose-cache");
        // Posting keeps onClose and the removal of listeners in order on the loader's handler
        // thread, so the listener hears the close before it is removed.
        loader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loader.videoListener != null) {
                    loader.videoListener.onClose(AdReportUtil.getKey(requestId));
                }
                loader.removerListener();
            }
        });
    }

    @Override
    public void onError(String code, String message) {
        AdLogger.error("FPSDK", "loadReward-onError-cache code:fp" + code + "---message:" + message);
        loader.requestErrorLogUpLoad(context, adId, "fp", loader.userId, sortBean, loader.getRewardAdType(), code);
        // The error is still uploaded, but after a timeout the cache listener is not told, so a
        // request that has already timed out gets no second outcome.
        if (loader.timedOut) {
            LogBuilder.log(LogBuilder.begin("loadRewardVideo-onError fp广告超时 sortBean="), sortBean, "FPSDK");
            return;
        }
        this.loader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The failure is keyed by requestId and the sort bean's key.
                cacheListener.onFail(requestId, sortBean.getKey());
                loader.removerListener();
            }
        });
    }

    @Override
    public void onLoad() {
        LogBuilder.log(LogBuilder.begin("loadReward-onLoad-cache->"), sortBean, "FPSDK");
        loader.requestSuccessLogUpLoad(context, adId, "fp", loader.userId, sortBean, loader.getRewardAdType());
        // The success upload comes before this check, so tracking still counts loads that arrive
        // after the timeout.
        if (loader.timedOut) {
            LogBuilder.log(LogBuilder.begin("loadRewardVideo-onLoad fp广告超时 sortBean="), sortBean, "FPSDK");
            return;
        }
        loader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Packs the loader, item, "fp" tag, requestId, bean key and bid price into the
                // cache entry.
                CacheData cacheData = new CacheData(loader, item, "fp", requestId, sortBean.getKey(), sortBean.getPrice(), false);
                cacheListener.onSuccess(cacheData);
            }
        });
    }

    @Override
    public void onShow() {
        AdLogger.info("FPSDK", "loadReward-onShow-cache");
        if (loader.videoListener != null) {
            loader.videoListener.onShow();
        }
        // The impression upload falls between onShow and onVideoStart.
        this.loader.impTrackLogUpLoad(context, adId, "fp", loader.userId, sortBean, loader.getRewardAdType());
        // The init report is sent only when needInit is set.
        if (needInit) {
            AdReportUtil.reportInit(context.getApplicationContext(), "https://open-set-api.adservice.example/reward/ad/init", requestId, AdConstants.REWARD_TYPE, adId, loader.userId);
        }
        if (loader.videoListener != null) {
            loader.videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoEnd() {
        AdLogger.info("FPSDK", LogBuilder.begin("loadReward-onVideoEnd-cache key=").append(AdReportUtil.getKey(requestId)).toString());
//sdk服务器奖励
        if (BaseSdk.isServiceReward) {
            AdLogger.info("FPSDK", "loadReward-onVideoEnd-cache 服务器回调");
            AdReportUtil.reportReward(context.getApplicationContext(), loader.userId, requestId, AdConstants.REWARD_TYPE, adId);
        }
        // onReward and the reward event are posted, but onVideoEnd below is called directly, so
        // the listener can get onVideoEnd before onReward.
        loader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
//本地回调
                if (loader.videoListener != null) {
                    loader.videoListener.onReward(AdReportUtil.getKey(requestId));
                }
                AdReportUtil.reportEvent("http://track.adservice.example/track/event/reward", sortBean.getKey(), context, requestId, adId, loader.getRewardAdType(), "fp", loader.userId);
            }
        });
        if (loader.videoListener != null) {
            loader.videoListener.onVideoEnd(AdReportUtil.getKey(requestId));
        }
    }
}
