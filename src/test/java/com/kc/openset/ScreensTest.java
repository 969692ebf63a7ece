/*
 * Drives each content screen through its public entry call under Robolectric, against a
 * LocalServer that the whole class shares, and checks what the screens show and what their
 * listeners receive. Every listener comes from record, a dynamic proxy that appends each call's
 * name to the shared events list. Once a study page has been opened, it also appends that page's
 * last loaded URL. A test runs in a fixed order: an entry call starts an activity from host,
 * started takes that intent and checks its target, and open builds the activity. Where the outcome
 * depends on the server, await polls a condition while letting the main looper run. setUp points
 * AdConstants at the server, so every entry call must come after it.
 */
package com.kc.openset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kc.openset.activity.OSETConstellatoryActivity;
import com.kc.openset.activity.OSETConstellatoryDetailsActivity;
import com.kc.openset.activity.OSETDiaH5Activity;
import com.kc.openset.activity.OSETIntegralWallActivity;
import com.kc.openset.activity.OSETIntegralWallWebViewActivity;
import com.kc.openset.activity.OSETSearchCityActivity;
import com.kc.openset.activity.OSETTreasureActivity;
import com.kc.openset.activity.OSETWeatherActivity;
import com.kc.openset.activity.OSETWeatherDetailsActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.content.AdConstants;
import app.ui.DetailsCallback;
import app.ui.WeatherCallback;
import okhttp3.Callback;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import server.LocalServer;
import ui.adapter.WeatherAdapter;

