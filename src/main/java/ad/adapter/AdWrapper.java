/*
 * Adapts the Kuaishou ad SDK to the BaseSdk contract. Each load method uploads a request log,
 * starts a KsLoadManager load, and routes the result to one of two places: reward, interstitial
 * and splash ads go into the caller's AdLoadCacheListener as CacheData, while banner and
 * information ads become views at once. Cached ads are displayed later through showCacheAd, which
 * picks the show call by the ad's runtime type. The splash path also needs the splashListener that
 * loadSplash sets. Results that arrive after the inherited timedOut flag is set are still uploaded
 * as success or error logs but never reach the caller.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou source: reward, interstitial and splash ads are loaded into the cache; feed ads are shown
 * at once, as a banner or as information ads.
 */
public class AdWrapper extends BaseSdk {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The caller's user id, sent with every upload.
     */
    public String userId;
    /**
     * An object implementing both listener interfaces is held in both fields; removerListener sets
     * both to null.
     */
    public OSETListener listener;
    public OSETVideoListener videoListener;
    /**
     * Made when a splash ad loads; it gets the ad's events once the ad is shown.
     */
    public SplashCacheListener splashListener;

    @Override
    public BaseSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public boolean isUsable(Object ad, long cacheTime) {
        // cacheTime is not consulted: any non-null cached ad counts as usable, however long it has
        // been cached.
        return ad != null;
    }

    @Override
    public void removerListener() {
        listener = null;
        videoListener = null;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener listener) {
        // The two checks are independent, so a listener of both types fills both fields, and a
        // listener of neither type leaves both fields as they were.
        if (listener instanceof OSETVideoListener) {
            videoListener = (OSETVideoListener) listener;
        }
        if (listener instanceof OSETListener) {
            this.listener = (OSETListener) listener;
        }
    }

