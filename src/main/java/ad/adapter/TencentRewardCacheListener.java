/*
 * Relays the Tencent reward video callbacks for one load begun by TencentRewardAd into tracking
 * reports, the rewardAd's videoListener, and the caller's AdLoadCacheListener. The one-element
 * loaded array is shared with the code that created this listener. onADLoad sets it to true, and
 * onError then uses it to tell a playback failure from a load failure. rewardAd.timedOut stops
 * late load results and errors from reaching anyone, though they are still logged. For bidding
 * slots the price is replaced by the network's eCPM before success is reported. Downstream calls
 * are posted to rewardAd.handler, except onShow, which is called directly.
 */
package ad.adapter;

import android.content.Context;

import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import ad.util.LogBuilder;
import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import ad.mediation.log.AdLogger;

public class TencentRewardCacheListener implements RewardVideoADListener {
    public final TencentRewardAd rewardAd;
    public final com.kc.openset.ad.SortBean sortBean;
    public final Context context;
    public final String posId;
    /**
     * A one-element array, so the creator and this listener see the same flag; it stays false
     * until onADLoad gets past the timeout check.
     */
    public final boolean[] loaded;
    public final String requestId;
    public final String slotId;
    public final com.kc.openset.ad.AdLoadCacheListener loadListener;
    /**
     * Per-load flag that only controls the init report sent at exposure.
     */
    public final boolean serverVerify;

