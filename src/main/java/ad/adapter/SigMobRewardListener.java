/*
 * Bridges SigMob reward-video callbacks for one SortBean to the mediation layer. A load result
 * becomes a CacheData or a failure on the AdLoadCacheListener. Playback events are reported and
 * forwarded to the RewardAdLoader's own listener. Most reports are uploaded on the SDK callback,
 * while listener calls are posted to the loader's handler. The ad object is read from
 * loader.rewardAd, so the loader must have set it before a load success arrives; a close, load
 * error or play error ends with removerListener().
 */
package ad.adapter;

import android.content.Context;

import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import app.content.AdConstants;
import ad.mediation.report.AdReportUtil;
import ad.util.LogBuilder;
import ad.mediation.log.AdLogger;

public class SigMobRewardListener implements WindRewardVideoAdListener {
    public final String placementId;
    public final String adKey;
    public final String requestId;
    public final SortBean sortBean;
    public final Context context;
    public final AdLoadCacheListener listener;
    public final RewardAdLoader loader;
    /**
     * When true, playback start also posts an init report for this request to the reward init
     * endpoint.
     */
    public final boolean verifyEnabled;

    public SigMobRewardListener(RewardAdLoader loader, SortBean sortBean, Context context, String placementId, String requestId, String adKey, AdLoadCacheListener listener, boolean verifyEnabled) {
        this.loader = loader;
        this.sortBean = sortBean;
        this.context = context;
        this.placementId = placementId;
        this.requestId = requestId;
        this.adKey = adKey;
        this.listener = listener;
        this.verifyEnabled = verifyEnabled;
    }

    @Override
    public void onRewardAdPreLoadSuccess(String s) {
        AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdPreLoadSuccess-cache placementId=" + s);
    }

    /**
     * Preload outcomes are only logged; the load path continues only through onRewardAdLoadSuccess
     * or onRewardAdLoadError.
     */
    @Override
    public void onRewardAdPreLoadFail(String s) {
        AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdPreLoadFail-cache placementId=" + s);
    }

