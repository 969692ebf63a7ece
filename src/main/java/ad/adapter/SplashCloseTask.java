/*
 * Posted on splash close; notifies splashSdk's OSETListener if one is still set, then clears both
 * of splashSdk's listeners so later events reach neither.
 */
package ad.adapter;

public class SplashCloseTask implements Runnable {
    public final SplashCallback callback;

    @Override
    public void run() {
        if (callback.splashSdk.listener != null) {
            callback.splashSdk.listener.onClose();
        }
        callback.splashSdk.removerListener();
    }

    public SplashCloseTask(SplashCallback callback) {
        this.callback = callback;
    }
}