    @Override
    public void onADClick() {
        AdLogger.info("TencentSDK", "loadRewardVideo-onADClick");
        rewardAd.clickTrackLogUpLoad(context,posId,"guangdiantong",rewardAd.userId,sortBean,rewardAd.getRewardAdType());
        rewardAd.handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardAd.videoListener != null) {
                    AdLogger.info("TencentSDK", "loadRewardVideo-onADClick 回调给下游");
                    rewardAd.videoListener.onClick();
                }
            }
        });

    }

    @Override
    public void onADClose() {
        AdLogger.info("TencentSDK", "loadRewardVideo-onADClose");
        rewardAd.closeTrackLogUpLoad( context,posId, "guangdiantong",rewardAd.userId,sortBean, rewardAd.getRewardAdType());
        rewardAd.handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardAd.videoListener != null) {
                    AdLogger.info("TencentSDK", "loadRewardVideo-onADClose 回调给下游");
                    rewardAd.videoListener.onClose(AdReportUtil.getKey(requestId));
                }
                // removerListener runs after onClose within the same posted task, so the close is
                // delivered first.
                rewardAd.removerListener();
            }
        });


    }

    @Override
    public void onADExpose() {
        AdLogger.info("TencentSDK", "loadRewardVideo-onADExpose");
        rewardAd.impTrackLogUpLoad(context, posId, "guangdiantong", rewardAd.userId, sortBean, rewardAd.getRewardAdType());
        rewardAd.handler.post(new Runnable() {
            @Override
            public void run() {
                if (serverVerify) {
                    AdReportUtil.reportInit(context.getApplicationContext(), "https://api.adserver.example/reward/ad/init", requestId, AdConstants.REWARD_TYPE, posId, rewardAd.userId);

                }
                if (rewardAd.videoListener != null) {
                    AdLogger.info("TencentSDK", "loadRewardVideo-onADExpose 回调给下游");
                    rewardAd.videoListener.onVideoStart();
                }
            }
        });

    }

    @Override
    public void onADLoad() {
        AdLogger.info("TencentSDK", "loadRewardVideo-onADLoad");
        // For bidding, the eCPM overwrites the price before the success log and CacheData use it.
        // For example, an eCPM of 350 becomes sortBean's price and is both reported and placed in
        // CacheData.
        if (sortBean.isBidding()) {
            int ecpm = rewardAd.rewardVideoAd.getECPM();
            sortBean.setPrice(ecpm);
        }

        rewardAd.requestSuccessLogUpLoad(context, posId, "guangdiantong", rewardAd.userId, sortBean, rewardAd.getRewardAdType());

        // After a timeout the success is still logged, but loaded stays false and the caller is
        // not told.
        if (rewardAd.timedOut) {
            LogBuilder.log(new StringBuilder("loadRewardVideo-onADLoad 广点通广告超时 sortBean="), sortBean, "TencentSDK");
            return;
        }
        loaded[0] = true;
        // CacheData is built before posting, so it captures the price as it stands at this moment.
        CacheData cacheData = new CacheData(rewardAd, rewardAd.rewardVideoAd, "guangdiantong", requestId, slotId, sortBean.getPrice(), sortBean.isBidding());

        rewardAd.handler.post(new Runnable() {
            @Override
            public void run() {
                loadListener.onSuccess(cacheData);
            }
        });


    }

    @Override
    public void onADShow() {
        AdLogger.info("TencentSDK", "loadRewardVideo-onADShow");
        // Called on the callback thread rather than posted, unlike the other videoListener calls.
        if (rewardAd.videoListener != null) {
            AdLogger.info("TencentSDK", "loadRewardVideo-onADShow 回调给下游");
            rewardAd.videoListener.onShow();
        }
    }

    @Override
    public void onError(final AdError adError) {
        AdLogger.error("TencentSDK", "loadRewardVideo-onError广告位id=" + slotId + "---code:A " + adError.getErrorCode() + "---message:" + adError.getErrorMsg());

        rewardAd.requestErrorLogUpLoad(context, posId, "guangdiantong", rewardAd.userId, sortBean, rewardAd.getRewardAdType(), String.valueOf(adError.getErrorCode()));

        // This check comes before the loaded test, so once timedOut is set no error is passed on,
        // whether it came from loading or from playback.
        if (rewardAd.timedOut) {
            LogBuilder.log(new StringBuilder("loadRewardVideo-onError 广点通广告超时 sortBean="), sortBean, "TencentSDK");
            return;
        }

        rewardAd.handler.post(new Runnable() {
            @Override
            public void run() {
                AdLogger.info("TencentSDK", "loadRewardVideo-onError" + "idLoad=" + loaded[0] + " osetVideoListener=" + rewardAd.videoListener + " loadListener=" + loadListener);
                if (loaded[0]) {//播放过程中失败
                    if (rewardAd.videoListener != null) {
                        AdLogger.info("TencentSDK", "loadRewardVideo-onError 广点通广告播放失败");
                        // The message joins the text, code and network message. For example, code
                        // 5002 with message "x" gives "视频播放错误 code=5002 message=x".
                        rewardAd.videoListener.onError("S70004", String.format("%s code=%s message=%s", "视频播放错误", adError.getErrorCode(), adError.getErrorMsg()));
                    }
                } else {//加载失败
                    AdLogger.info("TencentSDK", "loadRewardVideo-onError 广点通广告加载失败");

                    loadListener.onFail(requestId, slotId);
                }
                // removerListener runs after either branch, so any error, during load or playback,
                // ends this listener's use.
                rewardAd.removerListener();
            }
        });


    }

    @Override
    public void onReward(Map<String, Object> map) {

        AdLogger.info("TencentSDK", "loadRewardVideo-onReward key=" + AdReportUtil.getKey(requestId));
        // The static BaseSdk.isServiceReward decides the reward report, while serverVerify decides
        // the init report, so one can be sent without the other.
        if (BaseSdk.isServiceReward) {
            AdReportUtil.reportReward(context.getApplicationContext(), rewardAd.userId, requestId, AdConstants.REWARD_TYPE, posId);
        }
        rewardAd.handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardAd.videoListener != null) {
                    AdLogger.info("TencentSDK", "loadRewardVideo-onReward 回调给下游 key=" + AdReportUtil.getKey(requestId));
                    rewardAd.videoListener.onReward(AdReportUtil.getKey(requestId));

                }
                // The reward event is reported after onReward, even when no videoListener is set.
                AdReportUtil.reportEvent("http://track.adserver.example/track/event/reward", slotId, context, requestId, posId, rewardAd.getRewardAdType(), "guangdiantong", rewardAd.userId);

            }
        });

    }

    @Override
    public void onVideoCached() {
        AdLogger.info("TencentSDK", "loadRewardVideo-onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        AdLogger.info("TencentSDK", "loadRewardVideo-onVideoComplete");
        rewardAd.handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardAd.videoListener != null) {
                    AdLogger.info("TencentSDK", "loadRewardVideo-onVideoComplete 回调给下游");
                    rewardAd.videoListener.onVideoEnd(AdReportUtil.getKey(requestId));
                }
            }
        });


    }

    /**
     * Every value is fixed at construction; the loaded array is the caller's own object, not a
     * copy.
     */
    public TencentRewardCacheListener(TencentRewardAd rewardAd, SortBean sortBean, Context context, String posId, boolean[] loaded, String requestId, String slotId, AdLoadCacheListener loadListener, boolean serverVerify) {
        this.rewardAd = rewardAd;
        this.sortBean = sortBean;
        this.context = context;
        this.posId = posId;
        this.loaded = loaded;
        this.requestId = requestId;
        this.slotId = slotId;
        this.loadListener = loadListener;
        this.serverVerify = serverVerify;
    }
}
