/*
 * Posted by SplashLoadListener.onAdShown to call onShow on the main thread, and skipped when no
 * listener is set.
 */
package ad.adapter;

public class SplashShowRunnable implements Runnable {
    public final SplashLoadListener loadListener;

    public SplashShowRunnable(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        if (loadListener.sdk.listener != null) {
            loadListener.sdk.listener.onShow();
        }
    }
}