/**
 * The content screens, each opened from its public call, with the local server and the stand-in ads.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** A reward position of the Sigmob stand-in, and a position the server does not know. */
    private static final String REWARD = "reward_sigmob";
    private static final String NO_AD = "screens_none";
    /**
     * Started once before the first test and stopped after the last, so every test in the class
     * talks to the same server instance.
     */
    private static LocalServer server;

    /**
     * Synchronized because the proxy listeners may be called off the test thread while await polls
     * the list. JUnit builds a new test instance per test, so each test starts with an empty list
     * and can compare it whole.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The dial screen's WebView, set by dial; the dial tests read the last URL it loaded to see
     * what the page was told.
     */
    private WebView page;
    /** The page whose last URL the recorder notes with each call. */
    private WebView relayed;
    /**
     * A plain activity that every entry call starts its first screen from; it is rebuilt before
     * each test.
     */
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * AdConstants fields are static and live for the whole JVM, so they are set again before every
     * test rather than once.
     */
    @Before
    public void setUp() {
        AdConstants.baseUrl = server.url();
        AdConstants.appKey = "screens";
        // setup() drives the activity through create, start and resume, so it can start other
        // activities and record the intents.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The full weather path: the entry call, a city picked from the search screen, then the reward
     * that opens the details for that city.
     */
    @Test
    public void weatherShowsThePickedCityAfterTheReward() throws Exception {
        OSETWeather.getInstance().showWeather(host, "b", "i", REWARD, record(OSETVideoListener.class));
        OSETWeatherActivity weather = open(started(host, OSETWeatherActivity.class), OSETWeatherActivity.class);
        weather.findViewById(R.id.rl_city).performClick();
        Intent search = started(weather, OSETSearchCityActivity.class);
        OSETSearchCityActivity cities = open(search, OSETSearchCityActivity.class);
        ListView list = cities.findViewById(R.id.lv_city);
        // Taps list position 1 with a null view and id 0; the search screen answers by setting its
        // result.
        list.performItemClick(null, 1, 0);
        ShadowActivity picked = shadowOf(cities);
        // Robolectric does not route one built activity's setResult to another built activity, so
        // the picked result is handed back to the weather screen by hand.
        shadowOf(weather).receiveResult(search, picked.getResultCode(), picked.getResultIntent());

        weather.findViewById(R.id.tv_look).performClick();
        // The details screen starts only once the reward flow has ended. Its callbacks are not
        // delivered synchronously, so the test waits for the started intent before checking for
        // onReward and onClose.
        await(() -> shadowOf(weather).peekNextStartedActivity() != null);
        assertTrue(events.containsAll(Arrays.asList("onReward", "onClose")));
        OSETWeatherDetailsActivity details = open(started(weather, OSETWeatherDetailsActivity.class), OSETWeatherDetailsActivity.class);
        TextView now = details.findViewById(R.id.tv_weather);
        // The details are filled from the server's answer, so the test waits until the condition
        // text is non-empty before comparing all fields.
        await(() -> now.getText().length() > 0);
        assertEquals("上海市", ((TextView) details.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("小雨", now.getText().toString());
        assertEquals("22°", ((TextView) details.findViewById(R.id.tv_temperature)).getText().toString());
        ImageView icon = details.findViewById(R.id.iv_weather);
        // getCreatedFromResId shows which mipmap the icon drawable was built from, which checks
        // how the reported condition maps to an icon.
        assertEquals(R.mipmap.oset_weather_rain, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * A city the server has no data for: the screen shows the server's message as a toast instead
     * of details.
     */
    @Test
    public void anUnknownCityShowsTheServersMessage() throws Exception {
        Intent intent = new Intent(host, OSETWeatherDetailsActivity.class).putExtra("city", "火星市")
                .putExtra("bannerId", "b").putExtra("insertId", "i");
        open(intent, OSETWeatherDetailsActivity.class);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有找到火星市的数据", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A weather or sign answer without its data fails to parse; a day whose date does not parse
     * shows it as it came; an unknown sign shows the server's message.
     */
    @Test
    public void answersWithoutDataOrWithAnOddDate() throws Exception {
        Intent intent = new Intent(host, OSETWeatherDetailsActivity.class).putExtra("city", "火星市")
                .putExtra("bannerId", "b").putExtra("insertId", "i");
        OSETWeatherDetailsActivity details = open(intent, OSETWeatherDetailsActivity.class);
        // Waits for the real request's toast first. Otherwise its late answer could replace the
        // toast that the fed answer below produces.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Calls the callback directly, without the network, with code 0 but no data field; the
        // screen toasts its parse-failure text.
        answer(new WeatherCallback(details), "{\"code\":0}");
        assertEquals("数据解析失败", ShadowToast.getTextOfLatestToast());

        // The only future day has a date string that does not parse as a date, so the row shows
        // that string unchanged.
        answer(new WeatherCallback(details), "{\"code\":0,\"data\":{\"info\":\"晴\",\"aqi\":\"40\",\"future\":[{\"date\":\"明天\",\"weather\":\"晴\"}]}}");
        // Builds and binds row 0 by hand, so the check does not depend on the list being laid out.
        WeatherAdapter.WeatherHolder day = details.adapter.createViewHolder(details.weatherList);
        details.adapter.onBindViewHolder(day, 0);
        assertEquals("明天", day.timeView.getText().toString());

        OSETConstellatoryDetailsActivity sign = open(new Intent(host, OSETConstellatoryDetailsActivity.class)
                .putExtra("name", "蛇夫座").putExtra("insertId", "i"), OSETConstellatoryDetailsActivity.class);
        // Waits for this exact toast, not just any, because the toast from the weather screen
        // above is still the latest one until the sign request returns.
        await(() -> "没有找到蛇夫座的数据".equals(ShadowToast.getTextOfLatestToast()));
        answer(new DetailsCallback(sign), "{\"code\":0}");
        assertEquals("解析数据失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a minimal 200 OkHttp Response around the body, passes it with a null Call, then idles
     * the main looper so that anything the callback posts, such as a toast, has run before the
     * caller asserts.
     */
    private static void answer(Callback callback, String body) throws Exception {
        callback.onResponse(null, new Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, body)).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same reward-gated flow for signs: a grid tap plays the reward, then the details screen loads
     * that sign from the server.
     */
    @Test
    public void constellationDetailsArriveAfterTheReward() throws Exception {
        OSETConstellatory.getInstance().show(host, "b", "i", REWARD, record(OSETConstellatoryListener.class));
        OSETConstellatoryActivity signs = open(started(host, OSETConstellatoryActivity.class), OSETConstellatoryActivity.class);
        GridView grid = signs.findViewById(R.id.gv_constellation);
        assertEquals(12, grid.getAdapter().getCount());
        // Taps grid position 4 of the 12; the details below expect the server's data for that
        // sign.
        grid.performItemClick(null, 4, 0);
        await(() -> shadowOf(signs).peekNextStartedActivity() != null);
        // Exactly one event by now: the reward has been paid and nothing else has reached the
        // listener before the details open.
        assertEquals(Collections.singletonList("onReward"), events);

        OSETConstellatoryDetailsActivity details = open(started(signs, OSETConstellatoryDetailsActivity.class), OSETConstellatoryDetailsActivity.class);
        TextView detail = details.findViewById(R.id.tv_detail);
        await(() -> detail.getText().length() > 0);
        assertEquals("狮子座", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("火象", ((TextView) details.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("表现机会多，注意倾听他人意见。", detail.getText().toString());
    }

    @Test
    public void aFreeSpinAtProbabilityOneGivesTheTopPrize() {
        // Probability 1 with one free spin and a daily max of 2: the first draw needs no reward
        // and always lands on the top prize. The result is handled on the main looper, so idling
        // once is enough.
        OSETDiaH5Activity.DialBridge dial = dial(1, 1, 2);
        dial.draw();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("onTopPrize"), events);
        assertEquals("javascript:show(\"大奖\")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPaidSpinAtProbabilityZeroGivesTheSmallAwardAndTheDailyLimitHolds() throws Exception {
        // Probability 0, no free spins, max 1: the first draw yields the small award. Its result
        // is not immediate, so the test waits for it instead of idling once.
        OSETDiaH5Activity.DialBridge dial = dial(0, 0, 1);
        dial.draw();
        await(() -> events.contains("onSmallAward"));
        assertEquals("javascript:show(\"小奖\")", shadowOf(page).getLastLoadedUrl());

        // A second draw passes the max of 1. The page gets the limit message and the listener gets
        // nothing, so events still holds only the first award.
        dial.draw();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("onSmallAward"), events);
        assertEquals("javascript:show(\"今日抽奖次数已用完\")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theStudyPageRelaysRewardAndCloseToPageAndListener() throws Exception {
        // Each recorded entry pairs the listener call with the page's last URL at that moment. The
        // expected strings therefore show that the page's callback was loaded before the listener
        // was told.
        OSETTreasureActivity.JsBridge bridge = treasure(REWARD);
        bridge.showReward(REWARD);
        await(() -> events.contains("onClose javascript:OnCloseCallback()"));
        assertTrue(events.contains("onReward javascript:OnRewardCallback()"));
    }

    @Test
    public void theStudyPageRelaysAnErrorToPageAndListener() throws Exception {
        // NO_AD is a position the server does not know, so the reward fails and the error reaches
        // both page and listener.
        OSETTreasureActivity.JsBridge bridge = treasure(NO_AD);
        bridge.showReward(NO_AD);
        await(() -> events.contains("onError javascript:OnErrorCallback()"));
    }

    @Test
    public void onlyTheBackKeyLeavesTheStudyPage() {
        treasure(REWARD);
        // The study activity is reached through its WebView's context, since treasure returns only
        // the bridge.
        OSETTreasureActivity study = (OSETTreasureActivity) relayed.getContext();
        study.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(study.isFinishing());
        study.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(study.isFinishing());
    }

    /**
     * showNews is given a 5-second countdown and a count of 1. After 4 seconds nothing is paid; at
     * the fifth second onTimeOver fires once, and a verify request for that id reaches the server.
     */
    @Test
    public void newsPaysAfterTheCountdownAtMostCountTimes() throws Exception {
        OSETNews news = OSETNews.getInstance();
        // Turns verification on, which is why the test later waits for a verify request that names
        // the id passed to showNews.
        news.setVerfiy(true);
        news.setBannerId("b");
        news.setInsertId("i");
        news.showNews(host, "news", 5, 1, record(OSETNewsListener.class));
        OSETIntegralWallActivity list = open(started(host, OSETIntegralWallActivity.class), OSETIntegralWallActivity.class);
        read(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Collections.emptyList(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("onTimeOver"), events);
        await(() -> server.received("/reward/ad/verify").stream().anyMatch(body -> body.contains("\"news\"")));

        // One article is closed at once and another stays open for 10 seconds. Neither pays again,
        // because the single allowed payout is used. Finishing the list then gives onClose, so
        // exactly two events remain.
        read(list).finish();
        read(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        list.finish();
        assertEquals(Arrays.asList("onTimeOver", "onClose"), events);
    }

    /** Opens an article of the news list, as a tap on its link does. */
    private OSETIntegralWallWebViewActivity read(OSETIntegralWallActivity list) {
        WebView listPage = list.findViewById(R.id.web_view);
        // Stands in for a tap by calling the list page's WebViewClient with an article address;
        // the list screen answers by starting the article screen.
        shadowOf(listPage).getWebViewClient().shouldOverrideUrlLoading(listPage, "https://h5.content-service.example/article");
        return open(started(list, OSETIntegralWallWebViewActivity.class), OSETIntegralWallWebViewActivity.class);
    }

    /**
     * probability, free and max pass straight into OSETDial.show, which is called with fixed
     * labels and the REWARD position.
     */
    private OSETDiaH5Activity.DialBridge dial(double probability, int free, int max) {
        OSETDial.getInstance().show(host, "大奖", probability, "小奖", "b", "i", REWARD, free, max, record(OSETDialListener.class));
        OSETDiaH5Activity dial = open(started(host, OSETDiaH5Activity.class), OSETDiaH5Activity.class);
        // The page is kept for URL checks. The bridge is the object the screen registered as the
        // JavaScript interface named android, so the test calls it as page script would.
        page = dial.webView;
        return (OSETDiaH5Activity.DialBridge) shadowOf(page).getJavascriptInterface("android");
    }

    private OSETTreasureActivity.JsBridge treasure(String rewardId) {
        // Unlike dial, showStudy takes the reward position first, so rewardId decides whether the
        // reward can be served.
        new OSETStudy().showStudy(host, rewardId, "i", "b", 3, record(OSETVideoListener.class));
        OSETTreasureActivity treasure = open(started(host, OSETTreasureActivity.class), OSETTreasureActivity.class);
        // Setting relayed here switches record to append this page's last URL to every later
        // listener call.
        relayed = treasure.webView;
        return (OSETTreasureActivity.JsBridge) shadowOf(relayed).getJavascriptInterface("android");
    }

    /** A listener that notes each call by name. */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // One InvocationHandler serves every listener interface: each method, whatever its
        // arguments, is recorded by name only.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString go to the test instance so the proxy behaves as an
            // ordinary object, and those calls are kept out of events.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            events.add(relayed == null ? method.getName() : method.getName() + " " + shadowOf(relayed).getLastLoadedUrl());
            // Returns null for every recorded call, which suits the listener methods' void
            // returns.
            return null;
        });
    }

    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // the started activities in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls up to 300 rounds. Each round sleeps 10 ms of real time so other threads can progress,
     * and runs 50 ms of main-looper time. That is about 3 seconds real and 15 seconds simulated
     * before the final assert fails.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more after the loop, so a condition never met fails as an assertion rather
        // than passing silently.
        assertTrue(done.call());
    }
}
