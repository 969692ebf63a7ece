/*
 * Loads Tencent reward videos into the cache and shows a cached one. loadReward logs the request,
 * then builds a RewardVideoAD for the slot key in sortBean. Its TencentRewardCacheListener carries
 * the cache listener and the verify flag, and the load is started. Any non-null ad counts as
 * usable, whatever its cache time.
 */
package ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Tencent (guangdiantong) source: reward videos loaded into the cache.
 */
public class TencentRewardAd extends BaseSdk {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String userId;
    public OSETVideoListener videoListener;
    /**
     * Holds only the ad from the latest loadReward; a new load replaces it.
     */
    public RewardVideoAD rewardVideoAd;

    @Override
    public BaseSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public boolean isUsable(Object ad, long cacheTime) {
        return ad != null;
    }

    @Override
    public void removerListener() {
        videoListener = null;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener listener) {
        if (listener instanceof OSETVideoListener) {
            videoListener = (OSETVideoListener) listener;
        }
    }

    @Override
    public boolean showCacheAd(Activity activity, Object ad, long cacheTime) {
        // An ad of another type is not shown, and false tells the caller nothing was displayed.
        if (ad instanceof RewardVideoAD) {
            ((RewardVideoAD) ad).showAD(activity);
            return true;
        }
        return false;
    }

    @Override
    public void loadReward(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        // The request log, tagged "guangdiantong", goes out before the ad is built.
        requestTrackLogUpLoad(activity, posId, "guangdiantong", userId, sortBean, getRewardAdType());
        // Each load gets its own one-element flag array, starting false, so no flag carries over
        // from an earlier load.
        rewardVideoAd = new RewardVideoAD(activity, sortBean.getKey(), new TencentRewardCacheListener(this, sortBean, activity.getApplicationContext(),
                posId, new boolean[1], sortBean.getRequestId(), sortBean.getKey(), listener, BaseRewardVideoCache.verify));
        rewardVideoAd.loadAD();
    }
}
