/*
 * Handles the load result of a KsRewardVideoAd requested for caching, and once an ad arrives wires
 * its playback callbacks to the app. On load, bidding slots take the first ad's eCPM as their
 * price and a request record is uploaded. Unless adWrapper.timedOut is set, a reward interaction
 * listener is attached and a CacheData is posted to cacheListener. A failure is posted instead
 * when the list is null or empty. The playback callbacks send tracking and reward reports and
 * forward to adWrapper.videoListener on adWrapper.handler, reading it at run time because it may
 * be null. A page dismiss or play error ends with removerListener.
 */
package ad.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import ad.util.LogBuilder;
import ad.mediation.log.AdLogger;

public class KsRewardVideoCacheLoader implements KsLoadManager.RewardVideoAdListener {
    public final AdWrapper adWrapper;
    public final String adId;
    public final Context context;
    public final String posId;
    public final SortBean sortBean;
    public final AdLoadCacheListener cacheListener;
    /**
     * requestId keys the reward reports and the value that AdReportUtil.getKey hands to the app's
     * listener. serverRewardEnabled decides only whether play start sends a reward init report.
     */
    public final String requestId;
    public final boolean serverRewardEnabled;

    public KsRewardVideoCacheLoader(AdWrapper adWrapper, String adId, Context context, String posId, SortBean sortBean, AdLoadCacheListener cacheListener, String requestId, boolean serverRewardEnabled) {
        this.adWrapper = adWrapper;
        this.adId = adId;
        this.context = context;
        this.posId = posId;
        this.sortBean = sortBean;
        this.cacheListener = cacheListener;
        this.requestId = requestId;
        this.serverRewardEnabled = serverRewardEnabled;
    }

