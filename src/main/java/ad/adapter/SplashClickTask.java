/*
 * Posted on a splash click; tells splashSdk's OSETListener, read when the task runs, and does
 * nothing if it is null.
 */
package ad.adapter;

public class SplashClickTask implements Runnable {
    public final SplashCallback callback;

    @Override
    public void run() {
        if (callback.splashSdk.listener != null) {
            callback.splashSdk.listener.onClick();
        }
    }

    public SplashClickTask(SplashCallback callback) {
        this.callback = callback;
    }
}
