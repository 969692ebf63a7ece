/*
 * Adapts a com.beizi.fusion SplashAd to the BaseSdk interface for splash ads. loadSplash keeps a
 * weak reference to the SortBean's container, uploads a request track log, and builds a SplashAd.
 * That ad's SplashLoadListener reports load results to the cache listener, and showCacheAd later
 * shows the cached ad in the same container. isUsable and showCacheAd both need the container to
 * still be reachable, so removerListener, which clears the listener and the container reference,
 * makes any cached ad unusable. SplashLoadListener and its runnables read and write the listener
 * and splashAd fields.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.RequiresPermission;

import app.content.AdConstants;

import com.beizi.fusion.SplashAd;
import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;

import java.lang.ref.WeakReference;

/**
 * AdScope对接 开屏广告
 */
public class AdScopeSplashSdk extends BaseSdk {

    /**
     * Timeout handed to the SplashAd constructor in loadSplash; a change applies only to loads
     * started afterwards.
     */
    public int timeoutMillis = 2500;
    /**
     * Main-thread handler; SplashLoadListener posts its host-facing callbacks through it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public OSETListener listener;
    public SplashAd splashAd;
    public String userId;

    /**
     * Weak, so a pending ad does not keep the container alive; once the container is collected,
     * isUsable and showCacheAd return false.
     */
    public WeakReference<ViewGroup> containerRef;

    @Override
    public BaseSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public boolean isUsable(Object obj, long loadTime) {
        if (obj == null) {
            return false;
        }
        // loadTime is ignored, so the age of a cached splash ad never makes it unusable here.
        if (obj instanceof SplashAd) {
            if (containerRef != null && containerRef.get() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void removerListener() {
        listener = null;
        containerRef = null;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener listener) {
        // A listener of any other OSETBaseListener type is ignored, and the previous listener
        // stays in place.
        if (listener instanceof OSETListener) {
            this.listener = (OSETListener) listener;
        }
    }


    @Override
    public boolean showCacheAd(Activity activity, Object ad, final long loadTime) {
        if (ad == null) {
            return false;
        }
        if (ad instanceof SplashAd) {
            if (containerRef != null && containerRef.get() != null) {
                // Shows the passed ad, not the splashAd field, in the container captured by the
                // most recent loadSplash.
                SplashAd splashAd = (SplashAd) ad;
                splashAd.show(containerRef.get());
                return true;
            }
        }
        return false;
    }

    /**
     * 广告请求
     */
    @RequiresPermission("android.permission.INTERNET")
    public void loadSplash(final Activity activity, final String posId, final SortBean sortBean, final AdLoadCacheListener cacheListener) {
        final Context context = activity.getApplicationContext();
        final String requestId = sortBean.getRequestId();
        final String adKey = sortBean.getKey();
        // Replaced on every load, so a later load changes where an earlier cached ad would be
        // shown.
        containerRef = new WeakReference<>(sortBean.getContainer());
        requestTrackLogUpLoad(context, posId, "adscope", userId, sortBean, getSplashAdType());

        // The listener holds this adapter, so its callbacks read and clear splashAd, listener and
        // timedOut on this instance.
        splashAd = new SplashAd(activity, null, adKey, new SplashLoadListener(this, context, posId, sortBean, requestId, adKey, cacheListener), timeoutMillis);
        splashAd.loadAd(AdConstants.WIDTH, AdConstants.HEIGHT);
    }
}
