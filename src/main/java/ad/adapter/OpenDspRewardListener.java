/*
 * Turns OpenDsp reward video callbacks into the SDK's logging and listeners. A load result is
 * logged and then passed to the cache listener on the UI thread. Show, end, click and close go to
 * the sdk's video listener, carrying the reward key that AdReportUtil holds for the request id.
 * The sdk supplies the name, user id, ad type and video listener; sortBean supplies the request
 * id, key, price and bidding flag.
 */
package ad.adapter;

import android.app.Activity;

import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;
import com.kc.openset.sdk.dsp.reward.ODRewardVideo;
import com.kc.openset.sdk.dsp.util.ODVideoListener;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;

/**
 * Bridges OpenDsp reward video callbacks: the load result to the cache listener, the playback to
 * the adapter's video listener, with the reward key the server answered for this request.
 */
public class OpenDspRewardListener implements ODVideoListener {
    public final OpenDspRewardSdk sdk;
    public final Activity activity;
    public final String posId;
    public final SortBean sortBean;
    public final AdLoadCacheListener cacheListener;
    /**
     * Assigned from outside this class; whatever it holds when onLoad fires is what the cache
     * entry wraps.
     */
    public ODRewardVideo video;

    public OpenDspRewardListener(OpenDspRewardSdk sdk, Activity activity, String posId, SortBean sortBean, AdLoadCacheListener cacheListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.posId = posId;
        this.sortBean = sortBean;
        this.cacheListener = cacheListener;
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoad() {
        // The success log goes out on the callback's own thread; only the cache listener call is
        // moved to the UI thread.
        sdk.requestSuccessLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getRewardAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cacheListener.onSuccess(new CacheData(sdk, video, sdk.sdkName, sortBean.getRequestId(), sortBean.getKey(), sortBean.getPrice(), sortBean.isBidding()));
            }
        });
    }

    @Override
    public void onNo(int code, String message) {
        // The numeric code is logged as text, but the cache listener hears only the request id and
        // key, not the reason.
        sdk.requestErrorLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getRewardAdType(), String.valueOf(code));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cacheListener.onFail(sortBean.getRequestId(), sortBean.getKey());
            }
        });
    }

    @Override
    public void onShow() {
        sdk.impTrackLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getRewardAdType());
        // With verify on, a reward init is posted so that the server answers a reward key for this
        // request id. Until that answer is stored, getKey returns "".
        if (BaseRewardVideoCache.verify) {
            AdReportUtil.reportInit(activity.getApplicationContext(), "https://open-set-api.adservice.example/reward/ad/init", sortBean.getRequestId(), AdConstants.REWARD_TYPE, posId, sdk.userId);
        }
        // The caller hears show and video start together, from this one callback.
        sdk.videoListener.onShow();
        sdk.videoListener.onVideoStart();
    }

    @Override
    public void onVideoEnd() {
        // A verify post asks the server to grant the reward. The key passed on is whatever the
        // init answer stored, or "" if that answer failed or has not arrived yet.
        if (BaseSdk.isServiceReward) {
            AdReportUtil.reportReward(activity.getApplicationContext(), sdk.userId, sortBean.getRequestId(), AdConstants.REWARD_TYPE, posId);
        }
        sdk.videoListener.onVideoEnd(AdReportUtil.getKey(sortBean.getRequestId()));
        // Reward follows video end in the same callback, so the caller gets both whenever the
        // video plays to its end.
        sdk.videoListener.onReward(AdReportUtil.getKey(sortBean.getRequestId()));
    }

    @Override
    public void onVideoSkip() {
    }

    @Override
    public void onClick() {
        sdk.clickTrackLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getRewardAdType());
        sdk.videoListener.onClick();
    }

    @Override
    public void onClose() {
        sdk.closeTrackLogUpLoad(activity.getApplicationContext(), posId, sdk.sdkName, sdk.userId, sortBean, sdk.getRewardAdType());
        // Close carries the same reward key as end and reward, looked up again at this moment.
        sdk.videoListener.onClose(AdReportUtil.getKey(sortBean.getRequestId()));
    }
}
