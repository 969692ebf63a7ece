package app.content;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.kc.openset.OSETVideoContentListener;
import com.kc.openset.OSETVideoListener;

/**
 * The SDK's shared settings and the listeners its screens hand on to each other.
 */
public class AdConstants {
    /**
     * The network setting: empty by default. When set (for example "http://127.0.0.1:8080"), every
     * request keeps its path and query and goes to this scheme, host and port instead.
     */
    public static String baseUrl = "";
    public static String appKey;
    public static String ymid;

    public static final String INIT_URL = "https://open-set-api.adservice.example/api/init";
    public static final String SORT_URL = "https://open-set-api.adservice.example/api/sort";
    public static final String AD_URL = "https://open-set-api.adservice.example/api/ad";
    public static final String LOG_URL = "https://open-set-log.adservice.example/log/upload";
    public static final String VERIFY_URL = "https://open-set-api.adservice.example/reward/ad/verify";

    /**
     * The report type of a reward init or verify.
     */
    public static final String REWARD_TYPE = "reward";

    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;

    /**
     * The caller's listener of the reward screens (weather, study, almanac, dream reading).
     */
    public static OSETVideoListener videoListener;
    /**
     * The caller's listener of the short-video content page.
     */
    public static OSETVideoContentListener contentListener;
    public static LuckyListener luckyListener;

    public interface LuckyListener {
        void share(Activity activity);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
