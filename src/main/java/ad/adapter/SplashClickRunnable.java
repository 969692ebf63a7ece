/*
 * Posted by SplashLoadListener.onAdClicked so the host listener gets onClick on the main thread;
 * it does nothing when no listener is set.
 */
package ad.adapter;

public class SplashClickRunnable implements Runnable {
    public final SplashLoadListener loadListener;

    public SplashClickRunnable(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        if (loadListener.sdk.listener != null) {
            loadListener.sdk.listener.onClick();
        }
    }
}
