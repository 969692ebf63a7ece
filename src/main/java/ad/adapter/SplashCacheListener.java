/*
 * Bridges splash-screen callbacks from the KsSplashScreenAd SDK to the AdWrapper holder's
 * listener, uploading click, impression and close tracking under the "kuaishou" tag. Listener
 * calls are posted to holder.handler and null-checked there. Both skip and show-end can close the
 * ad, so a marker saved under the bean's request id keeps the close upload and onClose from
 * happening twice. Close, skip and show-error each call removerListener after notifying the
 * listener.
 */
package ad.adapter;

import android.content.Context;

import com.kc.openset.ad.SortBean;
import com.kwad.sdk.api.KsSplashScreenAd;

import ad.mediation.log.AdLogger;
import ad.util.LogBuilder;
import ad.mediation.report.AdReportUtil;

public class SplashCacheListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    public final AdWrapper holder;
    public final Context context;
    public final String adId;
    public final SortBean sortBean;

    public SplashCacheListener(AdWrapper holder, Context context, String adId,
                               SortBean sortBean) {
        this.holder = holder;
        this.context = context;
        this.adId = adId;
        this.sortBean = sortBean;
    }

    @Override
    public void onAdClicked() {
        AdLogger.info("KSSDK", "showCacheSplash-onSplashScreenAdLoad-onAdClicked");
        holder.clickTrackLogUpLoad(context, adId, "kuaishou", holder.userId, sortBean, holder.getSplashAdType());
        holder.handler.post(new Runnable() {
            @Override
            public void run() {
                if (holder.listener != null) {
                    holder.listener.onClick();
                }
            }
        });
    }

    @Override
    public void onAdShowEnd() {
        // Any non-empty request state for this request id ends the callback before the close
        // upload and onClose; onSkippedAd saves one for the same request id.
        if (!AdReportUtil.read(context, sortBean.getRequestId()).equals("")) {
            return;
        }
        AdLogger.info("KSSDK", "showCacheSplash-onSplashScreenAdLoad-onAdShowEnd");
        holder.closeTrackLogUpLoad(context, adId, "kuaishou", holder.userId, sortBean, holder.getSplashAdType());
        holder.handler.post(new Runnable() {
            @Override
            public void run() {
                if (holder.listener != null) {
                    holder.listener.onClose();
                }
                holder.removerListener();
            }
        });
    }

    @Override
    public void onAdShowError(final int code, final String extra) {
        AdLogger.info("KSSDK", "showCacheSplash-onSplashScreenAdLoad-onAdShowError code" + code + " extra=" + extra);
        // Logging, the error callback and listener removal all run together on the holder's
        // handler.
        holder.handler.post(new Runnable() {
            @Override
            public void run() {
                LogBuilder.log(LogBuilder.begin("开屏广告显示错误")
                        .append(code)
                        .append(" extra "), extra, "splashError");
                if (holder.listener != null) {
                    // Prefixes the SDK code with "K", so code 40001 reaches the listener as
                    // "K40001".
                    holder.listener.onError(LogBuilder.begin("K")
                            .append(code).toString(), extra);
                }
                holder.removerListener();
            }
        });
    }

    @Override
    public void onAdShowStart() {
        AdLogger.info("KSSDK", "showCacheSplash-onSplashScreenAdLoad-onAdShowStart");
        // The impression is uploaded before onShow is posted.
        holder.impTrackLogUpLoad(context, adId, "kuaishou", holder.userId, sortBean, holder.getSplashAdType());
        holder.handler.post(new Runnable() {
            @Override
            public void run() {
                if (holder.listener != null) {
                    holder.listener.onShow();
                }
            }
        });

    }

    @Override
    public void onSkippedAd() {
        AdLogger.info("KSSDK", "showCacheSplash-onSplashScreenAdLoad-onSkippedAd");
        // A skip is uploaded as a close, the same as a normal show end.
        holder.closeTrackLogUpLoad(context, adId, "kuaishou", holder.userId, sortBean, holder.getSplashAdType());
        holder.handler.post(new Runnable() {
            @Override
            public void run() {
//防止重复上报
                AdReportUtil.save(context, sortBean.getRequestId(), "111");

                if (holder.listener != null) {
                    holder.listener.onClose();
                }
                holder.removerListener();
            }
        });
    }

    /**
     * The three download-tips callbacks are only logged and are not forwarded to the listener.
     */
    @Override
    public void onDownloadTipsDialogShow() {
        AdLogger.info("KSSDK", "showCacheSplash-onSplashScreenAdLoad-onDownloadTipsDialogShow");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        AdLogger.info("KSSDK", "showCacheSplash-onSplashScreenAdLoad-onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        AdLogger.info("KSSDK", "showCacheSplash-onSplashScreenAdLoad-onDownloadTipsDialogCancel");
    }
}