    @Override
    public void onRewardAdLoadSuccess(final String s) {
        AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdLoadSuccess-cache placementId=" + s);
        // For bidding, the SDK's eCPM string is parsed as an int price: "150" sets 150, while a
        // decimal such as "12.5" or a null value makes parseInt throw and is caught.
        if (sortBean.isBidding()) {
            String ecpm = loader.rewardAd.getEcpm();
            try {
                sortBean.setPrice(Integer.parseInt(ecpm));
            } catch (Exception e) {
                // a non-numeric ecpm keeps the configured price
            }
        }
        // The success report is uploaded before the timeout check, so late loads are still
        // reported.
        loader.requestSuccessLogUpLoad(context, placementId, "sigmob", loader.userId, sortBean, loader.getRewardAdType());
        if (loader.timedOut) {
            LogBuilder.log(LogBuilder.begin("loadRewardVideo-onRewardAdLoadSuccess sigMob广告超时 sortBean="), sortBean, "SigMobSDK");
            return;
        }
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                // The cached ad is the loader's shared rewardAd, tagged with the requestId and
                // adKey given at construction; unlike the interstitial path, no cache time is set
                // here.
                CacheData cacheData = new CacheData(loader,loader.rewardAd,"sigmob", requestId, adKey, sortBean.getPrice(), sortBean.isBidding());
                listener.onSuccess(cacheData);
            }
        });
    }

    /**
     * Load failure mirrors load success: the error code is reported first, then, unless the loader
     * timed out, onFail and listener removal run on the handler.
     */
    @Override
    public void onRewardAdLoadError(final WindAdError windAdError, String s) {
        AdLogger.error("SigMobSDK", "loadRewardVideo-onRewardAdLoadError" +
                "广告位id=" + adKey + "---code:E " + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
        loader.requestErrorLogUpLoad(context, placementId, "sigmob", loader.userId, sortBean, loader.getRewardAdType(),
                String.valueOf(windAdError.getErrorCode()));
        if (loader.timedOut) {
            LogBuilder.log(LogBuilder.begin("loadRewardVideo-onRewardAdLoadError sigMob广告超时 sortBean="), sortBean, "SigMobSDK");
            return;
        }
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                AdLogger.error("SigMobSDK", "loadRewardVideo-onRewardAdLoadError " + "回调给下游");
                listener.onFail(requestId, adKey);
                loader.removerListener();

            }
        });
    }

    /**
     * Playback start uploads the impression at once, then on the handler optionally sends the init
     * report and calls onShow followed by onVideoStart.
     */
    @Override
    public void onRewardAdPlayStart(String s) {
        AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdPlayStart-cache placementId=" + s);
        loader.impTrackLogUpLoad(context, placementId, "sigmob", loader.userId, sortBean, loader.getRewardAdType());
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                if (verifyEnabled) {
                    AdReportUtil.reportInit(context.getApplicationContext(), "https://api.mediation.example/reward/ad/init", requestId, AdConstants.REWARD_TYPE, placementId, loader.userId);
                }
                if (loader.listener != null) {
                    AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdPlayStart " + "回调给下游");
                    loader.listener.onShow();
                    loader.listener.onVideoStart();
                }

            }
        });

    }

    /**
     * The click is reported on every callback even with no listener set; only the forwarding waits
     * for the handler.
     */
    @Override
    public void onRewardAdClicked(String s) {
        AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdClicked placementId=" + s);
        loader.clickTrackLogUpLoad(context, placementId, "sigmob", loader.userId, sortBean, loader.getRewardAdType());
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                if (loader.listener != null) {
                    AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdClicked " + "回调给下游");
                    loader.listener.onClick();
                }

            }
        });
    }

    @Override
    public void onRewardAdPlayEnd(String s) {
        AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdPlayEnd s=" + s);
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                if (loader.listener != null) {
                    AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdPlayEnd " + "回调给下游");
                    // The listener receives AdReportUtil.getKey(requestId) rather than the raw requestId, the
                    // same as for reward and close.
                    loader.listener.onVideoEnd(AdReportUtil.getKey(requestId));
                }
            }
        });
    }

    /**
     * A null WindRewardInfo still grants the reward; it only changes the log line.
     */
    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
        if (windRewardInfo != null) {
            AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdRewarded + isReward = "
                    + windRewardInfo.isReward() + " placementId=" + s + " key=" + AdReportUtil.getKey(requestId));
        } else {
            AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdRewarded + isReward =  placementId=" + s + " key=" + AdReportUtil.getKey(requestId));
        }
        // With the global BaseSdk.isServiceReward flag set, a server-side reward report is sent
        // from the callback thread before the listener is told.
        if (BaseSdk.isServiceReward) {
            AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdRewarded " + "服务器验证");
            AdReportUtil.reportReward(context.getApplicationContext(), loader.userId, requestId, AdConstants.REWARD_TYPE, placementId);
        }
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                if (loader.listener != null) {
                    AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdRewarded " + "回调给下游");
                    loader.listener.onReward(AdReportUtil.getKey(requestId));
                }
                // The reward event report is sent after onReward, whether or not a listener is
                // set.
                AdReportUtil.reportEvent("http://track.mediation.example/track/event/reward",adKey,context,requestId,placementId, loader.getRewardAdType(), "sigmob", loader.userId);
            }
        });
    }

    /**
     * The close is reported, then onClose and removerListener run on the handler; the listener is
     * removed even if none was set.
     */
    @Override
    public void onRewardAdClosed(String s) {
        AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdClosed s=" + s);
        loader.closeTrackLogUpLoad(context, placementId, "sigmob", loader.userId, sortBean, loader.getRewardAdType());
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                if (loader.listener != null) {
                    AdLogger.info("SigMobSDK", "loadRewardVideo-onRewardAdClosed " + "回调给下游");
                    loader.listener.onClose(AdReportUtil.getKey(requestId));
                }
                loader.removerListener();

            }
        });

    }

    /**
     * Unlike the other callbacks, the play-error report is made inside the posted task, and the
     * listener receives the fixed code S70004 rather than the SDK's error code.
     */
    @Override
    public void onRewardAdPlayError(final WindAdError windAdError, String s) {
        loader.handler.post(new Runnable() {
            @Override
            public void run() {

                AdLogger.error("SigMobSDK", "loadRewardVideo-onRewardAdPlayError" +
                        "广告位id=" + adKey + "---code:E " + windAdError.getErrorCode() + "---message:" + windAdError.getMessage());
                AdLogger.error("SigMobSDK", "loadRewardVideo-onRewardAdPlayError 加载失败的广告信息=" + sortBean);
                loader.requestErrorLogUpLoad(context, placementId, "sigmob", loader.userId, sortBean, loader.getRewardAdType(),
                        String.valueOf(windAdError.getErrorCode()));
                if (loader.listener != null) {
                    AdLogger.error("SigMobSDK", "loadRewardVideo-onRewardAdPlayError" + "回调给下游");
                    loader.listener.onError("S70004", "视频播放错误");
                }
                loader.removerListener();
            }
        });

    }
}
