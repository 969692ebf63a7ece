/*
 * Relays banner events from a GMBannerAd to the host's OSETListener and to the GroMoreSdk
 * adapter's tracking uploads. Show, click and close are tracked on the calling thread first, and
 * the host callback is then posted to the adapter's main handler. Open and left-application events
 * are only logged. Close also empties the container and destroys the banner, so the ad cannot be
 * used after it. A show failure goes to the SDKItemLoadListener, not to the OSETListener.
 */
package ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.mediation.log.AdLogger;
import ad.util.LogBuilder;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.kc.openset.OSETListener;
import com.kc.openset.ad.SortBean;
import com.kc.openset.listener.SDKItemLoadListener;

/**
 * groMore banner 广告监听器
 */
public class GroMoreBannerListener implements GMBannerAdListener {
    public final GroMoreSdk adapter;
    public final Activity activity;
    public final String posId;
    public final SortBean sortBean;
    public final ViewGroup container;
    public final OSETListener listener;
    public final GMBannerAd bannerAd;
    public final SDKItemLoadListener loadListener;

    @Override
    public void onAdOpened() {
        AdLogger.info("GroMoreSDK", "bindBannerListener-onAdOpened");
    }

    @Override
    public void onAdShow() {
        AdLogger.info("GroMoreSDK", "bindBannerListener-onAdShow");
        // The upload happens before posting, so it is recorded even when the host listener is
        // null.
        adapter.impTrackLogUpLoad(activity.getApplicationContext(), posId, "gromore", adapter.userId, sortBean, adapter.getBannerAdType());
        adapter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
    }

    @Override
    public void onAdClicked() {
        AdLogger.info("GroMoreSDK", "bindBannerListener-onAdClicked");
        adapter.clickTrackLogUpLoad(activity.getApplicationContext(), posId, "gromore", adapter.userId, sortBean, adapter.getBannerAdType());
        adapter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    public void onAdLeftApplication() {
        AdLogger.info("GroMoreSDK", "bindBannerListener-onAdLeftApplication");
    }

    @Override
    public void onAdClosed() {
        AdLogger.info("GroMoreSDK", "bindBannerListener-onAdClosed");
        adapter.closeTrackLogUpLoad(activity.getApplicationContext(), posId, "gromore", adapter.userId, sortBean, adapter.getBannerAdType());
        adapter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Views are removed before onClose and the ad is destroyed after it, so the host
                // sees an empty container while the ad object still exists during onClose.
                container.removeAllViews();
                if (listener != null) {
                    listener.onClose();
                }
                bannerAd.destroy();
            }
        });
    }

    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        // Logging and the error callback both run on the main thread, with adError captured by the
        // Runnable.
        adapter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogBuilder.log(LogBuilder.begin("bindBannerListener-onAdShowFail---code:G ").append(adError.code).append("---message--"), adError.message, "GroMoreSDK");
                // Only the load listener is told; this event gets no tracking upload and no
                // OSETListener call.
                loadListener.onerror();
            }
        });
    }

    public GroMoreBannerListener(GroMoreSdk adapter, Activity activity, String posId, SortBean sortBean, ViewGroup container, OSETListener listener, GMBannerAd bannerAd, SDKItemLoadListener loadListener) {
        this.adapter = adapter;
        this.activity = activity;
        this.posId = posId;
        this.sortBean = sortBean;
        this.container = container;
        this.listener = listener;
        this.bannerAd = bannerAd;
        this.loadListener = loadListener;
    }
}
