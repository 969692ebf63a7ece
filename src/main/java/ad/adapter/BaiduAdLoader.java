/*
 * Adapts the Baidu ad SDK to BaseSdk. Reward videos are built and kept in rewardVideoAd, then
 * loaded for the cache through RewardCacheListener. Express ads are loaded in a batch, rendered,
 * and handed straight to the caller's information listener. Each load uploads a request log first
 * and a success or error log when the SDK answers. After the inherited timedOut flag is set,
 * results are only uploaded and never passed on. showCacheAd displays a cached RewardVideoAd and
 * refuses anything else.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.SortBean;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.sdk.BaseSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Baidu source: reward videos loaded into the cache, and express ads shown at once as information
 * ads.
 */
public class BaiduAdLoader extends BaseSdk {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String userId;
    public OSETVideoListener videoListener;
    /**
     * The loaded reward video; the cache keeps it as the ad.
     */
    public RewardVideoAd rewardVideoAd;

    @Override
    public BaseSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public boolean isUsable(Object ad, long cacheTime) {
        // cacheTime is ignored: any non-null ad counts as usable.
        return ad != null;
    }

    @Override
    public void removerListener() {
        // The video listener is the only listener this adapter stores, so it is all
        // removerListener has to clear.
        videoListener = null;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener listener) {
        // Listeners of any other type are ignored and leave videoListener as it was.
        if (listener instanceof OSETVideoListener) {
            videoListener = (OSETVideoListener) listener;
        }
    }

    @Override
    public boolean showCacheAd(Activity activity, Object ad, long cacheTime) {
        // Only a RewardVideoAd is shown; any other object, null included, returns false without
        // showing anything.
        if (ad instanceof RewardVideoAd) {
            ((RewardVideoAd) ad).show();
            return true;
        }
        return false;
    }

    @Override
    public void loadReward(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        requestTrackLogUpLoad(activity, posId, "baidu", userId, sortBean, getRewardAdType());
        // The listener is attached when the ad is constructed, so the load's callbacks go to
        // RewardCacheListener, which receives the application context, the request id and the
        // reward verify setting.
        rewardVideoAd = new RewardVideoAd(activity, sortBean.getKey(), new RewardCacheListener(this, activity.getApplicationContext(), posId,
                sortBean, BaseRewardVideoCache.verify, sortBean.getRequestId(), listener, sortBean.getKey()));
        rewardVideoAd.load();
    }

    @Override
    public void loadInformation(final Activity activity, final String posId, final SortBean sortBean, int width, int height, int count,
                                final OSETInformationListener listener, final SDKItemLoadListener loadListener) {
        final Context context = activity.getApplicationContext();
        requestTrackLogUpLoad(context, posId, "baidu", userId, sortBean, getInformationAdType());
        // A new BaiduNativeManager is made for each call with the placement key, and count is the
        // number of express ads requested.
        new BaiduNativeManager(activity, sortBean.getKey()).loadExpressAd(count, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                requestSuccessLogUpLoad(context, posId, "baidu", userId, sortBean, getInformationAdType());
                // A late result is uploaded as a success but produces no views.
                if (timedOut) {
                    return;
                }
                List<View> views = new ArrayList<>();
                for (ExpressResponse response : list) {
                    // Declared final so the interaction callbacks below can hand this exact view
                    // to the caller.
                    final View view = response.getExpressAdView();
                    // Each response gets its own dislike listener, which holds that response, the
                    // key and the caller's listener.
                    response.setAdDislikeListener(new BaiduExpressDislikeListener(BaiduAdLoader.this, activity, sortBean.getKey(), sortBean, listener, response));
                    response.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            // The click is uploaded with the information ad type before the caller
                            // is told.
                            clickTrackLogUpLoad(context, posId, "baidu", userId, sortBean, getInformationAdType());
                            listener.onClick(view);
                        }

                        @Override
                        public void onAdExposed() {
                            // The exposure is uploaded as an impression before the caller's
                            // onShow.
                            impTrackLogUpLoad(context, posId, "baidu", userId, sortBean, getInformationAdType());
                            listener.onShow(view);
                        }
                    });
                    // render runs before the view is collected, and loadSuccess receives the views
                    // in the order Baidu returned them.
                    response.render();
                    views.add(view);
                }
                listener.loadSuccess(views);
                // onLoad follows loadSuccess, even when the list is empty.
                loadListener.onLoad("baidu");
            }

            @Override
            public void onNativeFail(int code, String message) {
                requestErrorLogUpLoad(context, posId, "baidu", userId, sortBean, getInformationAdType(), String.valueOf(code));
                // The error code is always uploaded; onerror is called only before a timeout.
                if (!timedOut) {
                    loadListener.onerror();
                }
            }
        });
    }
}
