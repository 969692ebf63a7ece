/*
 * Adapts the Pangle SDK to BaseSdk. Reward and full-screen videos load through TTAdNative and are
 * delivered to the cache, and the interstitial request shares the full-screen path, differing only
 * in the ad type uploaded. bindRewardVideo and bindFullVideoListener attach the interaction
 * listeners to a loaded video; for a full-screen video, the listener chosen depends on which OSET
 * listener type is passed. Express ads fill either a banner container or an information list
 * through the shared loadExpress. Results that arrive after the inherited timedOut flag is set are
 * uploaded but not delivered.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.SortBean;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.sdk.BaseSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Pangle (chuanshanjia): reward and full-screen videos (a full-screen video serves the interstitial
 * too), banner and information express ads.
 */
public class ChuanshanjiaSdk extends BaseSdk {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String userId;
    public OSETVideoListener videoListener;
    /**
     * The caller's listener: an OSETVideoListener for a full-screen video, an OSETListener for an
     * interstitial.
     */
    public OSETBaseListener listener;

    @Override
    public BaseSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener listener) {
        // listener is stored whatever its type, so it may be a plain OSETBaseListener;
        // videoListener is set only for an OSETVideoListener.
        this.listener = listener;
        if (listener instanceof OSETVideoListener) {
            videoListener = (OSETVideoListener) listener;
        }
    }

    @Override
    public void removerListener() {
        listener = null;
        videoListener = null;
    }

    @Override
    public boolean isUsable(Object ad, long cacheTime) {
        // Only reward and full-screen videos count as usable, at any age; any other object, null
        // included, is refused.
        return ad instanceof TTRewardVideoAd || ad instanceof TTFullScreenVideoAd;
    }

    @Override
    public boolean showCacheAd(Activity activity, Object ad, long cacheTime) {
        // The show call is picked by runtime type, and anything that is neither video type returns
        // false.
        if (ad instanceof TTRewardVideoAd) {
            ((TTRewardVideoAd) ad).showRewardVideoAd(activity);
            return true;
        }
        if (ad instanceof TTFullScreenVideoAd) {
            ((TTFullScreenVideoAd) ad).showFullScreenVideoAd(activity);
            return true;
        }
        return false;
    }

    @Override
    public void loadReward(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        requestTrackLogUpLoad(activity, posId, "chuanshanjia", userId, sortBean, getRewardAdType());
        // The AdSlot receives the placement key and 1, the value loadExpress passes as count; the
        // loader gets the activity itself as context.
        new TTAdNative(activity).loadRewardVideoAd(new AdSlot(sortBean.getKey(), 1),
                new RewardVideoCacheListener(this, sortBean.getKey(), activity, posId, sortBean, listener, sortBean.getRequestId(), BaseRewardVideoCache.verify));
    }

    /**
     * Binds the reward events of a loaded video; requestId is the one the reward key is asked for.
     */
    public void bindRewardVideo(Context context, boolean serviceReward, String requestId, String posId, TTRewardVideoAd ad, String adKey, SortBean sortBean) {
        // A new RewardVideoInteraction is made per call, carrying serviceReward and requestId so
        // reward handling refers to the request that loaded this ad.
        ad.setRewardAdInteractionListener(new RewardVideoInteraction(this, context, posId, sortBean, serviceReward, requestId, adKey));
    }

    @Override
    public void loadFullVideo(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        // Full video and interstitial both load a full-screen video; only the ad type used for
        // uploads differs.
        loadFullScreen(activity, posId, sortBean, listener, getFullVideoAdType());
    }

    @Override
    public void loadInsert(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        loadFullScreen(activity, posId, sortBean, listener, getInsertAdType());
    }

    private void loadFullScreen(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener, int adType) {
        requestTrackLogUpLoad(activity, posId, "chuanshanjia", userId, sortBean, adType);
        // TtFullScreenVideoListener receives this adapter, the activity and the caller's cache
        // listener.
        new TTAdNative(activity).loadFullScreenVideoAd(new AdSlot(sortBean.getKey(), 1), new TtFullScreenVideoListener(this, sortBean, activity, posId, listener));
    }

    /**
     * Binds the events of a loaded full-screen video to the caller's listener; context is the
     * activity of the load.
     */
    public void bindFullVideoListener(Context context, String posId, TTFullScreenVideoAd ad, OSETBaseListener listener, SortBean sortBean) {
        // A video listener gets FullVideoCacheListener, which needs context as an Activity; any
        // other listener is handled as an OSETListener through ChuanshanjiaFullVideoListener.
        if (listener instanceof OSETVideoListener) {
            ad.setFullScreenVideoAdInteractionListener(new FullVideoCacheListener(this, (Activity) context, posId, sortBean, (OSETVideoListener) listener));
        } else {
            ad.setFullScreenVideoAdInteractionListener(new ChuanshanjiaFullVideoListener(this, context, posId, sortBean, (OSETListener) listener));
        }
    }

    @Override
    public void loadBanner(Activity activity, String posId, SortBean sortBean, ViewGroup container, OSETListener listener, SDKItemLoadListener loadListener) {
        // Banner mode: one ad, the container and the OSETListener, with no information listener.
        loadExpress(activity, posId, sortBean, 1, container, listener, null, loadListener);
    }

    @Override
    public void loadInformation(Activity activity, String posId, SortBean sortBean, int width, int height, int count, OSETInformationListener listener, SDKItemLoadListener loadListener) {
        // Information mode: a null container and a null OSETListener, so loadExpress selects the
        // information type and calls loadSuccess.
        loadExpress(activity, posId, sortBean, count, null, null, listener, loadListener);
    }

    /**
     * Loads express ads: one banner into container (with listener), or else count information ads
     * handed to informationListener.
     */
    private void loadExpress(final Activity activity, final String posId, final SortBean sortBean, int count, final ViewGroup container,
                             final OSETListener listener, final OSETInformationListener informationListener, final SDKItemLoadListener loadListener) {
        // The container decides the ad type for every upload of this load; for example, a null
        // container gives the information type.
        final int adType = container != null ? getBannerAdType() : getInformationAdType();
        requestTrackLogUpLoad(activity, posId, "chuanshanjia", userId, sortBean, adType);
        new TTAdNative(activity).loadNativeExpressAd(new AdSlot(sortBean.getKey(), count), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                requestErrorLogUpLoad(activity, posId, "chuanshanjia", userId, sortBean, adType, String.valueOf(code));
                if (!timedOut) {
                    // The error is uploaded in every case, but onerror is called only before a
                    // timeout.
                    loadListener.onerror();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                requestSuccessLogUpLoad(activity, posId, "chuanshanjia", userId, sortBean, adType);
                // A late success is uploaded, but no views or listeners are set up.
                if (timedOut) {
                    return;
                }
                List<View> views = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    // Banners get TTBannerDislike with the container and the OSETListener;
                    // information ads get TTInfoDislike with the information listener.
                    ad.setDislikeCallback(container != null ? new TTBannerDislike(ChuanshanjiaSdk.this, activity, posId, sortBean, container, listener, ad)
                            : new TTInfoDislike(ChuanshanjiaSdk.this, activity, posId, sortBean, informationListener, ad));
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            clickTrackLogUpLoad(activity, posId, "chuanshanjia", userId, sortBean, adType);
                            // The information listener is checked first; in banner mode it is
                            // null, so the OSETListener is told instead, without the view.
                            if (informationListener != null) {
                                informationListener.onClick(view);
                            } else if (listener != null) {
                                listener.onClick();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // The impression is uploaded before either listener is told, using the
                            // ad type chosen above.
                            impTrackLogUpLoad(activity, posId, "chuanshanjia", userId, sortBean, adType);
                            if (informationListener != null) {
                                informationListener.onShow(view);
                            } else if (listener != null) {
                                listener.onShow();
                            }
                        }
                    });
                    // Views are collected in the order the SDK returned the ads.
                    views.add(ad.getExpressAdView());
                }
                if (container != null) {
                    // In banner mode only the first view is shown, replacing whatever the
                    // container held.
                    container.removeAllViews();
                    container.addView(views.get(0));
                } else {
                    informationListener.loadSuccess(views);
                }
                // onLoad follows in both modes once the views have been delivered.
                loadListener.onLoad("chuanshanjia");
            }
        });
    }
}
