/*
 * Drives the kuaishou, baidu, guangdiantong and sigmob sources through the engine's public calls
 * against the local server from ServerTestBase. Each test records listener calls as strings in
 * events, waits on conditions with waitFor, and moves the main looper's clock with idle. logged
 * matches fragments of the uploaded logs, which is how the tests prove that a failed source was
 * tried before the one that served. Reward tests also check the reward key the server's init
 * answered and the verify post.
 */
package ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETInformation;
import com.kc.openset.OSETSplash;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.OSETInsertCache;
import com.kc.openset.ad.OSETRewardVideoCache;
import com.kc.openset.ad.SortBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.mediation.report.AdReportUtil;
import server.ServerTestBase;

/**
 * The kuaishou, baidu, guangdiantong and sigmob sources through the engine's public calls: each ad
 * type each serves, and a failed load of each falling through to the next source.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaishouBaiduTencentSigmobTest extends ServerTestBase {
    /**
     * How long the stand-ins play a video or a splash, on the main looper's clock.
     */
    private static final long PLAY = 1000;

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

    /**
     * Service reward and verify are both off, so the play runs with no server key and nothing is
     * verified.
     */
    @Test
    public void aFailedLoadOfEachRewardSourceFallsToTheNext() throws Exception {
        OSETRewardVideoCache.getInstance().setContext(activity).setVerify(false).setServiceReward(false).setPosId("reward_fallback_d").startLoad();
        OSETRewardVideoCache.getInstance().setOSETVideoListener(events).showAd(activity);
        waitFor(() -> events.contains("start"));
        for (String plat : new String[]{"kuaishou", "baidu", "guangdiantong", "sigmob"}) {
            // The loop waits for an error log from each of the four sources; it checks that each
            // one was logged, not the order in which they were logged.
            waitFor(() -> logged("\"plat\":\"" + plat + "\"", "\"resultType\":\"error\""));
        }
        idle(PLAY);
        // The trailing spaces in "end ", "reward " and "close " show an empty reward key, since no
        // init was asked for.
        assertEquals(Arrays.asList("load", "show", "start", "end ", "reward ", "close "), events);
        assertTrue(server.received("/reward/ad/verify").isEmpty());
    }

    /**
     * A reward that baidu reports as not verified is not given.
     */
    @Test
    public void anUnverifiedBaiduRewardIsNotGiven() throws Exception {
        // The reward listener is driven directly: onRewardVerify(false), with idle(0) running the
        // posted tasks, must leave events empty.
        BaiduAdLoader loader = new BaiduAdLoader();
        loader.setOnSetVideoListener(events);
        new RewardCacheListener(loader, activity, "reward_baidu", new SortBean(new JSONObject(), null), false, "request", null, "slot")
                .onRewardVerify(false);
        idle(0);
        assertEquals(Arrays.asList(), events);
    }

    @Test
    public void interstitialFromKuaishou() throws Exception {
        // The interstitial has no separate load step; showAd on the cache loads and shows it, and
        // after PLAY it closes on its own.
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
        // An error log of adType 1 from kuaishou shows that a first splash attempt failed before
        // the shown one.
        waitFor(() -> logged("\"plat\":\"kuaishou\"", "\"resultType\":\"error\"", "\"adType\":1"));
    }

    @Test
    public void bannerFromKuaishouAfterAFailedOneAndItsDislike() throws Exception {
        new OSETBanner().show(activity, "banner_kuaishou", container, events);
        waitFor(() -> events.contains("show"));
        assertEquals(1, container.getChildCount());
        // closeCorner finds the banner's dislike control; clicking it must empty the container and
        // report close.
        closeCorner(container.getChildAt(0)).performClick();
        waitFor(() -> events.contains("close"));
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("show", "close"), events);
        // A banner is adType 3, and both its close and the earlier failed load are uploaded.
        waitFor(() -> logged("\"plat\":\"kuaishou\"", "\"resultType\":\"close\"", "\"adType\":3"));
        waitFor(() -> logged("\"plat\":\"kuaishou\"", "\"resultType\":\"error\"", "\"adType\":3"));
    }

    @Test
    public void informationFromKuaishou() throws Exception {
        // Asking for 2 gives "loaded 2" and one "show view" per view; the impression is uploaded
        // as adType 6.
        OSETInformation.getInstance().show(activity, 300, 0, "info_kuaishou", 2, events);
        waitFor(() -> events.size() == 3);
        assertEquals(Arrays.asList("loaded 2", "show view", "show view"), events);
        waitFor(() -> logged("\"plat\":\"kuaishou\"", "\"resultType\":\"imp\"", "\"adType\":6"));
    }

    @Test
    public void informationFromBaiduAfterAFailedKuaishou() throws Exception {
        // A failed kuaishou load is logged first, then baidu serves the one view and logs its
        // impression.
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
        // Verify and service reward are on, and the user id is set before the load so the init and
        // the verify carry it.
        BaseRewardVideoCache cache = OSETRewardVideoCache.getInstance().setContext(activity).setVerify(true).setServiceReward(true).setPosId(posId);
        cache.setUserId("user-1");
        cache.startLoad();
        cache.setOSETVideoListener(events).showAd(activity);
        // The wait has three parts: the video started, the server answered one init, and the
        // client already holds a key for that request id. Without the last, the end event could
        // carry an empty key.
        waitFor(() -> events.contains("start") && server.rewardKeys.size() == 1
                && !AdReportUtil.getKey(server.rewardKeys.keySet().iterator().next()).isEmpty());
        // The key is the server's answer for that request, and the end, reward and close events
        // must all carry it.
        String key = server.rewardKeys.values().iterator().next();
        idle(PLAY);
        assertEquals(Arrays.asList("load", "show", "start", "end " + key, "reward " + key, "close " + key), events);
        waitFor(() -> server.received("/reward/ad/verify").size() == 1);
        assertTrue(server.received("/reward/ad/verify").get(0).contains("\"userId\":\"user-1\""));
        // The close upload must name this source and carry the user id.
        waitFor(() -> logged("\"plat\":\"" + plat + "\"", "\"resultType\":\"close\"", "\"userId\":\"user-1\""));
    }
}
