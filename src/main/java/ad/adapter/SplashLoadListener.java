/*
 * Receives load and lifecycle events for the AdScopeSplashSdk's SplashAd and forwards them. Each
 * event first uploads a tracking log on the calling thread. It then posts one of the
 * Splash*Runnable classes to the adapter's main handler, and that runnable reaches the cache
 * listener or the host listener. Load success and load failure are dropped once the adapter's
 * timedOut flag is set, though their tracking is still sent. Show, click and close are not gated
 * by the flag.
 */
package ad.adapter;

import android.content.Context;

import ad.mediation.log.AdLogger;
import ad.util.LogBuilder;

import com.beizi.fusion.AdListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;

public class SplashLoadListener implements AdListener {
    public final AdScopeSplashSdk sdk;

    public final Context context;
    public final String posId;
    public final SortBean sortBean;
    public final String requestId;
    public final String adKey;
    public final AdLoadCacheListener cacheListener;


    @Override
    public void onAdLoaded() {
        AdLogger.debug("AdScopeSDK", "showSplash-onAdLoaded");
        sdk.requestSuccessLogUpLoad(context, posId, "adscope", sdk.userId, sortBean, sdk.getSplashAdType());
        if (sdk.timedOut) {
            AdLogger.debug("AdScopeSDK", "百度开屏广告已超时");
            return;
        }
        // Wraps the adapter's current splashAd, which loadSplash assigned before calling loadAd;
        // the CacheData is built on the callback thread, and only its delivery is posted.
        CacheData cacheData = new CacheData(sdk, sdk.splashAd, "adscope", requestId, adKey, sortBean.getPrice(), sortBean.isBidding());
        sdk.mainHandler.post(new SplashCacheSuccessRunnable(this, cacheData));
    }

    @Override
    public void onAdShown() {
        AdLogger.debug("AdScopeSDK", "showSplash-onAdShown");
        sdk.impTrackLogUpLoad(context, posId, "adscope", sdk.userId, sortBean, sdk.getSplashAdType());
        sdk.mainHandler.post(new SplashShowRunnable(this));
    }

    @Override
    public void onAdClicked() {
        AdLogger.debug("AdScopeSDK", "showSplash-onAdClicked");
        sdk.clickTrackLogUpLoad(context, posId, "adscope", sdk.userId, sortBean, sdk.getSplashAdType());
        sdk.mainHandler.post(new SplashClickRunnable(this));
    }

    @Override
    public void onAdClosed() {
        AdLogger.debug("AdScopeSDK", "showSplash-onAdClosed");
        sdk.closeTrackLogUpLoad(context, posId, "adscope", sdk.userId, sortBean, sdk.getSplashAdType());
        sdk.mainHandler.post(new SplashCloseRunnable(this));
        // Cleared immediately, while the posted close runnable runs later; that runnable does not
        // read splashAd.
        sdk.splashAd = null;
    }

    /**
     * Countdown ticks are ignored.
     */
    @Override
    public void onAdTick(long arg0) {

    }

    @Override
    public void onAdFailedToLoad(final int code) {
        sdk.requestErrorLogUpLoad(context, posId, "adscope", sdk.userId, sortBean, sdk.getSplashAdType(), String.valueOf(code));
        // For example, adKey "k" with code 5 produces a message ending in "广告位id=k---code:AS5".
        AdLogger.info("AdScopeSDK", LogBuilder.begin("showSplash-onAdFailedToLoad 广告位id=").append(adKey).append("---code:AS").append(code).toString());
        if (sdk.timedOut) {
            AdLogger.debug("AdScopeSDK", "百度开屏广告已超时");
            return;
        }
        // After a timeout this is not posted, so the adapter's listener and container are not
        // cleared on that path.
        sdk.mainHandler.post(new SplashLoadFailRunnable(this));
    }

    public SplashLoadListener(AdScopeSplashSdk sdk, Context context, String posId, SortBean sortBean, String requestId, String adKey, AdLoadCacheListener cacheListener) {
        this.sdk = sdk;
        this.context = context;
        this.posId = posId;
        this.sortBean = sortBean;
        this.requestId = requestId;
        this.adKey = adKey;
        this.cacheListener = cacheListener;
    }
}
