/*
 * Tests AdReportUtil against a LocalServer started fresh for each test; setUp points the static
 * AdConstants.baseUrl and appKey at it, and tearDown resets baseUrl. A tracking upload is checked
 * field by field at the log path. A reward key is checked to be the one the server's init
 * answered, with the init body carrying the position and user. parseResult is checked on a success
 * body, on a refused body, and on a body that is not JSON.
 */
package ad.mediation.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.kc.openset.OSETBaseListener;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.content.AdConstants;
import data.bean.ConstellationItem;
import data.bean.Result;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AdReportUtilTest {
    private LocalServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // baseUrl is static and shared across tests, so tearDown must reset it before the server
        // stops.
        AdConstants.baseUrl = server.url();
        AdConstants.appKey = "app-1";
    }

    @After
    public void tearDown() {
        AdConstants.baseUrl = "";
        server.stop();
    }

    /**
     * Polls up to 100 times, 20 ms apart (about two seconds), then idles the main looper so posted
     * callbacks run. It returns what arrived even if that is fewer than count, so a missing post
     * fails at get with an index error.
     */
    private List<String> await(String path, int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.received(path).size() < count; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return server.received(path);
    }

    @Test
    public void trackUploadReachesTheLogPathWithItsFields() throws Exception {
        // This minimal BaseSdk overrides just what its type requires; the test only uses its
        // inherited upload helpers.
        BaseSdk sdk = new BaseSdk() {
            public BaseSdk setUserId(String userId) {
                return this;
            }

            public boolean isUsable(Object ad, long cacheTime) {
                return false;
            }

            public void removerListener() {
            }

            public void setOnSetVideoListener(OSETBaseListener listener) {
            }

            public boolean showCacheAd(Activity activity, Object ad, long cacheTime) {
                return false;
            }
        };
        // The SortBean's key, requestId and price come out in the log as parentAdKey, requestId
        // and price (12).
        SortBean sortBean = new SortBean(new JSONObject("{\"name\":\"fp\",\"key\":\"slot-9\",\"requestId\":\"r-1\",\"price\":12}"), null);
        sdk.requestErrorLogUpLoad(context, "pos-1", "fp", "user-1", sortBean, sdk.getRewardAdType(), "70001");

        JSONObject log = new JSONObject(await("/log/upload", 1).get(0));
        assertEquals("app-1", log.getString("appId"));
        assertEquals("pos-1", log.getString("adSpotId"));
        assertEquals("fp", log.getString("plat"));
        assertEquals("user-1", log.getString("userId"));
        // getRewardAdType gives 4, the same code ODRewardVideo uses in its request.
        assertEquals(4, log.getInt("adType"));
        assertEquals("r-1", log.getString("requestId"));
        assertEquals("slot-9", log.getString("parentAdKey"));
        assertEquals(12, log.getInt("price"));
        assertEquals("error", log.getString("resultType"));
        assertEquals("70001", log.getString("errorCode"));
    }

    @Test
    public void rewardKeyIsWhatTheInitAnswered() throws Exception {
        // Before any init, the key for a request id is empty.
        assertEquals("", AdReportUtil.getKey("r-2"));
        // Whatever host the given URL names, the test expects the init post at the local server's
        // init path, with posId and userId in its body.
        AdReportUtil.reportInit(context, "https://api.adplatform.example/reward/ad/init", "r-2", AdConstants.REWARD_TYPE, "pos-2", "user-2");
        JSONObject init = new JSONObject(await("/reward/ad/init", 1).get(0));
        assertEquals("pos-2", init.getString("posId"));
        assertEquals("user-2", init.getString("userId"));
        // The key is stored after the server's answer arrives, so the test polls for it for up to
        // two seconds.
        for (int i = 0; i < 100 && AdReportUtil.getKey("r-2").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(server.rewardKeys.get("r-2"), AdReportUtil.getKey("r-2"));

        // The "r-3?userId=u-3" argument becomes requestId r-3 and userId u-3 in the second init
        // post.
        AdReportUtil.sendInitUrl("https://api.adplatform.example/reward/ad/init", "r-3?userId=u-3");
        JSONObject second = new JSONObject(await("/reward/ad/init", 2).get(1));
        assertEquals("r-3", second.getString("requestId"));
        assertEquals("u-3", second.getString("userId"));
    }

    @Test
    public void parseResultReadsTheDetailsAndRefusesABrokenBody() throws Exception {
        // Code 0 with data yields a ConstellationItem read from that data.
        Result result = AdReportUtil.parseResult("{\"code\":0,\"data\":{\"name\":\"白羊座\",\"summary\":\"s\"}}");
        assertEquals(0, result.code);
        assertEquals("白羊座", ((ConstellationItem) result.data).name);
        // A non-zero code keeps the code and leaves data null.
        Result refused = AdReportUtil.parseResult("{\"code\":3,\"message\":\"no\"}");
        assertEquals(3, refused.code);
        assertNull(refused.data);
        boolean thrown = false;
        try {
            // A body that is not JSON throws JSONException instead of returning a Result.
            AdReportUtil.parseResult("<html>");
        } catch (JSONException e) {
            thrown = true;
        }
        assertTrue(thrown);
    }
}
