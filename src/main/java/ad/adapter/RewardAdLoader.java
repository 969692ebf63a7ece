/*
 * Loads Sigmob reward videos into the cache and shows a cached one. loadReward logs the request,
 * then builds a WindRewardVideoAd for the slot key in sortBean. Its SigMobRewardListener carries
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
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

/**
 * Sigmob source: reward videos loaded into the cache.
 */
public class RewardAdLoader extends BaseSdk {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The caller's user id, sent with every upload.
     */
    public String userId;
    public OSETVideoListener listener;
    /**
     * Holds only the ad from the latest loadReward; a new load replaces it.
     */
    public WindRewardVideoAd rewardAd;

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
        listener = null;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener listener) {
        if (listener instanceof OSETVideoListener) {
            this.listener = (OSETVideoListener) listener;
        }
    }

    @Override
    public boolean showCacheAd(Activity activity, Object ad, long cacheTime) {
        // An ad of another type is not shown, and false tells the caller nothing was displayed.
        if (ad instanceof WindRewardVideoAd) {
            ((WindRewardVideoAd) ad).show(activity);
            return true;
        }
        return false;
    }

    @Override
    public void loadReward(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        // The request log, tagged "sigmob", goes out before the ad is built and loaded.
        requestTrackLogUpLoad(activity, posId, "sigmob", userId, sortBean, getRewardAdType());
        rewardAd = new WindRewardVideoAd(sortBean.getKey(), new SigMobRewardListener(this, sortBean, activity.getApplicationContext(),
                posId, sortBean.getRequestId(), sortBean.getKey(), listener, BaseRewardVideoCache.verify));
        rewardAd.loadAd();
    }
}