    @Override
    public boolean showCacheAd(Activity activity, Object ad, long cacheTime) {
        // Returns true only for the three Kuaishou types cached here; any other object, null
        // included, shows nothing and returns false.
        if (ad instanceof KsRewardVideoAd) {
            ((KsRewardVideoAd) ad).showRewardVideoAd(activity);
        } else if (ad instanceof KsInterstitialAd) {
            ((KsInterstitialAd) ad).showInterstitialAd(activity);
        } else if (ad instanceof KsSplashScreenAd) {
            // The container comes from the SortBean held by splashListener, which the latest
            // successful loadSplash set; the same splashListener is passed to getView so it
            // receives the shown splash's events.
            ViewGroup container = splashListener.sortBean.getContainer();
            // Clearing first leaves the splash view as the container's only child.
            container.removeAllViews();
            container.addView(((KsSplashScreenAd) ad).getView(activity, splashListener));
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void loadReward(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        // The request log is uploaded before the load starts and uses the activity as context,
        // while the loader is given the application context.
        requestTrackLogUpLoad(activity, posId, "kuaishou", userId, sortBean, getRewardAdType());
        // The placement key is both the Kuaishou request id and the loader's key; the loader also
        // gets this adapter, the request id and the reward verify setting.
        new KsLoadManager().loadRewardVideoAd(sortBean.getKey(), new KsRewardVideoCacheLoader(this, sortBean.getKey(),
                activity.getApplicationContext(), posId, sortBean, listener, sortBean.getRequestId(), BaseRewardVideoCache.verify));
    }

    @Override
    public void loadInsert(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        requestTrackLogUpLoad(activity, posId, "kuaishou", userId, sortBean, getInsertAdType());
        new KsLoadManager().loadInterstitialAd(sortBean.getKey(),
                new KsInterstitialListener(this, sortBean, activity.getApplicationContext(), posId, listener));
    }

    @Override
    public void loadSplash(Activity activity, final String posId, final SortBean sortBean, final AdLoadCacheListener listener) {
        final Context context = activity.getApplicationContext();
        requestTrackLogUpLoad(context, posId, "kuaishou", userId, sortBean, getSplashAdType());
        // The anonymous callback captures the final context, posId, sortBean and listener, because
        // it runs after loadSplash has returned.
        new KsLoadManager().loadSplashScreenAd(sortBean.getKey(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The error code is uploaded as text on every failure, whether or not a timeout
                // has happened.
                requestErrorLogUpLoad(context, posId, "kuaishou", userId, sortBean, getSplashAdType(), String.valueOf(code));
                // After a timeout the failure is only uploaded; onFail is not called.
                if (!timedOut) {
                    listener.onFail(sortBean.getRequestId(), sortBean.getKey());
                }
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                requestSuccessLogUpLoad(context, posId, "kuaishou", userId, sortBean, getSplashAdType());
                if (timedOut) {
                    return;
                }
                // Replaced on every successful load, so showCacheAd uses the container of the most
                // recent load.
                splashListener = new SplashCacheListener(AdWrapper.this, context, posId, sortBean);
                // The CacheData pairs this adapter with the loaded splash and with the request id,
                // key, price and bidding flag from sortBean.
                listener.onSuccess(new CacheData(AdWrapper.this, splashScreenAd, "kuaishou", sortBean.getRequestId(),
                        sortBean.getKey(), sortBean.getPrice(), sortBean.isBidding()));
            }
        });
    }

    /**
     * A banner is one feed ad in the container; its view events reach the caller's OSETListener.
     */
    @Override
    public void loadBanner(Activity activity, String posId, SortBean sortBean, final ViewGroup container, final OSETListener listener, SDKItemLoadListener loadListener) {
        // Asks for exactly one feed ad and passes the container, which makes loadFeed place the
        // view there instead of calling loadSuccess.
        loadFeed(activity, posId, sortBean, 1, getBannerAdType(), container, new OSETInformationListener() {
            // Render results, errors and loadSuccess are ignored for banners; a failed load
            // reaches the caller through loadListener.onerror in loadFeed.
            @Override
            public void onRenderFail(View view) {
            }

            @Override
            public void onRenderSuess(View view) {
            }

            @Override
            public void onShow(View view) {
                // The banner's OSETListener callbacks take no view, so the view argument is
                // dropped.
                listener.onShow();
            }

            @Override
            public void onClick(View view) {
                listener.onClick();
            }

            @Override
            public void onClose(View view) {
                // The closed view is removed from the container before the caller receives
                // onClose.
                container.removeView(view);
                listener.onClose();
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onVideoPlayError(View view, String code, String message) {
            }

            @Override
            public void loadSuccess(List<View> views) {
            }
        }, loadListener);
    }

    @Override
    public void loadInformation(Activity activity, String posId, SortBean sortBean, int width, int height, int count, OSETInformationListener listener, SDKItemLoadListener loadListener) {
        // A null container selects the information path in loadFeed; width and height are not used
        // by this source.
        loadFeed(activity, posId, sortBean, count, getInformationAdType(), null, listener, loadListener);
    }

    /**
     * Loads count feed ads; each view is tagged for its once-only click upload. With a container the
     * views are shown there, else they go to the listener's loadSuccess.
     */
    private void loadFeed(final Activity activity, final String posId, final SortBean sortBean, int count, final int adType,
                          final ViewGroup container, final OSETInformationListener listener, final SDKItemLoadListener loadListener) {
        final Context context = activity.getApplicationContext();
        requestTrackLogUpLoad(context, posId, "kuaishou", userId, sortBean, adType);
        // count is only the number requested; the number of views built equals the size of the
        // list the SDK returns.
        new KsLoadManager().loadFeedAd(sortBean.getKey(), count, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                requestErrorLogUpLoad(context, posId, "kuaishou", userId, sortBean, adType, String.valueOf(code));
                // Same timeout rule as the splash: the error is uploaded, but onerror is called
                // only before a timeout.
                if (!timedOut) {
                    loadListener.onerror();
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                requestSuccessLogUpLoad(context, posId, "kuaishou", userId, sortBean, adType);
                // A late success is uploaded, but no views are built or delivered.
                if (timedOut) {
                    return;
                }
                List<View> views = new ArrayList<>();
                for (KsFeedAd ad : adList) {
                    View view = ad.getFeedView(activity);
                    // views.size() is read before the add below, so it is the ad's index: with
                    // request id "r7" the first view is tagged "r7_0" and the second "r7_1".
                    view.setTag(sortBean.getRequestId() + "_" + views.size());
                    // Information ads get InformationAdInteractionListener and banner ads get
                    // FeedInteractionListener; both receive this view, the key and the caller's
                    // listener.
                    if (container == null) {
                        ad.setAdInteractionListener(new InformationAdInteractionListener(AdWrapper.this, activity, sortBean.getKey(), view, posId, sortBean, listener));
                    } else {
                        ad.setAdInteractionListener(new FeedInteractionListener(AdWrapper.this, activity, sortBean.getKey(), view, posId, sortBean, listener));
                        // Each ad clears the container before adding its view, so only the last
                        // view added remains.
                        container.removeAllViews();
                        container.addView(view);
                    }
                    views.add(view);
                }
                // loadSuccess is for information ads only; a banner's view is already in the
                // container.
                if (container == null) {
                    listener.loadSuccess(views);
                }
                // onLoad is called in both modes, even when adList is empty.
                loadListener.onLoad("kuaishou");
            }
        });
    }
}
