package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.content.AdConstants;
import com.lt.plugin.BaseActivity;
import com.lt.plugin.CallbackContext;
import com.lt.plugin.kc.Kc;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.LocalServer;

/**
 * The start: plays the host app under Robolectric against the local server. It calls the plug-in's
 * actions given in -Dcalls ("action JSON", separated by ';'), by default one of each, and prints
 * each callback, each event and each screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public class KcExample {
    static final String CALLS = "almanac {\"rewardVideoAdId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\"};"
            + "banner {\"adId\":\"kc_banner\",\"top\":20};"
            + "constellatory {\"rewardVideoAdId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\",\"inertAdId\":\"kc_insert\"};"
            + "dial {\"rewardVideoAdId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\",\"inertAdId\":\"kc_insert\",\"bigDesc\":\"top prize\",\"bigProbability\":0.1,\"smallDesc\":\"small prize\",\"freeCount\":1,\"maxCountPerDay\":5};"
            + "fullVideo {\"adId\":\"kc_full\"};"
            + "insert {\"adId\":\"kc_insert\"};"
            + "news {\"adId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\",\"informationAdId\":\"kc_info\",\"downTime\":10,\"count\":3};"
            + "novel {\"adId\":\"\"};"
            + "oneiromancy {\"rewardVideoAdId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\"};"
            + "rewardVideo {\"adId\":\"kc_reward\",\"userId\":\"user-1\"};"
            + "study {\"rewardVideoAdId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\",\"inertAdId\":\"kc_insert\",\"count\":3};"
            + "videoContent {\"adId\":\"1001\",\"rewardCount\":2,\"downTime\":10,\"desc\":\"watch\"};"
            + "weather {\"rewardVideoAdId\":\"kc_reward\",\"bannerAdId\":\"kc_banner\",\"inertAdId\":\"kc_insert\"};"
            + "xm {}";

    @Test
    public void run() throws Exception {
        LocalServer server = LocalServer.start();
        AdConstants.baseUrl = server.url();
        Kc kc = new Kc();
        kc.initSdk(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle(500);
        for (String call : System.getProperty("calls", CALLS).split(";")) {
            String[] parts = call.trim().split(" ", 2);
            System.out.println("call " + call.trim());
            call(kc, activity, parts[0], parts.length > 1 ? parts[1] : "{}");
            idle(1500);
            for (Intent opened; (opened = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("opened " + opened.getComponent().getClassName());
            }
        }
        server.stop();
    }

    /**
     * Calls a plug-in action as the host does: by its name, with the JSON, the activity and a fresh
     * callback context.
     */
    public static CallbackContext call(Kc kc, BaseActivity activity, String action, String json) throws Exception {
        CallbackContext ctx = new CallbackContext();
        Kc.class.getMethod(action, JSONObject.class, BaseActivity.class, CallbackContext.class)
                .invoke(kc, new JSONObject(json), activity, ctx);
        return ctx;
    }

    /**
     * Runs the main looper for about the given time, its clock at the pace of the server's answers.
     */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
