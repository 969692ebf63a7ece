package ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.BaseSdk;
import com.kc.openset.sdk.dsp.reward.ODFullScreenVideo;
import com.kc.openset.sdk.dsp.reward.ODRewardVideo;

import ad.mediation.log.AdLogger;

/**
 * Shows cached OpenDsp reward ads, which are ODRewardVideo objects.
 */
public class OpenDspRewardSdk extends BaseSdk {
    public String userId;
    public ODFullScreenVideo fullScreenVideo;
    public String sdkName = "opendsp";

    public OpenDspRewardSdk() {
        Handler handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean showCacheAd(Activity act, Object ad, long time) {
        // A non-null ad must be an ODRewardVideo, or the cast throws ClassCastException. Null
        // returns false.
        if (ad != null) {
            ODRewardVideo rewardVideo = (ODRewardVideo) ad;
            rewardVideo.showAd(act);
            return true;
        }

        return false;
    }

    @Override
    public boolean isUsable(Object ad, long past) {
        // Usability is only a null check; the elapsed time in past is not used.
        if (ad != null) {
            return true;
        }
        return false;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener osetVideoListener) {
        if (osetVideoListener instanceof OSETVideoListener) {
            OSETVideoListener videoListener = (OSETVideoListener) osetVideoListener;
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
        // Does nothing until fullScreenVideo is set.
        if (fullScreenVideo != null) {
            fullScreenVideo.showAd(activity);
        }
    }
}
