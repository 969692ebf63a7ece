/*
 * Posted when a splash load fails; reports requestId and key to the cache listener given at load
 * time, then clears splashSdk's listeners.
 */
package ad.adapter;

public class SplashFailTask implements Runnable {
    public final SplashCallback callback;

    public SplashFailTask(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onFail(callback.requestId, callback.key);
        callback.splashSdk.removerListener();
    }
}
