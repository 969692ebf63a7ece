package ad.core;

/**
 * Reports that the SDK's own ad on screen was seen.
 */
public class ImpressionTracker {
    private static final ImpressionTracker INSTANCE = new ImpressionTracker();

    public static ImpressionTracker getInstance() {
        return INSTANCE;
    }

    public void report() {
        EventReporter.getInstance().report("odshow", ClickTracker.getInstance().key);
    }
}
