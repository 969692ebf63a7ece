/*
 * Handles the Kuaishou interstitial load result for one SortBean and turns it into the cache
 * listener's onSuccess or onFail. Both outcomes first upload a request report through the
 * AdWrapper; if the wrapper's timedOut flag is set by then, the result is only logged. On success
 * the first ad gets an interaction listener that reports show, click and close and forwards them
 * to the wrapper's own listener. The ad is then wrapped in a time-stamped CacheData. Downstream
 * calls are mostly posted to the wrapper's handler, and failures and closes end with
 * removerListener().
 */
package ad.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.CacheData;
import com.kc.openset.ad.SortBean;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import ad.util.LogBuilder;
import ad.mediation.log.AdLogger;

public class KsInterstitialListener implements KsLoadManager.InterstitialAdListener {

    /**
     * These are captured per load request; they tag every report and identify the ad in CacheData
     * and in onFail.
     */
    public final SortBean sortBean;
    public final Context context;
    public final String placementId;
    public final AdLoadCacheListener listener;
    public final AdWrapper loader;

    public KsInterstitialListener(AdWrapper loader, SortBean sortBean, Context context, String placementId, AdLoadCacheListener listener) {
        this.loader = loader;
        this.sortBean = sortBean;
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The error code is reported, with the ad type from getInsertAdType(), before the timeout
     * check, so a late failure is still reported but not forwarded.
     */
    @Override
    public void onError(int i, final String s) {
        LogBuilder.log(LogBuilder.begin("loadInsert-onError 广告位id=")
                .append(sortBean.getKey()).append("---code:K")
                .append(i).append("---message:"), s, "KSSDK");
        loader.requestErrorLogUpLoad(context, placementId, "kuaishou", loader.userId, sortBean,
                loader.getInsertAdType(), String.valueOf(i));
        if (loader.timedOut) {
            LogBuilder.log(LogBuilder.begin("快手插屏广告超时 sortBean="), sortBean, "KSSDK");
            return;
        }
        // Notifying the cache listener and then clearing the wrapper's listener run together on
        // the wrapper's handler, in that order.
        loader.handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail(sortBean.getRequestId(), sortBean.getKey());
                }
                loader.removerListener();
            }
        });
    }

    @Override
    public void onRequestResult(int i) {
        AdLogger.info("KSSDK", "loadInsert-onRequestResult i=" + i);
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        AdLogger.info("KSSDK", "loadInsert-onInterstitialAdLoad");
        // For bidding slots the first ad's eCPM replaces the configured price before the success
        // report, so the SortBean given to that report and later to CacheData already holds the
        // bid price. A null or empty list keeps the old price.
        if (list != null && !list.isEmpty()) {
            if (sortBean.isBidding()) {
                sortBean.setPrice(list.get(0).getECPM());
            }
        }
        loader.requestSuccessLogUpLoad(context, placementId, "kuaishou", loader.userId, sortBean, loader.getInsertAdType());
        // A result arriving after the wrapper timed out is reported above but never reaches the
        // cache listener.
        if (loader.timedOut) {
            LogBuilder.log(LogBuilder.begin("快手插屏广告超时 sortBean="), sortBean, "KSSDK");
            return;
        }
        // An empty or null list counts as a failure; unlike onError, this path calls onFail and
        // removerListener directly on the calling thread.
        if (list == null || list.size() == 0) {
            AdLogger.error("KSSDK", "loadInsert-onInterstitialAdLoad code:K " + " 获取广告数量为0");
            listener.onFail(sortBean.getRequestId(), sortBean.getKey());
            loader.removerListener();
        } else {
            // Only the first ad is used; any further ads in the list are left untouched.
            KsInterstitialAd ksInterstitialAd = list.get(0);
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.info("KSSDK", "loadInsert-onAdClicked");
                    loader.clickTrackLogUpLoad(context, placementId, "kuaishou", loader.userId, sortBean, loader.getInsertAdType());
                    // Show, click and close are reported at once but forwarded on the handler only
                    // when the wrapper has a listener set.
                    if (loader.listener != null) {
                        loader.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loader.listener.onClick();
                            }
                        });
                    }
                }

                @Override
                public void onAdClosed() {
                    AdLogger.info("KSSDK", "loadInsert-onAdClosed");
                    loader.closeTrackLogUpLoad(context, placementId, "kuaishou", loader.userId, sortBean, loader.getInsertAdType());
                    // Clearing the wrapper's listener after onClose ends this ad's session; it
                    // happens only when a listener was set.
                    if (loader.listener != null) {
                        loader.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loader.listener.onClose();
                                loader.removerListener();
                            }
                        });

                    }
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.info("KSSDK", "loadInsert-onPageDismiss");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    AdLogger.info("KSSDK", "loadInsert-onVideoPlayError code=" + i + " extra=" + i1);

                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.info("KSSDK", "loadInsert-onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger.info("KSSDK", "loadInsert-onVideoPlayStart");
                }

                @Override
                public void onSkippedAd() {
                    AdLogger.info("KSSDK", "loadInsert-onSkippedAd");
                }

                @Override
                public void onAdShow() {
                    AdLogger.info("KSSDK", "loadInsert-onAdShow");
                    loader.impTrackLogUpLoad(context, placementId, "kuaishou", loader.userId, sortBean, loader.getInsertAdType());
                    if (loader.listener != null) {
                        loader.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loader.listener.onShow();
                            }
                        });

                    }
                }
            });
            // CacheData is built on the handler thread with the SortBean's current price, either
            // the bid or the configured one, and is stamped with the current time in milliseconds
            // as its cache time.
            loader.handler.post(new Runnable() {
                @Override
                public void run() {
                    CacheData cacheData = new CacheData(loader,ksInterstitialAd, "kuaishou",
                            sortBean.getRequestId(), sortBean.getKey(), sortBean.getPrice(), sortBean.isBidding());
                    cacheData.setCacheTime(System.currentTimeMillis());
                    listener.onSuccess(cacheData);
                }
            });

        }
    }
}
