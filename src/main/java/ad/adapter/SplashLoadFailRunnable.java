/*
 * Posted by SplashLoadListener.onAdFailedToLoad when the load has not timed out; it reports the
 * request id and key, then clears the adapter's listener and container.
 */
package ad.adapter;

public class SplashLoadFailRunnable implements Runnable {
    public final SplashLoadListener loadListener;

    public SplashLoadFailRunnable(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        loadListener.cacheListener.onFail(loadListener.requestId, loadListener.adKey);
        loadListener.sdk.removerListener();
    }
}
