/*
 * Receives the Baidu reward video callbacks for one load started by BaiduAdLoader and turns them
 * into tracking reports, calls on the loader's videoListener and calls on the caller's
 * AdLoadCacheListener. Load outcomes are first reported and then checked against the loader's
 * timedOut flag, so a result that arrives after the timeout reaches no caller. Success is reported
 * at onVideoDownloadSuccess rather than onAdLoaded, so the caller only gets CacheData once the
 * video has downloaded. Most downstream calls are posted to the loader's handler; onAdShow is the
 * exception and calls onShow directly. Close and load failure both end with
 * manager.removerListener().
 */
package ad.adapter;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import ad.mediation.log.AdLogger;

public class RewardCacheListener implements RewardVideoAd.RewardVideoAdListener {
    public final BaiduAdLoader manager;
    public final Context context;
    public final String posId;
    public final SortBean sortBean;
    /**
     * Set per load; it decides only whether onAdShow sends the init report.
     */
    public final boolean serviceReward;
    /**
     * Keys every report, and through AdReportUtil.getKey it also supplies the value passed to
     * onClose, onReward and onVideoEnd.
     */
    public final String requestId;
    public final com.kc.openset.ad.AdLoadCacheListener loadListener;
    /**
     * The network slot id, passed to onFail and CacheData and used as the track id in skip and
     * reward event reports.
     */
    public final String slotId;

