/*
 * Tests drive the Kc plug-in under Robolectric against a LocalServer that each test starts, with
 * AdConstants.baseUrl pointed at it. Each action is invoked by name through call, as the host
 * would invoke it, with a fresh CallbackContext. Results are read from three places: the codes in
 * ctx, the strings in kc.events, and the activities the shadowed host activity was asked to start.
 * Asynchronous outcomes are awaited with until, which advances the main looper's clock and real
 * time together.
 */
package com.lt.plugin.kc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kc.openset.OSETNews;
import com.kc.openset.TestContentAllianceActivity;
import com.kc.openset.activity.OSETConstellatoryActivity;
import com.kc.openset.activity.OSETDiaH5Activity;
import com.kc.openset.activity.OSETIntegralWallActivity;
import com.kc.openset.activity.OSETTreasureActivity;
import com.kc.openset.activity.OSETWeatherActivity;
import com.lt.plugin.BaseActivity;
import com.lt.plugin.CallbackContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import app.content.AdConstants;
import server.LocalServer;

/**
 * The plug-in as the host calls it: each action with its JSON, read through the callbacks and
 * events it sends and the screens it opens; init and the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class KcTest {
    /**
     * Started before the activity in each setUp and stopped in tearDown, so no server outlives its
     * test.
     */
    private LocalServer server;
    /**
     * JUnit makes a new test instance per method, so each test gets its own Kc and its own events
     * list.
     */
    private final Kc kc = new Kc();
    private BaseActivity activity;
    /**
     * Replaced on every call, so assertions on ctx.codes only ever see the most recent action's
     * answers.
     */
    private CallbackContext ctx;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // baseUrl is static, so it must be set before initSdk or any action sends a request.
        AdConstants.baseUrl = server.url();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initSdkSendsTheResourcesAppId() throws Exception {
        kc.initSdk(RuntimeEnvironment.getApplication());
        // The init request arrives asynchronously, so the assertion below waits until the server
        // has recorded at least one body on that path.
        until(() -> !server.received("/api/init").isEmpty());
        assertEquals("kc-demo-app", new JSONObject(server.received("/api/init").get(0)).getString("appKey"));
    }

    @Test
    public void showSplashDeclinesBeforeInitAndWithAnEmptySplashUid() {
        // Before initSdk, showSplash returns false.
        assertFalse(kc.showSplash(activity));
        kc.initSdk(RuntimeEnvironment.getApplication());
        // After init, a host whose splash uid string is empty is also declined, and neither call
        // starts an activity.
        assertFalse(kc.showSplash(Robolectric.buildActivity(NoSplashUid.class).get()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showSplashAfterInitShowsTheSplash() throws Exception {
        kc.initSdk(RuntimeEnvironment.getApplication());
        assertTrue(kc.showSplash(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The splash's layout is read by position: content's first child is the root, and the
        // root's first child is the ad container that gets filled later.
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        final ViewGroup ad = (ViewGroup) root.getChildAt(0);
        until(() -> ad.getChildCount() > 0);
        // The ad's view holds the image as its first child, and its drawable is set only once
        // loading finishes.
        final ImageView image = (ImageView) ((ViewGroup) ad.getChildAt(0)).getChildAt(0);
        until(() -> image.getDrawable() != null);
        assertFalse(splash.isFinishing());
        // Six seconds of looper time, with no real waiting, is enough for the splash to finish
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerIsShownMovedToTheBottomAndBackAndRemoved() throws Exception {
        call("banner", "{\"adId\":\"kc_banner\",\"top\":10}");
        until(() -> kc.events.contains("Banner onShow "));
        ViewGroup parent = activity.getContentContainer();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parent.getChildAt(0).getLayoutParams();
        // With top 10 the banner sits alone in the content container, centred horizontally, with a
        // top margin of 10.
        assertEquals(Arrays.asList(1, Gravity.CENTER_HORIZONTAL, 10), Arrays.asList(parent.getChildCount(), lp.gravity, lp.topMargin));

        // Adding a bottom moves the banner to Gravity.BOTTOM; with bottom -5 the margin asserted
        // is 0, not -5.
        call("banner", "{\"adId\":\"kc_banner\",\"top\":10,\"bottom\":-5}");
        lp = (FrameLayout.LayoutParams) parent.getChildAt(0).getLayoutParams();
        assertEquals(Arrays.asList(1, Gravity.BOTTOM, 0), Arrays.asList(parent.getChildCount(), lp.gravity, lp.bottomMargin));

        // Dropping bottom puts it back at the top, and the child count stays 1, so a repeat call
        // does not add a second banner.
        call("banner", "{\"adId\":\"kc_banner\",\"top\":10}");
        lp = (FrameLayout.LayoutParams) parent.getChildAt(0).getLayoutParams();
        assertEquals(Arrays.asList(1, Gravity.CENTER_HORIZONTAL, 10), Arrays.asList(parent.getChildCount(), lp.gravity, lp.topMargin));

        // remove empties the container, the last event is the close, and this call answers a
        // single code 0.
        call("banner", "{\"remove\":true}");
        assertEquals(0, parent.getChildCount());
        assertEquals("Banner onAdClose ", kc.events.get(kc.events.size() - 1));
        assertEquals(Collections.singletonList(0), ctx.codes);
    }

    @Test
    public void aBannerThatFailsTakesItsContainerAway() throws Exception {
        // An id the server does not know ends in an error event, and the assertion below checks
        // that nothing is left in the container.
        call("banner", "{\"adId\":\"kc_unknown\"}");
        until(() -> !kc.events.isEmpty());
        assertTrue(kc.events.get(0).startsWith("Banner onError "));
        assertEquals(0, activity.getContentContainer().getChildCount());
    }

    @Test
    public void insertSendsItsEventsInOrder() throws Exception {
        call("insert", "{\"adId\":\"kc_insert\"}");
        until(() -> kc.events.contains("Insert onClose "));
        assertEquals(Arrays.asList("Insert onShow ", "Insert onClose "), kc.events);
    }

    @Test
    public void fullVideoSendsItsEventsInOrder() throws Exception {
        call("fullVideo", "{\"adId\":\"kc_full\"}");
        until(() -> kc.events.contains("FullVideo onClose "));
        assertEquals(Arrays.asList("FullVideo onLoad ", "FullVideo onShow ", "FullVideo onVideoStart ",
                "FullVideo onVideoEnd ", "FullVideo onClose "), kc.events);
    }

    @Test
    public void rewardVideoSendsItsEventsInOrder() throws Exception {
        call("rewardVideo", "{\"adId\":\"kc_reward\",\"userId\":\"user-1\"}");
        // Waits for all six events; the key the server handed out is read back from
        // server.rewardKeys.
        until(() -> kc.events.size() == 6);
        String key = server.rewardKeys.values().iterator().next();
        // The key is carried only by the video-end and close events; onReward carries none.
        assertEquals(Arrays.asList("RewardVideo onLoad ", "RewardVideo onShow ", "RewardVideo onVideoStart ",
                "RewardVideo onVideoEnd " + key, "RewardVideo onReward ", "RewardVideo onClose " + key), kc.events);
    }

    @Test
    public void almanacOpensItsPage() throws Exception {
        Intent page = opened("almanac", "{\"rewardVideoAdId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\"}", OSETTreasureActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("/almanac"));
    }

    @Test
    public void oneiromancyOpensItsPage() throws Exception {
        Intent page = opened("oneiromancy", "{\"rewardVideoAdId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\"}", OSETTreasureActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("/oneiromancy"));
    }

    @Test
    public void studyOpensItsPage() throws Exception {
        // The JSON key "inertAdId" becomes the extra "insertId", and "count" becomes
        // "answerCount".
        Intent page = opened("study", "{\"rewardVideoAdId\":\"kc_reward\",\"inertAdId\":\"kc_insert\",\"count\":3}", OSETTreasureActivity.class);
        assertEquals(Arrays.asList("kc_insert", 3), Arrays.asList(page.getStringExtra("insertId"), page.getIntExtra("answerCount", 0)));
    }

    @Test
    public void constellatoryOpensItsScreen() throws Exception {
        Intent screen = opened("constellatory", "{\"rewardVideoAdId\":\"kc_reward\",\"inertAdId\":\"kc_insert\"}", OSETConstellatoryActivity.class);
        assertEquals("kc_insert", screen.getStringExtra("insertId"));
    }

    @Test
    public void dialOpensItsScreen() throws Exception {
        Intent screen = opened("dial", "{\"bigProbability\":0.25,\"freeCount\":2,\"maxCountPerDay\":5}", OSETDiaH5Activity.class);
        assertEquals(Arrays.asList(0.25, 2, 5), Arrays.asList(screen.getDoubleExtra("bigProbability", 0),
                screen.getIntExtra("freeCount", 0), screen.getIntExtra("maxCountPerDay", 0)));
    }

    @Test
    public void newsOpensItsScreen() throws Exception {
        opened("news", "{\"adId\":\"kc_reward\",\"downTime\":10,\"count\":3}", OSETIntegralWallActivity.class);
    }

    @Test
    public void newsKeepsTheEarlierIdsButNotTheEarlierVerify() throws Exception {
        // The first call sets verify and three ids; the second gives only adId.
        call("news", "{\"verify\":true,\"inertAdId\":\"kc_insert\",\"bannerAdId\":\"kc_banner\",\"informationAdId\":\"kc_info\"}");
        call("news", "{\"adId\":\"kc_reward\"}");
        OSETNews news = OSETNews.getInstance();
        // The OSETNews singleton keeps the ids from the first call, but verify falls back to false
        // because the second call omits it.
        assertEquals(Arrays.asList(false, "kc_insert", "kc_banner", "kc_info", "kc_reward"),
                Arrays.asList(news.verify, news.insertId, news.bannerId, news.informationId, news.adId));
    }

    @Test
    public void videoContentOpensItsScreen() throws Exception {
        // The string adId "1001" reaches the screen as the long extra posId.
        Intent screen = opened("videoContent", "{\"adId\":\"1001\",\"rewardCount\":2,\"downTime\":10}", TestContentAllianceActivity.class);
        assertEquals(1001, screen.getLongExtra("posId", 0));
    }

    @Test
    public void weatherOpensItsScreenWithEachAdId() throws Exception {
        Intent screen = opened("weather", "{\"rewardVideoAdId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\",\"inertAdId\":\"kc_insert\"}", OSETWeatherActivity.class);
        assertEquals(Arrays.asList("kc_banner", "kc_insert", "kc_reward"), Arrays.asList(screen.getStringExtra("bannerId"),
                screen.getStringExtra("insertId"), screen.getStringExtra("rewardId")));
    }

    @Test
    public void novelAndXmAnswerOne() throws Exception {
        // Both actions answer code 1; since ctx is replaced per call, each list holds just that
        // one code.
        call("novel", "{}");
        assertEquals(Collections.singletonList(1), ctx.codes);
        call("xm", "{}");
        assertEquals(Collections.singletonList(1), ctx.codes);
    }

    @Test
    public void aJsonThatDoesNotParseAnswersNothing() throws Exception {
        // adId is an array here, and the test expects that the call sends no callback and opens no
        // screen.
        call("insert", "{\"adId\":[1]}");
        assertEquals(Collections.emptyList(), ctx.codes);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A host activity whose splash uid resource is empty.
     */
    public static class NoSplashUid extends BaseActivity {
        @Override
        public Resources getResources() {
            // Wraps the real resources so that only the splash uid string reads as empty and every
            // other id falls through to the normal lookup.
            Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.p_kc_splash_uid ? "" : super.getString(id);
                }
            };
        }
    }

    private void call(String action, String json) throws Exception {
        ctx = new CallbackContext();
        // getMethod finds only public methods with exactly this signature; an exception thrown
        // inside the action surfaces wrapped in InvocationTargetException.
        Kc.class.getMethod(action, JSONObject.class, BaseActivity.class, CallbackContext.class)
                .invoke(kc, new JSONObject(json), activity, ctx);
    }

    private Intent opened(String action, String json, Class<?> screen) throws Exception {
        call(action, json);
        // A screen-opening action must answer exactly one code 0.
        assertEquals(Collections.singletonList(0), ctx.codes);
        // Consumes the next started intent; if none was started this is null and the next line
        // throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 20 ms looper time plus 20 ms sleep, so about 5 s. Real time is
        // needed for replies from the server, and looper time for delayed posts.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more after the loop so that a condition still false after 5 s fails the
        // test.
        assertTrue(done.call());
    }
}
