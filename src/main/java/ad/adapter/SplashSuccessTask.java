/*
 * Posted when a splash load succeeds; hands the prepared CacheData to the cache listener given at
 * load time, since SplashCallback has already checked the timeout before posting.
 */
package ad.adapter;

import com.kc.openset.ad.CacheData;

public class SplashSuccessTask implements Runnable {
    public final SplashCallback callback;
    public final CacheData cacheData;

    public SplashSuccessTask(SplashCallback callback, CacheData cacheData) {
        this.callback = callback;
        this.cacheData = cacheData;
    }

    @Override
    public void run() {
        callback.listener.onSuccess(cacheData);
    }
}
