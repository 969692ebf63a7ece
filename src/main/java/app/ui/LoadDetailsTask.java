/*
 * Wraps the static OSETConstellatoryDetailsActivity.loadDetails call for the given activity in a
 * Runnable, so the load can be handed to anything that runs one.
 */
package app.ui;

import com.kc.openset.activity.OSETConstellatoryDetailsActivity;

public class LoadDetailsTask implements Runnable {

    public final OSETConstellatoryDetailsActivity activity;

    public LoadDetailsTask(OSETConstellatoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OSETConstellatoryDetailsActivity.loadDetails(activity);
    }
}
