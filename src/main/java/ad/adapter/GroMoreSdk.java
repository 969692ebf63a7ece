/*
 * Adapts the GroMore SDK to BaseSdk. Reward videos and splash ads are loaded and handed to the
 * cache as the loaded objects. Banner and information ads are shown or delivered as soon as they
 * load. The container field links loadSplash to showCacheAd: the splash is shown wherever the
 * latest loadSplash pointed. Banner and information failures share loadFailed. Every result is
 * uploaded, but after the inherited timedOut flag is set, nothing more is passed to the caller.
 */
package ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.sdk.BaseSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * GroMore: reward video, splash, banner and information ads.
 */
public class GroMoreSdk extends BaseSdk {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String userId;
    public OSETVideoListener videoListener;
    public OSETListener listener;
    /**
     * Replaced by each loadReward, so it holds the newest request's ad.
     */
    public GMRewardAd rewardAd;
    /**
     * Where the splash of the latest load is shown.
     */
    public ViewGroup container;

    @Override
    public BaseSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener listener) {
        // The two checks are independent, so a listener of both types fills both fields, and other
        // listener types change nothing.
        if (listener instanceof OSETVideoListener) {
            videoListener = (OSETVideoListener) listener;
        }
        if (listener instanceof OSETListener) {
            this.listener = (OSETListener) listener;
        }
    }

    @Override
    public void removerListener() {
        videoListener = null;
        listener = null;
    }

    @Override
    public boolean isUsable(Object ad, long cacheTime) {
        // Only reward and splash ads count as usable, at any age; any other object, null included,
        // is refused.
        return ad instanceof GMRewardAd || ad instanceof GMSplashAd;
    }

    @Override
    public boolean showCacheAd(Activity activity, Object ad, long cacheTime) {
        if (ad instanceof GMRewardAd) {
            ((GMRewardAd) ad).showRewardAd(activity);
            return true;
        }
        if (ad instanceof GMSplashAd) {
            ((GMSplashAd) ad).showAd(container);
            return true;
        }
        return false;
    }

    @Override
    public void loadReward(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        requestTrackLogUpLoad(activity, posId, "gromore", userId, sortBean, getRewardAdType());
        rewardAd = new GMRewardAd(sortBean.getKey());
        // The callback receives this adapter, the key, the request id and the reward verify
        // setting.
        rewardAd.loadAd(new GroMoreRewardVideoCallback(this, sortBean.getKey(), activity, posId, sortBean, listener, sortBean.getRequestId(), BaseRewardVideoCache.verify));
    }

    /**
     * Binds the reward events of a loaded video; requestId is the one the reward key is asked for.
     */
    public void bindRewardVideo(Activity activity, boolean serviceReward, String requestId, String posId, GMRewardAd ad, String adKey, SortBean sortBean) {
        // A new GroMoreRewardListener is made per call, carrying serviceReward and requestId for
        // the request that loaded this ad.
        ad.setRewardAdListener(new GroMoreRewardListener(this, activity, posId, sortBean, serviceReward, requestId, adKey));
    }

    @Override
    public void loadSplash(final Activity activity, final String posId, final SortBean sortBean, final AdLoadCacheListener listener) {
        requestTrackLogUpLoad(activity, posId, "gromore", userId, sortBean, getSplashAdType());
        // Saved before the load starts, so showCacheAd can later find where to show this splash.
        container = sortBean.getContainer();
        final GMSplashAd splashAd = new GMSplashAd(activity, sortBean.getKey());
        // The splash listener is set before loadAd, so the show-time events go to
        // GroMoreSplashListener.
        splashAd.setAdSplashListener(new GroMoreSplashListener(this, activity, posId, sortBean));
        // This callback reports only the load result; the CacheData holds the same splashAd
        // instance, which is final so the callback can capture it.
        splashAd.loadAd(new GMSplashAd.LoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                requestErrorLogUpLoad(activity, posId, "gromore", userId, sortBean, getSplashAdType(), String.valueOf(adError.code));
                // The error code is uploaded in every case, but onFail is called only before a
                // timeout.
                if (!timedOut) {
                    listener.onFail(sortBean.getRequestId(), sortBean.getKey());
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                requestSuccessLogUpLoad(activity, posId, "gromore", userId, sortBean, getSplashAdType());
                // After a timeout the success is uploaded, but no CacheData is delivered.
                if (!timedOut) {
                    listener.onSuccess(new CacheData(GroMoreSdk.this, splashAd, "gromore", sortBean.getRequestId(), sortBean.getKey(), sortBean.getPrice(), sortBean.isBidding()));
                }
            }
        });
    }

    @Override
    public void loadBanner(final Activity activity, final String posId, final SortBean sortBean, final ViewGroup container, OSETListener listener, final SDKItemLoadListener loadListener) {
        requestTrackLogUpLoad(activity, posId, "gromore", userId, sortBean, getBannerAdType());
        final GMBannerAd bannerAd = new GMBannerAd(activity, sortBean.getKey());
        // Banner interaction events go to GroMoreBannerListener, which also holds the container,
        // the banner and loadListener.
        bannerAd.setAdBannerListener(new GroMoreBannerListener(this, activity, posId, sortBean, container, listener, bannerAd, loadListener));
        bannerAd.loadAd(new GMBannerAd.LoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // Failures share loadFailed with the banner ad type.
                loadFailed(activity, posId, sortBean, getBannerAdType(), adError, loadListener);
            }

            @Override
            public void onAdLoaded() {
                requestSuccessLogUpLoad(activity, posId, "gromore", userId, sortBean, getBannerAdType());
                if (timedOut) {
                    return;
                }
                // The banner view replaces anything already in the container.
                container.removeAllViews();
                container.addView(bannerAd.getBannerView());
                loadListener.onLoad("gromore");
            }
        });
    }

    @Override
    public void loadInformation(final Activity activity, final String posId, final SortBean sortBean, int width, int height, int count, final OSETInformationListener listener, final SDKItemLoadListener loadListener) {
        requestTrackLogUpLoad(activity, posId, "gromore", userId, sortBean, getInformationAdType());
        // A new GMUnifiedNativeAd is made for each call, and count is the number of ads requested.
        new GMUnifiedNativeAd(activity, sortBean.getKey()).loadAd(count, new GMUnifiedNativeAd.LoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                requestSuccessLogUpLoad(activity, posId, "gromore", userId, sortBean, getInformationAdType());
                if (timedOut) {
                    return;
                }
                List<View> views = new ArrayList<>();
                // ad is final so the listener below can fetch its express view when an event
                // arrives.
                for (final GMNativeAd ad : ads) {
                    // Each ad gets its own dislike callback, which holds that ad and the caller's
                    // listener.
                    ad.setDislikeCallback(new GroMoreInfoDislike(GroMoreSdk.this, activity, posId, sortBean, listener, ad));
                    ad.setNativeAdListener(new GMNativeAd.ExpressAdListener() {
                        @Override
                        public void onAdClick() {
                            clickTrackLogUpLoad(activity, posId, "gromore", userId, sortBean, getInformationAdType());
                            // The click is uploaded first, then the caller receives the ad's
                            // express view.
                            listener.onClick(ad.getExpressView());
                        }

                        @Override
                        public void onAdShow() {
                            impTrackLogUpLoad(activity, posId, "gromore", userId, sortBean, getInformationAdType());
                            // The impression is uploaded first, then the caller's onShow receives
                            // the ad's express view.
                            listener.onShow(ad.getExpressView());
                        }
                    });
                    views.add(ad.getExpressView());
                }
                // loadSuccess receives the views in the order GroMore returned them, and onLoad
                // follows even when the list is empty.
                listener.loadSuccess(views);
                loadListener.onLoad("gromore");
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                loadFailed(activity, posId, sortBean, getInformationAdType(), adError, loadListener);
            }
        });
    }

    /**
     * Shared failure path for banner and information loads: the error code is always uploaded,
     * then onerror is called only before a timeout.
     */
    private void loadFailed(Activity activity, String posId, SortBean sortBean, int adType, AdError adError, SDKItemLoadListener loadListener) {
        requestErrorLogUpLoad(activity, posId, "gromore", userId, sortBean, adType, String.valueOf(adError.code));
        if (!timedOut) {
            loadListener.onerror();
        }
    }
}
