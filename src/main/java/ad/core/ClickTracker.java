package ad.core;

import com.kc.openset.sdk.dsp.util.StateListener;

/**
 * Reports clicks on the SDK's own ad that is on screen.
 */
public class ClickTracker {
    private static final ClickTracker INSTANCE = new ClickTracker();
    /**
     * The ad the reports are about.
     */
    public String key;

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    public void track(String requestId, StateListener listener) {
        key = requestId;
    }

    public void bind(String adKey, StateListener listener) {
        track(adKey, listener);
    }

    public void report() {
        EventReporter.getInstance().report("odclick", key);
    }
}
