/*
 * Drives the chuanshanjia and gromore sources through the engine's public calls against the local
 * server, whose sort.json orders each position's sources. Reward tests follow one video from load
 * to close with service reward on: the start asks the server for a key, the later events carry it,
 * and a verify is posted. Other tests call a source's listener directly to check that an
 * unverified reward or a failed show gives nothing or only an error. The full-screen,
 * interstitial, banner, splash and information tests check each type's event list and, where a
 * source failed first, its uploaded logs.
 */
package ad.adapter;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kc.openset.OSETBanner;
import com.kc.openset.OSETFullVideo;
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

import java.util.Map;

import ad.mediation.report.AdReportUtil;
import server.ServerTestBase;

/**
 * The chuanshanjia (Pangle) and gromore sources through the engine's public calls; each position's
 * sources are in the local server's sort.json.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleGroMoreTest extends ServerTestBase {
    @Test
    public void rewardFromChuanshanjiaAfterGroMoreFails() throws Exception {
        // For reward_csj gromore fails first; the video then plays for TTAdNative.PLAY_MILLIS on
        // the looper's clock.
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
        // The video must have started and the server must have answered exactly one init before
        // the key can be read.
        waitFor(() -> events.contains("start") && server.rewardKeys.size() == 1);
        Map.Entry<String, String> init = server.rewardKeys.entrySet().iterator().next();
        // The client stores the key under the init's request id; waiting for it keeps the end
        // event from carrying an empty key.
        waitFor(() -> !AdReportUtil.getKey(init.getKey()).isEmpty());
        idle(playMillis);
        String key = init.getValue();
        // Events after idle may still be in flight, so the test waits for the keyed close before
        // checking the full list.
        waitFor(() -> events.contains("close " + key));
        assertEquals(asList("load", "show", "start", "end " + key, "reward " + key, "close " + key), events);
        waitFor(() -> server.received("/reward/ad/verify").size() == 1);
        // The verify body names the request id that the init was keyed by.
        assertTrue(server.received("/reward/ad/verify").get(0).contains(init.getKey()));
        // The init body carries the user id set on the cache.
        assertTrue(server.received("/reward/ad/init").get(0).contains("user1"));
    }

    /**
     * A reward that chuanshanjia reports as not verified is not given.
     */
    @Test
    public void anUnverifiedChuanshanjiaRewardIsNotGiven() throws Exception {
        ChuanshanjiaSdk sdk = new ChuanshanjiaSdk();
        sdk.setOnSetVideoListener(events);
        // onRewardVerify(false, ...) on the chuanshanjia interaction must give no reward and no
        // other event.
        new RewardVideoInteraction(sdk, activity, "reward_csj", new SortBean(new JSONObject(), null), true, "request", "key")
                .onRewardVerify(false, 0, "", 0, "");
        idle(0);
        assertEquals(emptyList(), events);
    }

    /**
     * A gromore reward video that fails to show is the caller's error, and its listener is let go.
     */
    @Test
    public void aGroMoreRewardThatFailsToShowIsAnError() throws Exception {
        GroMoreSdk sdk = new GroMoreSdk();
        sdk.setOnSetVideoListener(events);
        // A failed show reaches the caller as "error" plus the code, and the source's video
        // listener is set to null.
        new GroMoreRewardListener(sdk, activity, "reward_gromore", new SortBean(new JSONObject(), null), false, "request", "ad")
                .onRewardedAdShowFail(new AdError(AdError.NO_AD, "no ad"));
        idle(0);
        assertEquals(asList("error " + AdError.NO_AD), events);
        assertNull(sdk.videoListener);
    }

    @Test
    public void fullScreenVideoFromChuanshanjia() throws Exception {
        // A full video loads and shows in two calls; showAd follows only after "load".
        OSETFullVideo video = new OSETFullVideo();
        video.load(activity, "full_csj", events);
        waitFor(() -> events.contains("load"));
        video.showAd(activity);
        waitFor(() -> events.contains("start"));
        idle(TTAdNative.PLAY_MILLIS);
        waitFor(() -> events.contains("close "));
        // A full video has no reward step, and its end and close carry an empty key.
        assertEquals(asList("load", "show", "start", "end ", "close "), events);
    }

    /**
     * The interstitial is a full-screen video whose events are uploaded as an interstitial's; a
     * failed first source falls through to the next.
     */
    @Test
    public void interstitialFromChuanshanjiaAfterAFailedLoad() throws Exception {
        // The insert position's first source fails; the shown one closes after its play time and
        // is uploaded as adType 2.
        OSETInsertCache.getInstance().setContext(activity).setPosId("insert_csj").setOSETListener(events).showAd(activity);
        waitFor(() -> events.contains("show"));
        idle(TTAdNative.PLAY_MILLIS);
        waitFor(() -> events.contains("close"));
        assertEquals(asList("show", "close"), events);
        waitFor(() -> logged("\"resultType\":\"close\"", "\"adType\":2"));
        waitFor(() -> logged("\"resultType\":\"error\""));
    }

    /**
     * A dislike of the chuanshanjia banner (its close corner) empties the container and closes,
     * and is uploaded as a close.
     */
    @Test
    public void bannerFromChuanshanjiaAfterGroMoreFailsAndItsDislike() throws Exception {
        new OSETBanner().show(activity, "banner_csj", container, events);
        waitFor(() -> events.contains("show"));
        assertEquals(1, container.getChildCount());
        // Clicking the dislike corner must detach the banner and upload a close for chuanshanjia
        // as adType 3.
        closeCorner(container.getChildAt(0)).performClick();
        waitFor(() -> events.contains("close"));
        assertEquals(0, container.getChildCount());
        assertEquals(asList("show", "close"), events);
        waitFor(() -> logged("\"plat\":\"chuanshanjia\"", "\"resultType\":\"close\"", "\"adType\":3"));
    }

    @Test
    public void bannerFromGroMoreAndItsClose() throws Exception {
        new OSETBanner().show(activity, "banner_gromore", container, events);
        waitFor(() -> events.contains("show"));
        closeCorner(container.getChildAt(0)).performClick();
        waitFor(() -> events.contains("close"));
        assertEquals(0, container.getChildCount());
        assertEquals(asList("show", "close"), events);
    }

    @Test
    public void splashFromGroMoreAfterAFailedLoad() throws Exception {
        // The splash closes by itself after GMSplashAd.PLAY_MILLIS.
        OSETSplash.getInstance().show(activity, container, "splash_gromore", events);
        waitFor(() -> events.contains("show"));
        assertEquals(1, container.getChildCount());
        idle(GMSplashAd.PLAY_MILLIS);
        waitFor(() -> events.contains("close"));
        assertEquals(asList("show", "close"), events);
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
        // The information views go to the listener, not into a container, so the test attaches the
        // first view itself before using its dislike.
        OSETInformation.getInstance().show(activity, 600, 0, posId, count, events);
        waitFor(() -> !events.views.isEmpty());
        container.addView(events.views.get(0));
        closeCorner(events.views.get(0)).performClick();
        waitFor(() -> events.closed != null);
        assertSame(events.views.get(0), events.closed);
        // A dislike reports "close view" with the same view object that was shown.
        assertEquals(asList("loaded " + count, "show view", "close view"), events);
    }
}
