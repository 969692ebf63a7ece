package ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETInformation;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETSplash;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.OSETInsertCache;
import com.kc.openset.ad.OSETRewardVideoCache;
import com.kc.openset.ad.Waterfall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import server.LocalServer;

/**
 * The kuaishou, baidu, guangdiantong and sigmob sources through the engine's public calls: each ad
 * type each serves, and a failed load of each falling through to the next source.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaishouBaiduTencentSigmobTest {
    /**
     * How long the stand-ins play a video or a splash, on the main looper's clock.
     */
    private static final long PLAY = 1000;
    private LocalServer server;
    private Activity activity;
    private FrameLayout container;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdConstants.baseUrl = server.url();
        AdConstants.appKey = "kc-demo-app";
        Waterfall.timeout = 3000;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rewardFromKuaishou() throws Exception {
        playReward("reward_kuaishou", "kuaishou");
    }

    @Test
    public void rewardFromBaidu() throws Exception {
        playReward("reward_baidu", "baidu");
    }

    @Test
    public void rewardFromGuangdiantong() throws Exception {
        playReward("reward_guangdiantong", "guangdiantong");
    }

    @Test
    public void rewardFromSigmob() throws Exception {
        playReward("reward_sigmob", "sigmob");
    }

    @Test
    public void aFailedLoadOfEachRewardSourceFallsToTheNext() throws Exception {
        OSETRewardVideoCache.getInstance().setContext(activity).setVerify(false).setServiceReward(false).setPosId("reward_fallback_d").startLoad();
        OSETRewardVideoCache.getInstance().setOSETVideoListener(events).showAd(activity);
        waitFor(() -> events.contains("start"));
        for (String plat : new String[]{"kuaishou", "baidu", "guangdiantong", "sigmob"}) {
            waitFor(() -> logged("\"plat\":\"" + plat + "\"", "\"resultType\":\"error\""));
        }
        idle(PLAY);
        assertEquals(Arrays.asList("load", "show", "start", "end ", "reward ", "close "), events);
        assertTrue(server.received("/reward/ad/verify").isEmpty());
    }

    @Test
    public void interstitialFromKuaishou() throws Exception {
        OSETInsertCache.getInstance().setContext(activity).setPosId("insert_kuaishou").setOSETListener(events).showAd(activity);
        waitFor(() -> events.contains("show"));
        idle(PLAY);
        assertEquals(Arrays.asList("show", "close"), events);
    }

    @Test
    public void splashFromKuaishouAfterAFailedOne() throws Exception {
        OSETSplash.getInstance().show(activity, container, "splash_kuaishou", events);
        waitFor(() -> events.contains("show"));
        assertEquals(1, container.getChildCount());
        idle(PLAY);
        assertEquals(Arrays.asList("show", "close"), events);
        waitFor(() -> logged("\"plat\":\"kuaishou\"", "\"resultType\":\"error\"", "\"adType\":1"));
    }

    @Test
    public void bannerFromKuaishouAfterAFailedOne() throws Exception {
        new OSETBanner().show(activity, "banner_kuaishou", container, events);
        waitFor(() -> events.contains("show"));
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("show"), events);
        waitFor(() -> logged("\"plat\":\"kuaishou\"", "\"resultType\":\"imp\"", "\"adType\":3"));
        waitFor(() -> logged("\"plat\":\"kuaishou\"", "\"resultType\":\"error\"", "\"adType\":3"));
    }

    @Test
    public void informationFromKuaishou() throws Exception {
        OSETInformation.getInstance().show(activity, 300, 0, "info_kuaishou", 2, events);
        waitFor(() -> events.size() == 3);
        assertEquals(Arrays.asList("loaded 2", "show view", "show view"), events);
        waitFor(() -> logged("\"plat\":\"kuaishou\"", "\"resultType\":\"imp\"", "\"adType\":6"));
    }

    @Test
    public void informationFromBaiduAfterAFailedKuaishou() throws Exception {
        OSETInformation.getInstance().show(activity, 300, 0, "info_baidu", 1, events);
        waitFor(() -> events.size() == 2);
        assertEquals(Arrays.asList("loaded 1", "show view"), events);
        waitFor(() -> logged("\"plat\":\"kuaishou\"", "\"resultType\":\"error\"", "\"adType\":6"));
        waitFor(() -> logged("\"plat\":\"baidu\"", "\"resultType\":\"imp\"", "\"adType\":6"));
    }

    /**
     * A reward video loaded, played to its end and closed, with the key the server's reward init
     * answered and the server verify posted with the user id.
     */
    private void playReward(String posId, String plat) throws Exception {
        BaseRewardVideoCache cache = OSETRewardVideoCache.getInstance().setContext(activity).setVerify(true).setServiceReward(true).setPosId(posId);
        cache.setUserId("user-1");
        cache.startLoad();
        cache.setOSETVideoListener(events).showAd(activity);
        waitFor(() -> events.contains("start") && server.rewardKeys.size() == 1
                && !AdReportUtil.getKey(server.rewardKeys.keySet().iterator().next()).isEmpty());
        String key = server.rewardKeys.values().iterator().next();
        idle(PLAY);
        assertEquals(Arrays.asList("load", "show", "start", "end " + key, "reward " + key, "close " + key), events);
        waitFor(() -> server.received("/reward/ad/verify").size() == 1);
        assertTrue(server.received("/reward/ad/verify").get(0).contains("\"userId\":\"user-1\""));
        waitFor(() -> logged("\"plat\":\"" + plat + "\"", "\"resultType\":\"close\"", "\"userId\":\"user-1\""));
    }

    private boolean logged(String... parts) {
        for (String body : server.received("/log/upload")) {
            boolean all = true;
            for (String part : parts) {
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
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("timed out");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static class Events extends ArrayList<String> implements OSETListener, OSETVideoListener, OSETInformationListener {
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
        }

        @Override
        public void onVideoStart() {
            add("start");
        }

        @Override
        public void onVideoEnd(String key) {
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
        }

        @Override
        public void onVideoPlayError(View view, String code, String message) {
            add("play error " + code);
        }

        @Override
        public void loadSuccess(List<View> views) {
            add("loaded " + views.size());
        }
    }
}
