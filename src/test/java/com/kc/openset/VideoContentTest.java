/*
 * Tests the video content page and its fragment through the public OSETVideoContent call, the
 * entry listener and the video-listener adapter; one Recorder collects every callback as a string.
 * The page's timer adds to currentTime only while an item plays. When currentTime reaches the down
 * time, it resets to 0 and takes one from rewardCount; on the last round it stays at the limit,
 * taskType becomes 0 and the timer stops. Tests act on contentPage and advance the main looper's
 * clock with seconds. Each test gets a fresh host and Recorder, and open sets the shared
 * singleton's options before each showing.
 */
package com.kc.openset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import ad.adapter.AdWrapper;
import ad.adapter.KsContentVideoListener;
import ad.adapter.KsEntryLoadListener;

import com.kc.openset.listener.OSETVideoContentFragmentListener;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsEntryElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoContentTest {

    /**
     * Implements both listener interfaces so one object can serve the activity, the fragment
     * adapter and the entry listener. Callbacks are kept in call order, and the expected lists
     * depend on that order.
     */
    static class Recorder implements OSETVideoContentListener, OSETVideoContentFragmentListener {
        final List<String> events = new ArrayList<>();
        /**
         * Holds the entry view from loadSuccess so a test can click it.
         */
        View view;

        @Override
        public void onError(String code, String message) {
            events.add("error " + code);
        }

        @Override
        public void toVideoPage() {
            events.add("toVideoPage");
        }

        @Override
        public void loadSuccess(View view) {
            this.view = view;
            events.add("loadSuccess");
        }

        @Override
        public void startVideo(int position, boolean isAd) {
            events.add("start " + position + " " + isAd);
        }

        @Override
        public void pauseVideo(int position, boolean isAd) {
            events.add("pause " + position + " " + isAd);
        }

        @Override
        public void resumeVideo(int position, boolean isAd) {
            events.add("resume " + position + " " + isAd);
        }

        @Override
        public void endVideo(int position, boolean isAd) {
            events.add("end " + position + " " + isAd);
        }
    }

    Activity host;
    Recorder listener;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        listener = new Recorder();
    }

    /** Opens the page as Kc's videoContent does: two rounds of three seconds. */
    TestContentAllianceActivity open(String posId) {
        OSETVideoContent.getInstance().setRewardCount(2).setDownTime(3).setDesc("watch").setVerify(false);
        OSETVideoContent.getInstance().showVideoContentForActivity(host, posId, listener);
        // The entry call only starts an intent; it is checked and then used to build the page, so
        // the extras the call set reach the activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TestContentAllianceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TestContentAllianceActivity.class, intent).setup().get();
    }

    static void seconds(int n) {
        // idleFor moves the main looper's clock by n seconds and runs every task due in that span,
        // so delayed timer ticks run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void publicCallOpensThePage() {
        TestContentAllianceActivity activity = open("123");

        // The content container's first child holds KsContentPage.ITEMS children, which shows the
        // page was attached.
        assertEquals(KsContentPage.ITEMS, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_content)).getChildAt(0)).getChildCount());
        // Before any play the text shows 0 of 3 seconds with 2 rounds left, the timer is idle and
        // no callback has been made.
        assertEquals("watch 0/3s x2", activity.taskText.getText().toString());
        assertFalse(activity.timerRunning);
        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void timerCountsWhilePlayingAndStopsOnPause() {
        TestContentAllianceActivity activity = open("123");
        activity.contentPage.play(0);
        seconds(2);
        assertEquals(2, activity.currentTime);

        // While paused, the timer is stopped, so 5 seconds of looper time leave currentTime at 2.
        activity.contentPage.pause();
        seconds(5);
        assertEquals(2, activity.currentTime);
        assertFalse(activity.timerRunning);

        // One more second reaches the 3-second limit: currentTime resets to 0 and rewardCount
        // falls from 2 to 1.
        activity.contentPage.resume();
        seconds(1);
        assertEquals("first round done", 0, activity.currentTime);
        assertEquals(1, activity.rewardCount);
        // The second round reaches 3 within the 10 seconds and is the last. currentTime stays at
        // 3, taskType drops to 0, the timer stops and the text shows 0 rounds left.
        seconds(10);
        assertEquals(3, activity.currentTime);
        assertEquals(0, activity.taskType);
        assertFalse(activity.timerRunning);
        assertEquals("watch 3/3s x0", activity.taskText.getText().toString());

        // With no rounds left, playing another item does not restart the timer.
        activity.contentPage.play(1);
        seconds(2);
        assertEquals("no task left", 3, activity.currentTime);
    }

    @Test
    public void listenerGetsEachVideoEventWithPositionAndAd() {
        TestContentAllianceActivity activity = open("123");
        activity.contentPage.play(2);
        activity.contentPage.pause();
        activity.contentPage.resume();
        activity.contentPage.complete();
        activity.contentPage.play(1);

        // Each event carries the item's position and ad flag; here item 2 reports as an ad and
        // item 1 does not, and the order follows the calls exactly.
        assertEquals("[start 2 true, pause 2 true, resume 2 true, end 2 true, start 1 false]", listener.events.toString());
    }

    @Test
    public void kuaishouVideoListenerRelaysToTheFragmentListener() {
        // Uses a bare page and the adapter with no activity, so only the relay from the page's
        // video events to the fragment listener is checked.
        KsContentPage page = KsContentPage.load(9);
        page.setVideoListener(new KsContentVideoListener(new AdWrapper(), listener));
        page.play(5);
        page.pause();
        page.resume();
        // The play error adds no entry, which is why the expected list has four events for five
        // calls.
        page.error(1, 2);
        page.complete();

        assertEquals("[start 5 true, pause 5 true, resume 5 true, end 5 true]", listener.events.toString());
    }

    @Test
    public void playErrorStopsTheTimer() {
        TestContentAllianceActivity activity = open("123");
        activity.contentPage.play(0);
        seconds(1);
        // An error mid-play stops the timer at 1 second; the following 5 seconds add nothing, and
        // the status text names the error.
        activity.contentPage.error(1, 2);
        seconds(5);

        assertEquals(1, activity.currentTime);
        assertFalse(activity.timerRunning);
        assertEquals("item videoStatus: PlayError", activity.videoStatusText.getText().toString());
    }

    @Test
    public void emptyPosIdAnswersOnError() {
        // An empty posId makes the page report error S70001 and finish. The timer never starts,
        // and the error is the only event.
        TestContentAllianceActivity activity = open("");
        seconds(5);

        assertEquals("[error S70001]", listener.events.toString());
        assertTrue(activity.isFinishing());
        assertFalse(activity.timerRunning);
    }

    @Test
    public void entryViewOpensThePageOnClick() {
        // The posId goes in as the string "77" and comes out as the long extra 77. Idling runs the
        // posted loadSuccess, which hands over the view the test clicks.
        new KsEntryLoadListener(host, "77", "p1", listener).onEntryLoad(new KsEntryElement());
        shadowOf(Looper.getMainLooper()).idle();
        listener.view.performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TestContentAllianceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(77L, intent.getLongExtra("posId", 0));
        assertEquals("p1", intent.getStringExtra("promoteId"));
        assertEquals("[loadSuccess, toVideoPage]", listener.events.toString());
    }

    @Test
    public void fragmentShowsPageAndVideoStatus() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TestContentAllianceFragment fragment = new TestContentAllianceFragment();
        Bundle args = new Bundle();
        args.putLong("posId", 5);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so contentPage and the status views exist on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.contentPage.play(0);
        fragment.contentPage.play(1);
        fragment.contentPage.pause();

        // Both status lines follow the most recent item: after item 1 plays and the page is
        // paused, they name item 1 and the paused state.
        assertEquals("item 1 pageStatus: Pause", fragment.pageStatusText.getText().toString());
        assertEquals("item videoStatus: PlayPaused", fragment.videoStatusText.getText().toString());
    }
}
