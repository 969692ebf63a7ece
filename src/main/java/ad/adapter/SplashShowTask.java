/*
 * Run on the UI thread when a splash shows; forwards onShow to splashSdk's OSETListener if one is
 * set at that moment.
 */
package ad.adapter;

public class SplashShowTask implements Runnable {
    public final SplashCallback callback;

    @Override
    public void run() {
        if (callback.splashSdk.listener != null) {
            callback.splashSdk.listener.onShow();
        }
    }

    public SplashShowTask(SplashCallback callback) {
        this.callback = callback;
    }
}
