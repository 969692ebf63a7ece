/*
 * Posted by SplashLoadListener.onAdClosed; it delivers onClose on the main thread, then clears the
 * adapter's listener and container, so later cached shows fail.
 */
package ad.adapter;

public class SplashCloseRunnable implements Runnable {
    public final SplashLoadListener loadListener;

    @Override
    public void run() {
        if (loadListener.sdk.listener != null) {
            loadListener.sdk.listener.onClose();
        }
        loadListener.sdk.removerListener();
    }

    public SplashCloseRunnable(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }
}
