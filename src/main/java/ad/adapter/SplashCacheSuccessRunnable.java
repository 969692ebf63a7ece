/*
 * Posted to the main handler by SplashLoadListener.onAdLoaded; it hands the loaded splash ad's
 * CacheData to that load's cache listener.
 */
package ad.adapter;

import com.kc.openset.ad.CacheData;

public class SplashCacheSuccessRunnable implements Runnable {
    public final SplashLoadListener loadListener;
    public final CacheData data;

    public SplashCacheSuccessRunnable(SplashLoadListener loadListener, CacheData data) {
        this.loadListener = loadListener;
        this.data = data;
    }

    @Override
    public void run() {
        loadListener.cacheListener.onSuccess(data);
    }
}
