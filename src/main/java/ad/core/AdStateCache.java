package ad.core;

import android.app.Activity;

import com.kc.openset.sdk.dsp.util.ODVideoListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State shared by the SDK's own ads.
 */
public class AdStateCache {
    /**
     * Marks of what was done once per ad id: id + "show", id + "click".
     */
    public static final Map<String, String> cache = new ConcurrentHashMap<>();
    /**
     * Each loaded video's listener, by the video's callbackKey.
     */
    public static final Map<String, ODVideoListener> callbacks = new ConcurrentHashMap<>();

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
