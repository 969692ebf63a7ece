/*
 * Satisfies OSETListener for the constellatory screen with no behaviour: the constructor discards
 * the activity and every callback is empty.
 */
package app.ui;

import com.kc.openset.OSETListener;
import com.kc.openset.activity.OSETConstellatoryActivity;

public class ConstellatoryListener implements OSETListener {

    public ConstellatoryListener(OSETConstellatoryActivity constellatoryActivity) {
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onError(String s, String s1) {

    }

    @Override
    public void onShow() {

    }
}
