/*
 * Turns GroMore rewarded-ad callbacks into impression, click, close and error tracking, reward
 * reports and calls on sdk.videoListener. Most callbacks log, then post their listener work to
 * sdk.mainHandler. The click and close tracking uploads run on the callback thread, while the
 * impression upload runs inside the posted Runnable. requestId ties the events together: it forms
 * the reward init key, and through AdReportUtil.getKey it gives the key handed to onClose,
 * onVideoEnd and onReward. Show failure, close and video error each call sdk.removerListener after
 * the listener has been notified.
 */
package ad.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;

import app.content.AdConstants;
import ad.mediation.log.AdLogger;
import ad.mediation.report.AdReportUtil;
import ad.util.LogBuilder;

/**
 * Relays GroMore rewarded-ad events to sdk.videoListener, which is read again at each callback and
 * may be null. The reward key is looked up by requestId; sdk.userId is the caller's user id.
 */
public class GroMoreRewardListener implements GMRewardedAdListener {

    public final GroMoreSdk sdk;
    public final Context context;
    public final String posId;
    public final SortBean sortBean;
    public final boolean serverReward;
    /**
     * Identifier passed to every reward and event report, and used to look up the key returned to
     * the listener.
     */
    public final String requestId;
    /**
     * Only passed through to the skip and reward event reports.
     */
    public final String adKey;

    public GroMoreRewardListener(GroMoreSdk sdk, Context context, String posId, SortBean sortBean, boolean serverReward, String requestId, String adKey) {
        this.sdk = sdk;
        this.context = context;
        this.posId = posId;
        this.sortBean = sortBean;
        this.serverReward = serverReward;
        this.requestId = requestId;
        this.adKey = adKey;
    }

    @Override
    public void onRewardedAdShow() {
        AdLogger.info("GroMoreSDK", "bindRewardVideo-onRewardedAdShow");
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Impression tracking runs before onShow and onVideoStart, and before the reward
                // init call.
                sdk.impTrackLogUpLoad(context, posId, "gromore", sdk.userId, sortBean, sdk.getRewardAdType());
                if (sdk.videoListener != null) {
                    sdk.videoListener.onShow();
                    sdk.videoListener.onVideoStart();
                }
                // The init key is requestId, with "?userId=" and sdk.userId appended when sdk.userId
                // is non-null and non-empty. For example, requestId "abc" and sdk.userId "u1" give
                // "abc?userId=u1".
                if (serverReward) {
                    String url = "https://api.adplatform.example/reward/ad/init";
                    String key = requestId;
                    if (sdk.userId != null && !sdk.userId.equals("")) {
                        key += "?userId=" + sdk.userId;
                    }
                    AdReportUtil.sendInitUrl(url, key);
                }
            }
        });
    }

    /**
     * A show failure is logged, then the listener gets its code and message and removerListener is
     * called.
     */
    @Override
    public void onRewardedAdShowFail(@NonNull AdError adError) {
        AdLogger.info("GroMoreSDK", LogBuilder.begin("bindRewardVideo-onRewardedAdShowFail---code:G=").append(adError.code).append("---message=").append(adError.message).toString());
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sdk.videoListener != null) {
                    sdk.videoListener.onError(adError.code + "", adError.message);
                }
                sdk.removerListener();
            }
        });
    }

    @Override
    public void onRewardClick() {
        // The current videoListener is appended to the log, which shows whether a listener is
        // attached when the click arrives.
        AdLogger.info("GroMoreSDK", LogBuilder.begin("bindRewardVideo-onRewardClick ").append(sdk.videoListener).toString());
        sdk.clickTrackLogUpLoad(context, posId, "gromore", sdk.userId, sortBean, sdk.getRewardAdType());
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sdk.videoListener != null) {
                    sdk.videoListener.onClick();
                }
            }
        });
    }

    @Override
    public void onRewardedAdClosed() {
        AdLogger.info("GroMoreSDK", "bindRewardVideo-onRewardedAdClosed");
        // The close is tracked on the callback thread before the listener hears of it. The posted
        // Runnable then passes the looked-up reward key to onClose and calls removerListener.
        sdk.closeTrackLogUpLoad(context, posId, "gromore", sdk.userId, sortBean, sdk.getRewardAdType());
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sdk.videoListener != null) {
                    sdk.videoListener.onClose(AdReportUtil.getKey(requestId));
                }
                sdk.removerListener();
            }
        });
    }

    @Override
    public void onVideoComplete() {
        // onVideoEnd receives the same looked-up key as onClose and onReward, and no tracking
        // upload is made for completion.
        AdLogger.info("GroMoreSDK", LogBuilder.begin("bindRewardVideo-onVideoComplete").append(sdk.videoListener).toString());
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sdk.videoListener != null) {
                    sdk.videoListener.onVideoEnd(AdReportUtil.getKey(requestId));
                }
            }
        });
    }

    @Override
    public void onVideoError() {
        AdLogger.info("GroMoreSDK", "bindRewardVideo-onVideoError");
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sdk.videoListener != null) {
                    // S70004 is a fixed code rather than one from the SDK. The same code goes to
                    // the listener and, after removerListener, to the request-error log.
                    sdk.videoListener.onError("S70004", "视频播放错误");
                }
                sdk.removerListener();
                sdk.requestErrorLogUpLoad(context, posId, "gromore", sdk.userId, sortBean, sdk.getRewardAdType(), "S70004");
            }
        });
    }

    @Override
    public void onSkippedVideo() {
        AdLogger.info("GroMoreSDK", "bindRewardVideo-onSkippedVideo");
        // A skip is reported straight from the callback thread and does not reach the listener.
        AdReportUtil.reportEvent("http://track.adplatform.example/track/event/skip", adKey, context, requestId, posId, sdk.getRewardAdType(), "gromore", sdk.userId);
    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {
        AdLogger.info("GroMoreSDK", LogBuilder.begin("bindRewardVideo-onRewardVerify---key=").append(AdReportUtil.getKey(requestId)).toString());
        // Gated by the static BaseSdk.isServiceReward flag, not by this listener's serverReward
        // field, which only the init call in onRewardedAdShow checks.
        if (BaseSdk.isServiceReward) {
            AdLogger.info("GroMoreSDK", "bindRewardVideo-onRewardVerify---服务器验证");
            //服务器验证
            AdReportUtil.reportReward(context, sdk.userId, requestId, AdConstants.REWARD_TYPE, posId);
        }
        sdk.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The reward event report is sent after onReward, even when videoListener is null.
                if (sdk.videoListener != null) {
                    sdk.videoListener.onReward(AdReportUtil.getKey(requestId));
                }
                //奖励发放
                AdReportUtil.reportEvent("http://track.adplatform.example/track/event/reward", adKey, context, requestId, posId, sdk.getRewardAdType(), "gromore", sdk.userId);
            }
        });
    }
}
