/*
 * Drives the ad engine through its public entry calls against the server from ServerTestBase;
 * activity, container, events, server, waitFor, idle and logged all come from that base. Only the
 * position id changes between cases, so the server's answer for that id decides which source
 * serves. events is passed as the listener to every call, and its list is compared whole. Progress
 * inside a source is read from the records uploaded to the log path, through step.
 */
package com.kc.openset.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETFullVideo;
import com.kc.openset.OSETSDK;
import com.kc.openset.OSETSplash;
import com.kc.openset.listener.OSETInitListener;
import com.kc.openset.sdk.mat.MATVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import ad.mediation.report.AdReportUtil;
import server.ServerTestBase;

/**
 * The ad engine as callers use it: each public call from each source of the SDK's own and AdScope
 * ads, the waterfall's fallback on a failure and on a timeout, and init.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest extends ServerTestBase {
    @Test
    public void initAnswersOnSuccessForAKnownKeyAndOnErrorForAnEmptyOne() throws Exception {
        // Each init is awaited before the next, so the two outcomes land in events in a fixed
        // order.
        Application app = RuntimeEnvironment.getApplication();
        OSETSDK.getInstance().init(app, "kc-demo-app", new InitEvents());
        waitFor(() -> events.size() == 1);
        OSETSDK.getInstance().init(app, "", new InitEvents());
        waitFor(() -> events.size() == 2);
        assertEquals(Arrays.asList("init ok", "init error unknown app key"), events);
    }

    @Test
    public void splashFromFp() throws Exception {
        // The splash view is in the container on show. After idle(5000) it has been removed and
        // close recorded, with nothing else in between.
        OSETSplash.getInstance().show(activity, container, "splash_fp", events);
        waitFor(() -> events.contains("show"));
        assertEquals(1, container.getChildCount());
        idle(5000);
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("show", "close"), events);
    }

    @Test
    public void splashFromAdScope() throws Exception {
        OSETSplash.getInstance().show(activity, container, "splash_adscope", events);
        // Waits for the request record before idling, so the show that follows comes from that
        // source's answer.
        waitFor(() -> step("adscope", "request"));
        idle(200);
        waitFor(() -> events.contains("show"));
        idle(5000);
        assertEquals(Arrays.asList("show", "close"), events);
    }

    @Test
    public void insertFromFp() throws Exception {
        OSETInsertCache.getInstance().setContext(activity).setPosId("insert_fp").setOSETListener(events).showAd(activity);
        waitFor(() -> events.contains("show"));
        // Dismissing the latest dialog closes the insert; idle(0) runs the posted close callback
        // before the check.
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(Arrays.asList("show", "close"), events);
    }

    @Test
    public void rewardFromFp() throws Exception {
        playReward("reward_fp");
    }

    @Test
    public void rewardFromOpenDsp() throws Exception {
        playReward("reward_opendsp");
    }

    @Test
    public void fullVideoFromOpenDsp() throws Exception {
        final OSETFullVideo video = new OSETFullVideo();
        // The onLoad hook shows the video as soon as it has loaded, so load precedes show in the
        // expected list.
        events.onLoad = () -> video.showAd(activity);
        video.load(activity, "full_opendsp", events);
        ActivityController<MATVideoActivity> screen = play();
        // Firing the video view's completion listener ends playback; tearing the screen down gives
        // the close. The empty suffixes on end and close hold the key that reward videos carry.
        shadowOf(screen.get().videoView).getOnCompletionListener().onCompletion(null);
        screen.pause().stop().destroy();
        idle(0);
        assertEquals(Arrays.asList("load", "show", "start", "end ", "close "), events);
    }

    @Test
    public void bannerFromOpenDsp() throws Exception {
        new OSETBanner().show(activity, "banner_opendsp", container, events);
        waitFor(() -> container.getChildCount() == 1);
        // After idle(1000) only show has arrived, so a banner reports nothing more while it stays
        // up.
        idle(1000);
        assertEquals(Arrays.asList("show"), events);
    }

    @Test
    public void aFailedSourceFallsToTheNext() throws Exception {
        OSETSplash.getInstance().show(activity, container, "splash_fallback", events);
        // The first source is asked and fails; a later one shows. The failure record is awaited
        // only after show, and it adds nothing to events.
        waitFor(() -> step("adscope", "request"));
        idle(200);
        waitFor(() -> events.contains("show"));
        waitFor(() -> step("adscope", "error"));
        assertEquals(Arrays.asList("show"), events);
    }

    @Test
    public void aSourceThatTimesOutFallsToTheNextAndItsLateAnswerReachesNoListener() throws Exception {
        // Shortens the wait for a source to 50, so idle(60) passes it. The source answers late,
        // after the next one has shown, and the container still holds one view while events holds
        // one show.
        Waterfall.timeout = 50;
        OSETSplash.getInstance().show(activity, container, "splash_timeout", events);
        waitFor(() -> step("adscope", "request"));
        idle(60);
        waitFor(() -> events.contains("show"));
        idle(100);
        waitFor(() -> step("adscope", "success"));
        assertEquals(Arrays.asList("show"), events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void noSourceLeftGivesOnError() throws Exception {
        // No source can fill reward_none, so showing after startLoad yields only error S70001.
        OSETRewardVideoCache.getInstance().setContext(activity).setPosId("reward_none").startLoad();
        OSETRewardVideoCache.getInstance().setOSETVideoListener(events).showAd(activity);
        waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("error S70001"), events);
    }

    /**
     * A reward video as the plug-in asks for it: loaded, played to its end, closed.
     */
    private void playReward(String posId) throws Exception {
        // With verification and server reward on, the load registers one reward key with the
        // server. The key's value is then expected as the suffix on end, reward and close, and one
        // verify request follows the close.
        BaseRewardVideoCache cache = OSETRewardVideoCache.getInstance().setContext(activity).setVerify(true).setServiceReward(true).setPosId(posId);
        cache.setUserId("user-1");
        cache.startLoad();
        cache.setOSETVideoListener(events).showAd(activity);
        ActivityController<MATVideoActivity> screen = play();
        // Waits until the server holds exactly one key and AdReportUtil.getKey of it is non-empty,
        // so the value read next is final.
        waitFor(() -> server.rewardKeys.size() == 1 && !AdReportUtil.getKey(server.rewardKeys.keySet().iterator().next()).isEmpty());
        String key = server.rewardKeys.values().iterator().next();
        shadowOf(screen.get().videoView).getOnCompletionListener().onCompletion(null);
        screen.pause().stop().destroy();
        idle(0);
        assertEquals(Arrays.asList("load", "show", "start", "end " + key, "reward " + key, "close " + key), events);
        waitFor(() -> server.received("/reward/ad/verify").size() == 1);
    }

    /**
     * Opens the video screen the ad asked for.
     */
    private ActivityController<MATVideoActivity> play() throws Exception {
        final Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent that it polls for.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MATVideoActivity.class, started[0]).setup();
    }

    /**
     * Whether the source's step of that result was uploaded to the log path.
     */
    private boolean step(String plat, String resultType) {
        // Passes the JSON pairs for the source name and result type to logged, so both must appear
        // in one uploaded record.
        return logged("\"plat\":\"" + plat + "\"", "\"resultType\":\"" + resultType + "\"");
    }

    /**
     * Writes into the same events list so init outcomes can be compared in order.
     */
    private class InitEvents implements OSETInitListener {
        @Override
        public void onError(String message) {
            events.add("init error " + message);
        }

        @Override
        public void onSuccess() {
            events.add("init ok");
        }
    }
}