    @Override
    public void onError(int code, String message) {
        LogBuilder.log(LogBuilder.begin("loadRewardVideo-onError-cache 广告位id=").append(adId).append("---code:K").append(code).append("---code:message:"), message, "KSSDK");
        // The error is uploaded regardless of timeout, with the SDK code converted to text.
        adWrapper.requestErrorLogUpLoad(context.getApplicationContext(), posId, "kuaishou",adWrapper.userId, sortBean, adWrapper.getRewardAdType(), String.valueOf(code));
        // Past the timeout only a log line is written, and cacheListener is not called for this
        // request.
        if (adWrapper.timedOut) {
            LogBuilder.log(LogBuilder.begin("loadRewardVideo-onError 快手广告超时 sortBean="), sortBean, "KSSDK");
        } else {
            adWrapper.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The failure names this loader's own requestId and adId, not the values read
                    // from sortBean.
                    cacheListener.onFail(requestId, adId);
                }
            });
        }
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

    }


    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
        AdLogger.debug("KSSDK", "loadRewardVideo-onRewardVideoAdLoad-cache " + "adList=" + adList);
        // For bidding slots, the first ad's eCPM overwrites sortBean's price before the success
        // upload. That record and the later CacheData therefore carry the bid, e.g. an eCPM of 350
        // makes sortBean.getPrice() return 350. Non-bidding slots keep the price already in
        // sortBean.
        if (adList != null && !adList.isEmpty() && sortBean.isBidding()) {
            int ecpm = adList.get(0).getECPM();
            sortBean.setPrice(ecpm);
        }
        // Success is uploaded even for a null or empty list or a timed-out request. The empty case
        // is then uploaded as an error as well, further down.
        adWrapper.requestSuccessLogUpLoad(context, posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getRewardAdType());
        if (adWrapper.timedOut) {
            LogBuilder.log(LogBuilder.begin("loadRewardVideo-onRewardVideoAdLoad 快手广告超时 sortBean="), sortBean, "KSSDK");
        } else {
            if (adList != null && adList.size() > 0) {
                AdLogger.warn("KSSDK", "loadRewardVideo-onRewardVideoAdLoad-cache-1-oset-reward");
                // Only the first ad is used. Any further entries in the list are ignored.
                KsRewardVideoAd ksRewardVideoAd = adList.get(0);
                // The listener is attached synchronously, before the CacheData is posted, so it is
                // in place by the time cacheListener receives the ad.
                ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdLogger.debug("KSSDK", "loadRewardVideo-onAdClicked-cache");
                        // The click record goes up on the SDK's calling thread. Only the app
                        // notification is posted to the handler.
                        adWrapper.clickTrackLogUpLoad(context.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getRewardAdType());
                        adWrapper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                OSETVideoListener videoListener = adWrapper.videoListener;
                                if (videoListener != null) {
                                    videoListener.onClick();
                                }

                            }
                        });
                    }

                    @Override
                    public void onPageDismiss() {
                        AdLogger.debug("KSSDK", "loadRewardVideo-onPageDismiss-cache");
                        // The close record is uploaded before the post, whether or not a listener
                        // is set.
                        adWrapper.closeTrackLogUpLoad(context.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getRewardAdType());
                        adWrapper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //关闭时
                                OSETVideoListener videoListener = adWrapper.videoListener;
                                if (videoListener != null) {
                                    //回调广告关闭
                                    videoListener.onClose(AdReportUtil.getKey(requestId));
                                }
                                // This runs after onClose has been delivered and also when no
                                // listener was set.
                                adWrapper.removerListener();
                            }
                        });
                    }

                    @Override
                    public void onVideoPlayError(final int code, final int message) {
                        adWrapper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the other callbacks, this error upload runs inside the
                                // posted task. The two int arguments are joined with a space, e.g.
                                // code 2 and message 5 give "2 5".
                                adWrapper.requestErrorLogUpLoad(context.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getRewardAdType(), code + " " + message);
                                //错误时
                                AdLogger.warn("KSSDK", "loadRewardVideo-onVideoPlayError-cache " + "广告位id=" + adId + "---code:K" + code + "---code:message:" + message);
                                OSETBaseListener videoListener = adWrapper.videoListener;
                                if (videoListener != null) {
                                    // The app receives a fixed code and text here, not the SDK's
                                    // values.
                                    videoListener.onError("S70004", "视频播放错误");
                                }
                                adWrapper.removerListener();
                            }
                        });
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdLogger.info("KSSDK", "loadRewardVideo-onVideoPlayEnd-cache-1 oset-reward");
                        adWrapper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //完成播放时
                                OSETVideoListener videoListener = adWrapper.videoListener;
                                if (videoListener != null) {
                                    // The end-of-play callback carries the same key derived from
                                    // requestId that onClose and onReward use.
                                    videoListener.onVideoEnd(AdReportUtil.getKey(requestId));
                                }
                            }
                        });
                        AdLogger.info("KSSDK", "loadRewardVideo-onVideoPlayEnd-cache-2 oset-reward");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AdLogger.info("KSSDK", "loadRewardVideo-onVideoPlayStart-cache");
                        adWrapper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //开始唤醒
                                adWrapper.impTrackLogUpLoad(context.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getRewardAdType());
                                // The impression is counted at play start, not at load. When
                                // serverRewardEnabled is true, a reward init report for this
                                // requestId is sent as well.
                                if (serverRewardEnabled) {
                                    AdReportUtil.reportInit(context.getApplicationContext(),"https://api.adservice.example/reward/ad/init", requestId,AdConstants.REWARD_TYPE, posId, adWrapper.userId);
                                }
                                OSETVideoListener videoListener = adWrapper.videoListener;
                                if (videoListener != null) {
                                    // onVideoStart follows onShow in the same task, so the app
                                    // sees them in that order.
                                    videoListener.onShow();
                                    adWrapper.videoListener.onVideoStart();
                                }
                            }
                        });
                    }

                    @Override
                    public void onVideoSkipToEnd(long playDuration) {
                        AdLogger.info("KSSDK", "loadRewardVideo-onVideoSkipToEnd-cache");
                        // A skip sends only an event report, directly on the calling thread. The
                        // app listener is not notified.
                        AdReportUtil.reportEvent("http://track.adservice.example/track/event/skip", adId, context, requestId, posId, adWrapper.getRewardAdType(), "kuaishou",adWrapper.userId);
                    }

                    @Override
                    public void onRewardVerify() {
                        AdLogger.info("KSSDK", "loadRewardVideo-onRewardVerify-cache" + " key=" + AdReportUtil.getKey(requestId));
                        // This checks the static BaseSdk.isServiceReward, not this loader's
                        // serverRewardEnabled. When it is set, the reward report is sent on the
                        // calling thread before the app is told.
                        if (BaseSdk.isServiceReward) {
                            AdLogger.info("KSSDK", "loadRewardVideo-onRewardVerify-cache 服务器验证");
                            AdReportUtil.reportReward(context.getApplicationContext(),adWrapper.userId, requestId, AdConstants.REWARD_TYPE, posId);
                        }
                        adWrapper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //达成激励条件时
                                OSETVideoListener videoListener = adWrapper.videoListener;
                                if (videoListener != null) {
                                    // The app is rewarded first, then the reward event is reported
                                    // from the same task.
                                    videoListener.onReward(AdReportUtil.getKey(requestId));
                                }
                                AdReportUtil.reportEvent("http://track.adservice.example/track/event/reward", adId, context, requestId, posId, adWrapper.getRewardAdType(), "kuaishou",adWrapper.userId);
                            }
                        });
                    }

                    @Override
                    public void onExtraRewardVerify(int rewardType) {
                        // Extra and step reward callbacks, here and below, are only logged and
                        // never reach the app.
                        AdLogger.info("KSSDK", "loadRewardVideo-onExtraRewardVerify-cache i" + rewardType);
                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                        AdLogger.info("KSSDK", "loadRewardVideo-onRewardStepVerify-cache i=" + taskType + " i1=" + currentTaskStatus);
                    }
                });
                AdLogger.debug("KSSDK", "loadRewardVideo-onRewardVideoAdLoad 非超时数据");
                adWrapper.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // CacheData is built on the handler thread. It carries the wrapper, the
                        // loaded ad, this loader's ids, the price possibly updated from the eCPM
                        // above, and the bidding flag.
                        CacheData data = new CacheData(adWrapper,ksRewardVideoAd,"kuaishou",requestId,adId,sortBean.getPrice(),sortBean.isBidding());
                        cacheListener.onSuccess(data);
                    }
                });
                AdLogger.info("KSSDK", "loadRewardVideo-onRewardVideoAdLoad-cache-2 oset-reward");
            } else {
                // A null or empty list counts as a failure. An error record with a fixed reason
                // tag is uploaded and cacheListener.onFail is called, both inside one handler
                // task.
                adWrapper.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adWrapper.requestErrorLogUpLoad(context.getApplicationContext(),posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getRewardAdType(), "ks_shuju_null");
                        AdLogger.warn("showRewardVideoError", "广告位id=" + adId + "---code:K" + "---code:message:数据为空");
                        cacheListener.onFail(requestId, adId);
                    }
                });
            }
        }
    }
}
