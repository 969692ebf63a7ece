/*
 * Relays playback events of a shown reward video to the manager's current videoListener and to the
 * tracking uploads. Most events are posted to manager.mainHandler, where videoListener is read
 * when the task runs and null-checked, so events after removerListener reach no listener. Close
 * and video error end the session by calling removerListener after notifying. A reward is acted on
 * only when the network verifies it, and may also be reported to the server; skip is reported as a
 * tracking event only.
 */
package ad.adapter;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;

import app.content.AdConstants;
import ad.mediation.report.AdReportUtil;
import ad.util.LogBuilder;
import ad.mediation.log.AdLogger;

public class RewardVideoInteraction implements TTRewardVideoAd.RewardAdInteractionListener {
    public final ChuanshanjiaSdk manager;
    public final Context context;
    public final String posId;
    public final SortBean sortBean;
    public final boolean serviceReward;
    public final String requestId;
    public final String adKey;

    public RewardVideoInteraction(ChuanshanjiaSdk manager, Context context, String posId, SortBean sortBean, boolean serviceReward, String requestId, String adKey) {
        this.manager = manager;
        this.context = context;
        this.posId = posId;
        this.sortBean = sortBean;
        this.serviceReward = serviceReward;
        this.requestId = requestId;
        this.adKey = adKey;
    }

    @Override
    public void onAdShow() {
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLogger.info("TTSDK", "bindRewardVideo-onAdShow-cache");
                // The impression upload happens on the main thread inside the posted task, before
                // the listener hears onShow and onVideoStart.
                manager.impTrackLogUpLoad(context, posId, "chuanshanjia", manager.userId, sortBean, manager.getRewardAdType());
                if (manager.videoListener != null) {
                    manager.videoListener.onShow();
                    manager.videoListener.onVideoStart();
                }
                // serviceReward, fixed when the ad was bound, decides whether an init report for
                // this requestId is sent when the video shows.
                if (serviceReward) {
                    AdReportUtil.reportInit(context.getApplicationContext(), "https://api.adplatform.example/reward/ad/init", requestId, AdConstants.REWARD_TYPE, posId, manager.userId);
                }
            }
        });
    }

    @Override
    public void onAdVideoBarClick() {
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLogger.info("TTSDK", "bindRewardVideo-onAdVideoBarClick-cache");
                manager.clickTrackLogUpLoad(context, posId, "chuanshanjia", manager.userId, sortBean, manager.getRewardAdType());
                if (manager.videoListener != null) {
                    manager.videoListener.onClick();
                }
            }
        });
    }

    @Override
    public void onAdClose() {
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLogger.info("TTSDK", "bindRewardVideo-onAdClose-cache");
                manager.closeTrackLogUpLoad(context, posId, "chuanshanjia", manager.userId, sortBean, manager.getRewardAdType());
                if (manager.videoListener != null) {
                    // The listener gets the value AdReportUtil.getKey derives from requestId, the
                    // same value passed to onVideoEnd and onReward, so it can match these
                    // callbacks to one request.
                    manager.videoListener.onClose(AdReportUtil.getKey(requestId));
                }
                // Removal comes after onClose, so the listener still receives the close before
                // being dropped.
                manager.removerListener();
            }
        });
    }

    @Override
    public void onVideoError() {
        AdLogger.info("TTSDK", "bindRewardVideo-onVideoError-cache");
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.videoListener != null) {
                    // A fixed error code and message are reported; no detail from the network
                    // reaches the listener.
                    manager.videoListener.onError("S70004", "视频播放错误");
                }
                manager.removerListener();
            }
        });
    }

    @Override
    public void onVideoComplete() {
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.videoListener != null) {
                    // Completion leaves the listeners in place, so a later close can still be
                    // delivered.
                    manager.videoListener.onVideoEnd(AdReportUtil.getKey(requestId));
                }
                AdLogger.info("TTSDK", "bindRewardVideo-onVideoComplete-cache");
            }
        });
    }

    @Override
    public void onSkippedVideo() {
        AdLogger.info("TTSDK", "bindRewardVideo-onSkippedVideo-cache");
        // Skip is reported straight from the callback thread and never reaches videoListener.
        AdReportUtil.reportEvent("http://track.adplatform.example/track/event/skip", adKey, context, requestId, posId, manager.getRewardAdType(), "chuanshanjia", manager.userId);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String errMsg) {
        AdLogger.info("TTSDK", LogBuilder.begin("bindRewardVideo-onRewardVerify-cache key=").append(AdReportUtil.getKey(requestId)).toString());
        // A reward the network did not verify is neither given nor reported.
        if (!rewardVerify) {
            return;
        }
        // This reads the static BaseSdk.isServiceReward flag at reward time, not the serviceReward
        // field used for the init report on show.
        if (BaseSdk.isServiceReward) {
            // The server reward report is sent on the callback thread, before the listener's
            // onReward is posted.
            AdReportUtil.reportReward(context.getApplicationContext(), manager.userId, requestId, AdConstants.REWARD_TYPE, posId);
        }
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.videoListener != null) {
                    manager.videoListener.onReward(AdReportUtil.getKey(requestId));
                }
                // The reward tracking event is sent after the listener has been told, inside the
                // same posted task.
                AdReportUtil.reportEvent("http://track.adplatform.example/track/event/reward", adKey, context, requestId, posId, manager.getRewardAdType(), "chuanshanjia", manager.userId);
            }
        });
    }

    @Override
    public void onRewardArrived(boolean b, int i, Bundle bundle) {
        // Only logged; rewards are handled in onRewardVerify.
        AdLogger.info("TTSDK", "bindRewardVideo-onRewardArrived-cache");
    }
}
