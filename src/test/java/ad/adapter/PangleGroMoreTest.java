package ad.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kc.openset.OSETBanner;
import com.kc.openset.OSETFullVideo;
import com.kc.openset.OSETInformation;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETSplash;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.OSETInsertCache;
import com.kc.openset.ad.OSETRewardVideoCache;
import com.kc.openset.sdk.BaseSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import server.LocalServer;

/**
 * The chuanshanjia (Pangle) and gromore sources through the engine's public calls; each position's
 * sources are in the local server's sort.json.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleGroMoreTest {
    private LocalServer server;
    private Activity activity;
    private FrameLayout container;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdConstants.baseUrl = server.url();
        AdConstants.appKey = "app_test";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        BaseSdk.isServiceReward = false;
        AdConstants.baseUrl = "";
        server.stop();
    }

    @Test
    public void rewardFromChuanshanjiaAfterGroMoreFails() throws Exception {
        reward("reward_csj", TTAdNative.PLAY_MILLIS);
    }

    @Test
    public void rewardFromGroMoreAfterChuanshanjiaFails() throws Exception {
        reward("reward_gromore", com.bytedance.msdk.api.v2.ad.reward.GMRewardAd.PLAY_MILLIS);
    }

    /**
     * With service reward on, the video's start asks the server for a reward key; the end, reward
     * and close carry it, and the reward is verified with the server.
     */
    private void reward(String posId, long playMillis) throws Exception {
        BaseRewardVideoCache cache = OSETRewardVideoCache.getInstance().setContext(activity).setVerify(true).setServiceReward(true).setPosId(posId);
        cache.setUserId("user1");
        cache.startLoad();
        cache.setOSETVideoListener(events).showAd(activity);
        waitFor(() -> events.list.contains("onVideoStart") && server.rewardKeys.size() == 1);
        Map.Entry<String, String> init = server.rewardKeys.entrySet().iterator().next();
        waitFor(() -> !AdReportUtil.getKey(init.getKey()).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(playMillis));
        String key = init.getValue();
        waitFor(() -> events.list.contains("onClose " + key));
        assertEquals(asList("onLoad", "onShow", "onVideoStart", "onVideoEnd " + key, "onReward " + key, "onClose " + key), events.list);
        waitFor(() -> server.received("/reward/ad/verify").size() == 1);
        assertTrue(server.received("/reward/ad/verify").get(0).contains(init.getKey()));
        assertTrue(server.received("/reward/ad/init").get(0).contains("user1"));
    }

    @Test
    public void fullScreenVideoFromChuanshanjia() throws Exception {
        OSETFullVideo video = new OSETFullVideo();
        video.load(activity, "full_csj", events);
        waitFor(() -> events.list.contains("onLoad"));
        video.showAd(activity);
        waitFor(() -> events.list.contains("onVideoStart"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdNative.PLAY_MILLIS));
        waitFor(() -> events.list.contains("onClose "));
        assertEquals(asList("onLoad", "onShow", "onVideoStart", "onVideoEnd ", "onClose "), events.list);
    }

    /**
     * The interstitial is a full-screen video whose events are uploaded as an interstitial's; a
     * failed first source falls through to the next.
     */
    @Test
    public void interstitialFromChuanshanjiaAfterAFailedLoad() throws Exception {
        OSETInsertCache.getInstance().setContext(activity).setPosId("insert_csj").setOSETListener(events).showAd(activity);
        waitFor(() -> events.list.contains("onShow"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdNative.PLAY_MILLIS));
        waitFor(() -> events.list.contains("onClose"));
        assertEquals(asList("onShow", "onClose"), events.list);
        waitFor(() -> logs("\"resultType\":\"close\"").size() == 1);
        assertTrue(logs("\"resultType\":\"close\"").get(0).contains("\"adType\":2"));
        waitFor(() -> logs("\"resultType\":\"error\"").size() == 1);
    }

    /**
     * A dislike of the chuanshanjia banner (its close corner) empties the container and closes.
     */
    @Test
    public void bannerFromChuanshanjiaAfterGroMoreFailsAndItsDislike() throws Exception {
        new OSETBanner().show(activity, "banner_csj", container, events);
        waitFor(() -> events.list.contains("onShow"));
        assertEquals(1, container.getChildCount());
        closeCorner(container.getChildAt(0)).performClick();
        waitFor(() -> events.list.contains("onClose"));
        assertEquals(0, container.getChildCount());
        assertEquals(asList("onShow", "onClose"), events.list);
    }

    @Test
    public void bannerFromGroMoreAndItsClose() throws Exception {
        new OSETBanner().show(activity, "banner_gromore", container, events);
        waitFor(() -> events.list.contains("onShow"));
        closeCorner(container.getChildAt(0)).performClick();
        waitFor(() -> events.list.contains("onClose"));
        assertEquals(0, container.getChildCount());
        assertEquals(asList("onShow", "onClose"), events.list);
    }

    @Test
    public void splashFromGroMoreAfterAFailedLoad() throws Exception {
        OSETSplash.getInstance().show(activity, container, "splash_gromore", events);
        waitFor(() -> events.list.contains("onShow"));
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMSplashAd.PLAY_MILLIS));
        waitFor(() -> events.list.contains("onClose"));
        assertEquals(asList("onShow", "onClose"), events.list);
    }

    @Test
    public void informationFromChuanshanjia() throws Exception {
        information("info_csj", 2);
    }

    @Test
    public void informationFromGroMoreAfterChuanshanjiaFails() throws Exception {
        information("info_gromore", 1);
    }

    /**
     * The listener gets the views; one shown reports its show, and its dislike closes it.
     */
    private void information(String posId, int count) throws Exception {
        OSETInformation.getInstance().show(activity, 600, 0, posId, count, events);
        waitFor(() -> !events.views.isEmpty());
        container.addView(events.views.get(0));
        closeCorner(events.views.get(0)).performClick();
        waitFor(() -> events.closed != null);
        assertSame(events.views.get(0), events.closed);
        assertEquals(asList("loadSuccess " + count, "onShow", "onClose"), events.list);
    }

    private static View closeCorner(View adView) {
        return ((ViewGroup) adView).getChildAt(0);
    }

    private List<String> logs(String part) {
        List<String> found = new ArrayList<>();
        for (String body : server.received("/log/upload")) {
            if (body.contains(part)) {
                found.add(body);
            }
        }
        return found;
    }

    /**
     * Runs the main looper until done holds (the server answers on its own threads).
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static class Events implements OSETVideoListener, OSETListener, OSETInformationListener {
        final List<String> list = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        View closed;

        public void onLoad() {
            list.add("onLoad");
        }

        public void onShow() {
            list.add("onShow");
        }

        public void onVideoStart() {
            list.add("onVideoStart");
        }

        public void onVideoEnd(String key) {
            list.add("onVideoEnd " + key);
        }

        public void onClose(String key) {
            list.add("onClose " + key);
        }

        public void onClick() {
            list.add("onClick");
        }

        public void onReward(String key) {
            list.add("onReward " + key);
        }

        public void onClose() {
            list.add("onClose");
        }

        public void onError(String code, String message) {
            list.add("onError " + code);
        }

        public void onRenderFail(View view) {
            list.add("onRenderFail");
        }

        public void onRenderSuess(View view) {
            list.add("onRenderSuess");
        }

        public void onShow(View view) {
            list.add("onShow");
        }

        public void onClick(View view) {
            list.add("onClick");
        }

        public void onClose(View view) {
            list.add("onClose");
            closed = view;
        }

        public void onVideoPlayError(View view, String code, String message) {
            list.add("onVideoPlayError");
        }

        public void loadSuccess(List<View> views) {
            list.add("loadSuccess " + views.size());
            this.views.addAll(views);
        }
    }
}
