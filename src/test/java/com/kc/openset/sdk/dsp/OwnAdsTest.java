/*
 * Loads each of the SDK's own ad types against ServerTestBase's server and checks the listener
 * calls, the sizes derived from each image's ratio, the codes passed to onNo, and the show and
 * click records uploaded to the log path. One OdEvents per test implements all three listener
 * interfaces and stores calls in a CopyOnWriteArrayList, because the polls read it while other
 * threads may add to it. AdStateCache.cache is cleared before each test so no entry from an
 * earlier test remains.
 */
package com.kc.openset.sdk.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kc.openset.sdk.dsp.banner.ODBannerView;
import com.kc.openset.sdk.dsp.banner.ODWebViewActivity;
import com.kc.openset.sdk.dsp.dialog.ODInsertView;
import com.kc.openset.sdk.dsp.reward.ODRewardVideo;
import com.kc.openset.sdk.dsp.splash.ODSplash;
import com.kc.openset.sdk.dsp.util.ODInsertListener;
import com.kc.openset.sdk.dsp.util.ODListener;
import com.kc.openset.sdk.dsp.util.ODVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.core.AdStateCache;
import ad.insert.InsertDialog;
import app.content.AdConstants;
import server.ServerTestBase;

/**
 * The SDK's own ads against the local ad server: each type's load and view, the error codes, clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest extends ServerTestBase {
    private final OdEvents od = new OdEvents();

    @Before
    public void clearCache() {
        AdStateCache.cache.clear();
    }

    @Test
    public void interstitialIsShownWithTheImageRatioAndBackClosesIt() throws Exception {
        ODInsertView insert = new ODInsertView(activity, "od_insert", od);
        insert.load();
        await("onLoaded");

        insert.showCacheInsert(activity);
        InsertDialog dialog = (InsertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(od.list.contains("onShow"));
        ViewGroup.LayoutParams params = dialog.areaLayout.getLayoutParams();
        // Height follows width by 400/600, truncated to int; a width of 900 gives 600.
        assertEquals((int) (400.0 / 600 * params.width), params.height);
        idle(1000);
        // Exactly one show record for this ad and no click record: showing never counts as a
        // click.
        awaitLogs("\"result\":\"od-insert-1\",\"category\":\"odshow\"", 1);
        assertEquals(0, logs("\"category\":\"odclick\""));

        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(od.list.contains("onClose"));
    }

    @Test
    public void bannerIsRenderedInItsContainerWithTheImageRatio() throws Exception {
        new ODBannerView(activity, "od_banner", container, od).load();
        await("onLoadSuccess");

        assertEquals(1, container.getChildCount());
        View area = container.findViewById(com.kc.openset.R.id.rl_area_one);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The banner spans the screen width, and its height is width × 100/640 truncated; 1080
        // pixels gives 168.
        assertEquals(width, area.getLayoutParams().width);
        assertEquals((int) (100.0 / 640 * width), area.getLayoutParams().height);
        idle(1000);
        assertTrue(od.list.contains("onShow"));
    }

    @Test
    public void unreachableServerGives70001() throws Exception {
        // Port 1 on the loopback address refuses the connection, which the reward load reports as
        // 70001.
        AdConstants.baseUrl = "http://127.0.0.1:1";
        new ODRewardVideo(activity, "od_reward", od).load();
        await("onNo 70001");
    }

    @Test
    public void bodyThatDoesNotParseGives70008() throws Exception {
        new ODInsertView(activity, "od_broken", od).load();
        await("onNo 70008");
    }

    @Test
    public void activityGoneGives70011() throws Exception {
        ODBannerView banner = new ODBannerView(activity, "od_banner", container, od);
        // The activity is destroyed before load, so the answer finds no activity: the code is
        // 70011 and nothing is added to the container.
        controller.pause().stop().destroy();
        banner.load();
        await("onNo 70011");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void serverRefusalPassesItsOwnCode() throws Exception {
        ODSplash.getInstance().showSplash(activity, "od_unknown", od);
        // A refusal from the server reaches onNo with the server's own code, 40004, not a local
        // one.
        await("onNo 40004");
    }

    @Test
    public void clickOpensTheLandingPageAndIsReportedOncePerAd() throws Exception {
        new ODBannerView(activity, "od_banner", container, od).load();
        await("onLoadSuccess");
        View image = container.findViewById(com.kc.openset.R.id.iv_one);

        // Both clicks open the landing page, so two intents are checked. Only one click record is
        // uploaded and one onClick made, since a click counts once per ad.
        image.performClick();
        image.performClick();
        for (int i = 0; i < 2; i++) {
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(ODWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://open-set-api.adservice.example/landing/banner", page.getStringExtra("url"));
        }
        awaitLogs("\"result\":\"od-banner-1\",\"category\":\"odclick\"", 1);
        // Gives a second click record time to arrive, so the count of 1 that follows is not just a
        // slow upload.
        Thread.sleep(200);
        assertEquals(1, logs("\"category\":\"odclick\""));
        assertEquals(1, od.count("onClick"));
    }

    private void await(String event) throws Exception {
        waitFor(() -> od.list.contains(event));
    }

    private void awaitLogs(String part, int count) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, about 5 seconds. It then asserts the exact count, so
        // extra records fail too.
        for (int i = 0; i < 100 && logs(part) < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, logs(part));
    }

    private int logs(String part) {
        int n = 0;
        // Counts upload bodies that contain part; each body counts once, however often the part
        // appears in it.
        for (String body : server.received("/log/upload")) {
            n += body.contains(part) ? 1 : 0;
        }
        return n;
    }

    private static class OdEvents implements ODListener, ODInsertListener, ODVideoListener {
        final List<String> list = new CopyOnWriteArrayList<>();

        int count(String event) {
            int n = 0;
            for (String e : list) {
                n += e.equals(event) ? 1 : 0;
            }
            return n;
        }

        public void onLoadSuccess() {
            list.add("onLoadSuccess");
        }

        public void onLoaded() {
            list.add("onLoaded");
        }

        public void onLoad() {
            list.add("onLoad");
        }

        public void onShow() {
            list.add("onShow");
        }

        public void onClose() {
            list.add("onClose");
        }

        public void onClick() {
            list.add("onClick");
        }

        /**
         * Only the code is kept; the expected strings never depend on the message text.
         */
        public void onNo(int code, String message) {
            list.add("onNo " + code);
        }

        public void onVideoSkip() {
            list.add("onVideoSkip");
        }

        public void onVideoEnd() {
            list.add("onVideoEnd");
        }
    }
}