    @Override
    public void onAdClick() {
        AdLogger.info("BDSDK", "loadRewardVideo-onAdClick-cache");
        manager.clickTrackLogUpLoad(context, posId, "baidu", manager.userId, sortBean, manager.getRewardAdType());
        // The click log is sent on the callback thread, while the listener call is posted; a
        // missing videoListener only skips the notification.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.videoListener != null) {
                    manager.videoListener.onClick();
                }
            }
        });
    }

    @Override
    public void onAdClose(final float v) {
        AdLogger.info("BDSDK", "loadRewardVideo-onAdClose-cache v=" + v);
        manager.closeTrackLogUpLoad(context, posId, "baidu", manager.userId, sortBean, manager.getRewardAdType());

        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.videoListener != null) {
                    manager.videoListener.onClose(AdReportUtil.getKey(requestId));
                }
                // removerListener runs after onClose inside the same posted task, so the listener
                // still receives the close.
                manager.removerListener();
            }
        });
    }

    @Override
    public void onAdFailed(String s) {
        AdLogger.error("BDSDK", "loadRewardVideo-onAdFailed-cache code:BD" + s);

        manager.requestErrorLogUpLoad(context, posId, "baidu", manager.userId, sortBean, manager.getRewardAdType(), s);


        // The error log above is sent even after a timeout; only the caller's onFail is
        // suppressed, so a late failure cannot follow a result already settled by the timeout.
        if (manager.timedOut) {
            AdLogger.info("BDSDK", "loadRewardVideo-onAdLoaded 百度广告已超时");
            return;
        }

        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                loadListener.onFail(requestId, slotId);
                manager.removerListener();
            }
        });

    }

    @Override
    public void onAdLoaded() {
        // Only logs; the load is not reported as successful until onVideoDownloadSuccess.
        AdLogger.info("BDSDK", "loadRewardVideo-onAdLoaded-cache");

    }

    @Override
    public void onAdShow() {
        AdLogger.info("BDSDK", "loadRewardVideo-onAdShow-cache");
        // onShow is called on the callback thread, unlike the other listener calls, which are
        // posted to the handler.
        if (manager.videoListener != null) {
            manager.videoListener.onShow();
        }
        manager.handler.post(new Runnable() {
            @Override
            public void run() {

                manager.impTrackLogUpLoad(context, posId, "baidu", manager.userId, sortBean, manager.getRewardAdType());

                // The init report is sent only when the load was asked to verify, before onVideoStart is posted.
                if (serviceReward) {
                    AdReportUtil.reportInit(context.getApplicationContext(), "https://api.adserver.example/reward/ad/init", requestId, AdConstants.REWARD_TYPE, posId, manager.userId);
                }
                if (manager.videoListener != null) {
                    manager.videoListener.onVideoStart();
                }
            }
        });

    }

    @Override
    public void onAdSkip(float v) {
        AdLogger.info("BDSDK", "loadRewardVideo-onAdSkip-cache v=" + v);

        // The skip event is reported directly on the callback thread with slotId as its track id.
        AdReportUtil.reportEvent("http://track.adserver.example/track/event/skip", slotId, context, requestId, posId, manager.getRewardAdType(), "baidu", manager.userId);
    }

    @Override
    public void onRewardVerify(boolean b) {
        AdLogger.info("BDSDK", "loadRewardVideo-onRewardVerify-cache b=" + b);
        // A reward the network did not verify is neither given nor reported.
        if (!b) {
            return;
        }
        // This uses the static BaseSdk.isServiceReward rather than this load's serviceReward, so
        // the reward report and the init report are governed by different flags.
        if (BaseSdk.isServiceReward) {
            AdLogger.info("BDSDK", "loadRewardVideo-onRewardVerify-cache 服务器验证");
            AdReportUtil.reportReward(context.getApplicationContext(), manager.userId, requestId, AdConstants.REWARD_TYPE, posId);
        }
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.videoListener != null) {
                    manager.videoListener.onReward(AdReportUtil.getKey(requestId));
                }

                AdReportUtil.reportEvent("http://track.adserver.example/track/event/reward", slotId, context, requestId, posId, manager.getRewardAdType(), "baidu", manager.userId);
            }
        });
    }

    @Override
    public void onVideoDownloadFailed() {
        AdLogger.info("BDSDK", "loadRewardVideo-onVideoDownloadFailed-cache");

        // A download failure carries no network code, so the fixed string "-1" is reported as the
        // error.
        manager.requestErrorLogUpLoad(context, posId, "baidu", manager.userId, sortBean, manager.getRewardAdType(), "-1");

        if (manager.timedOut) {
            AdLogger.info("BDSDK", "loadRewardVideo-onVideoDownloadFailed 百度广告已超时");
            return;
        }

        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                loadListener.onFail(requestId, slotId);
                manager.removerListener();
            }
        });

    }

    @Override
    public void onVideoDownloadSuccess() {
        AdLogger.info("BDSDK", "loadRewardVideo-onVideoDownloadSuccess-cache");

        manager.requestSuccessLogUpLoad(context, posId, "baidu", manager.userId, sortBean, manager.getRewardAdType());

        // As in onAdFailed, the success log above is still sent, but no CacheData reaches the
        // caller once the load has timed out.
        if (manager.timedOut) {
            AdLogger.info("BDSDK", "loadRewardVideo-onVideoDownloadSuccess 百度广告已超时");
            return;
        }

        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                // CacheData carries the loader's reward video (rewardVideoAd) as the ad object; price and bidding come
                // from sortBean.
                CacheData cacheData = new CacheData(manager, manager.rewardVideoAd, "baidu", requestId, slotId, sortBean.getPrice(), sortBean.isBidding());
                loadListener.onSuccess(cacheData);
            }
        });

    }

    @Override
    public void playCompletion() {

        AdLogger.info("BDSDK", "loadRewardVideo-playCompletion-cache");
        // onVideoEnd receives the same AdReportUtil.getKey(requestId) value that onClose and
        // onReward receive.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.videoListener != null) {
                    manager.videoListener.onVideoEnd(AdReportUtil.getKey(requestId));
                }
            }
        });
    }


    /**
     * Every value is fixed at construction, so one instance serves a single load request.
     */
    public RewardCacheListener(BaiduAdLoader manager, Context context, String posId, SortBean sortBean, boolean serviceReward, String requestId, com.kc.openset.ad.AdLoadCacheListener loadListener, String slotId) {
        this.manager = manager;
        this.context = context;
        this.posId = posId;
        this.sortBean = sortBean;
        this.serviceReward = serviceReward;
        this.requestId = requestId;
        this.loadListener = loadListener;
        this.slotId = slotId;
    }
}
