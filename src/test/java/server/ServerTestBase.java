/*
 * Sets up what the engine and ad tests share, in setUp. It starts a LocalServer, points baseUrl at
 * it, sets appKey and Waterfall.timeout, and gives a fresh activity a FrameLayout container as its
 * content. Events is both the listener the tests pass in and the ordered record of every callback
 * it hears; it also keeps the views delivered and the last closed view. waitFor runs ready
 * main-looper tasks in real time without moving the clock, while idle moves the clock without
 * waiting. tearDown resets the statics so a later test does not inherit them.
 */
package server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.Waterfall;
import com.kc.openset.sdk.BaseSdk;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.content.AdConstants;

/**
 * What the engine and ad tests share: the local server the SDK is pointed at, an activity with a
 * container, and the caller's listener recording each call.
 */
public abstract class ServerTestBase {
    protected LocalServer server;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected FrameLayout container;
    protected final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdConstants.baseUrl = server.url();
        AdConstants.appKey = "kc-demo-app";
        // A static shared by all ad loads, reassigned in every setUp.
        Waterfall.timeout = 3000;
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // Reset after each test because static flags like this one would otherwise carry into the
        // next test.
        BaseSdk.isServiceReward = false;
        AdConstants.baseUrl = "";
        server.stop();
    }

    /**
     * Whether one body uploaded to the log path holds all the parts.
     */
    protected boolean logged(String... parts) {
        // Each body is checked separately, so for parts "a" and "b", one body with "a" and another
        // with "b" gives false.
        for (String body : server.received("/log/upload")) {
            boolean all = true;
            for (String part : parts) {
                // With no parts, all stays true and any single uploaded body matches; with no
                // bodies the result is false.
                all &= body.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper, in real time, until done; the looper's clock stands still.
     */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // A ten-second wall-clock limit, after which the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs only tasks already due; postDelayed work never runs here, since the clock does
            // not move.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("timed out");
    }

    protected static void idle(long millis) {
        // Advances the looper clock by millis and runs whatever becomes due, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The close corner of a stand-in's banner or feed ad view: its first child.
     */
    protected static View closeCorner(View adView) {
        // Throws ClassCastException if the view passed in is not a ViewGroup.
        return ((ViewGroup) adView).getChildAt(0);
    }

    /**
     * A single object serves all three listener interfaces, so the list order is the order of
     * every callback across them.
     */
    protected static class Events extends ArrayList<String> implements OSETListener, OSETVideoListener, OSETInformationListener {
        public final List<View> views = new ArrayList<>();
        public View closed;
        /**
         * Run right after "load" is recorded, letting a test act at the moment of loading.
         */
        public Runnable onLoad;

        @Override
        public void onError(String code, String message) {
            add("error " + code);
        }

        @Override
        public void onShow() {
            add("show");
        }

        @Override
        public void onClick() {
            add("click");
        }

        @Override
        public void onClose() {
            add("close");
        }

        @Override
        public void onLoad() {
            add("load");
            if (onLoad != null) {
                onLoad.run();
            }
        }

        @Override
        public void onVideoStart() {
            add("start");
        }

        @Override
        public void onVideoEnd(String key) {
            // A null key is recorded as "end null".
            add("end " + key);
        }

        @Override
        public void onClose(String key) {
            add("close " + key);
        }

        @Override
        public void onReward(String key) {
            add("reward " + key);
        }

        @Override
        public void onRenderFail(View view) {
            add("render fail");
        }

        @Override
        public void onRenderSuess(View view) {
            add("rendered");
        }

        @Override
        public void onShow(View view) {
            add("show view");
        }

        @Override
        public void onClick(View view) {
            add("click view");
        }

        @Override
        public void onClose(View view) {
            add("close view");
            // Keeps only the most recently closed view.
            closed = view;
        }

        @Override
        public void onVideoPlayError(View view, String code, String message) {
            add("play error " + code);
        }

        @Override
        public void loadSuccess(List<View> views) {
            add("loaded " + views.size());
            // Views accumulate across loads, while the entry records only this batch's count.
            this.views.addAll(views);
        }
    }
}
