/*
 * Adapts OpenDSP reward video, full-screen video and banner ads to the BaseSdk contract used by
 * the mediation layer. Each load method first reports the request through requestTrackLogUpLoad.
 * It then builds the network's ad object with sortBean.getKey() as the slot, plus a listener that
 * relays results to the caller's AdLoadCacheListener or SDKItemLoadListener. The full-screen video
 * is kept in a field so showFullScreenAd can play it later, while a reward video goes back to the
 * caller inside CacheData and is played through showCacheAd. setOnSetVideoListener must run before
 * loadFullVideo, because the current videoListener is captured when the full-screen listener is
 * built.
 */
package ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.sdk.BaseSdk;
import com.kc.openset.sdk.dsp.banner.ODBannerView;
import com.kc.openset.sdk.dsp.reward.ODFullScreenVideo;
import com.kc.openset.sdk.dsp.reward.ODRewardVideo;

import ad.mediation.log.AdLogger;

public class OpenDspRewardSdk extends BaseSdk {
    public String userId;
    public ODFullScreenVideo fullScreenVideo;
    public String sdkName = "opendsp";
    public OSETVideoListener videoListener;

    @Override
    public boolean showCacheAd(Activity act, Object ad, long time) {
        if (ad != null) {
            ODRewardVideo rewardVideo = (ODRewardVideo) ad;
            rewardVideo.showAd(act);
            return true;
        }

        return false;
    }

    @Override
    public boolean isUsable(Object ad, long past) {
        if (ad != null) {
            return true;
        }
        return false;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener osetVideoListener) {
        // Only OSETVideoListener instances are stored; any other listener type leaves the previous
        // value in place.
        if (osetVideoListener instanceof OSETVideoListener) {
            videoListener = (OSETVideoListener) osetVideoListener;
        }

    }

    @Override
    public void removerListener() {
    }

    @Override
    public BaseSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }


    /**
     * 展示全屏激励
     */
    public void showFullScreenAd(Activity activity) {

        AdLogger.info("OpenDspSDK", "showFullAd 进入方法");
        if (fullScreenVideo != null) {
            fullScreenVideo.showAd(activity);
        }
    }

    @Override
    public void loadReward(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        requestTrackLogUpLoad(activity.getApplicationContext(), posId, sdkName, userId, sortBean, getRewardAdType());
        // The listener is created first and receives the video through its video field, because
        // the ODRewardVideo constructor needs the listener.
        OpenDspRewardListener rewardListener = new OpenDspRewardListener(this, activity, posId, sortBean, listener);
        rewardListener.video = new ODRewardVideo(activity, sortBean.getKey(), rewardListener);
        rewardListener.video.load();
    }

    @Override
    public void loadFullVideo(Activity activity, String posId, final SortBean sortBean, final AdLoadCacheListener listener) {
        requestTrackLogUpLoad(activity.getApplicationContext(), posId, sdkName, userId, sortBean, getFullVideoAdType());
        // onLoad reads the fullScreenVideo field when the callback fires, not when this listener
        // is built.
        fullScreenVideo = new ODFullScreenVideo(activity, sortBean.getKey(), new OpenDspFullVideoListener(this, activity, videoListener, posId, sortBean, new SDKItemLoadListener() {
            @Override
            public void onerror() {
                listener.onFail(sortBean.getRequestId(), sortBean.getKey());
            }

            @Override
            public void onLoad(String sdkName) {
                // The sdkName used here is the callback's parameter, which shadows the field of
                // the same name.
                listener.onSuccess(new CacheData(OpenDspRewardSdk.this, fullScreenVideo, sdkName, sortBean.getRequestId(), sortBean.getKey(), sortBean.getPrice(), sortBean.isBidding()));
            }
        }, sortBean.getKey()));
        fullScreenVideo.load();
    }

    @Override
    public void loadBanner(Activity activity, String posId, SortBean sortBean, ViewGroup container, OSETListener listener, SDKItemLoadListener loadListener) {
        requestTrackLogUpLoad(activity.getApplicationContext(), posId, sdkName, userId, sortBean, getBannerAdType());
        // The banner loads straight into container, and no reference to the view is kept.
        new ODBannerView(activity, sortBean.getKey(), container, new OpenDspBannerListener(this, activity, posId, sortBean, listener, sortBean.getKey(), loadListener)).load();
    }
}
