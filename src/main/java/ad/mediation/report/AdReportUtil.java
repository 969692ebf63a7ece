package ad.mediation.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.content.AdConstants;
import data.bean.ConstellationItem;
import data.bean.LogUploadBean;
import data.bean.Result;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's one HTTP client and its reports: log uploads, tracking events, reward init and verify,
 * plus the small stores the reports rest on. Callers use several names for one report; each name
 * hands on to the one body that does the work.
 */
public class AdReportUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The key of the video that is playing, for its tracking events.
     */
    public static String trackKey;
    /**
     * The key each reward init answered, by the request id it was asked for.
     */
    private static final Map<String, String> REWARD_KEYS = new ConcurrentHashMap<>();

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(resolve(request.url())).build());
        }
    }).build();

    private static final Callback IGNORE = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.close();
        }
    };

    /**
     * Points a URL at AdConstants.baseUrl when that setting is given, keeping path and query.
     */
    public static HttpUrl resolve(HttpUrl url) {
        HttpUrl base = AdConstants.baseUrl == null ? null : HttpUrl.parse(AdConstants.baseUrl);
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public static String resolve(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? url : resolve(httpUrl).toString();
    }

    public static void post(String url, String body, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build()).enqueue(callback);
    }

    public static void request(Context context, String url, Map<String, Object> params, Callback callback) {
        post(url, new JSONObject(params).toString(), callback);
    }

    public static void upload(LogUploadBean bean) {
        post(bean.url, new Gson().toJson(bean), IGNORE);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(resolve(url)).into(imageView);
    }

    // Reward key: what the reward init answered for a request id, empty when none.

    public static String getKey(String requestId) {
        String key = requestId == null ? null : REWARD_KEYS.get(requestId);
        return key == null ? "" : key;
    }

    // Reward init: tells the server a reward video starts and keeps the key it answers.

    public static void reportInit(Context context, String url, final String requestId, String type, String posId, String userId) {
        post(url, rewardBody(requestId, type, posId, userId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                response.close();
                try {
                    JSONObject answer = new JSONObject(text);
                    if (answer.optInt("code", -1) == 0) {
                        REWARD_KEYS.put(requestId, answer.optString("key"));
                    }
                } catch (JSONException ignored) {
                }
            }
        });
    }

    /**
     * The key is the request id, with "?userId=" and the user id appended when there is one.
     */
    public static void sendInitUrl(String url, String key) {
        int query = key.indexOf("?userId=");
        String requestId = query < 0 ? key : key.substring(0, query);
        String userId = query < 0 ? "" : key.substring(query + "?userId=".length());
        reportInit(null, url, requestId, AdConstants.REWARD_TYPE, "", userId);
    }

    // Reward verify: asks the server to give the reward.

    public static void reportReward(Context context, String userId, String requestId, String type, String posId) {
        post(AdConstants.VERIFY_URL, rewardBody(requestId, type, posId, userId), IGNORE);
    }

    /**
     * What a reward init and a reward verify tell the server.
     */
    private static String rewardBody(String requestId, String type, String posId, String userId) {
        JSONObject body = new JSONObject();
        try {
            body.put("requestId", requestId).put("type", type).put("posId", posId).put("userId", userId).put("appKey", AdConstants.appKey);
        } catch (JSONException ignored) {
        }
        return body.toString();
    }

    // Tracking event: one post to the event's url.

    public static void reportEvent(String url, String id, Context context, String requestId, String posId, int adType, String sdkName, String userId) {
        JSONObject body = new JSONObject();
        try {
            body.put("id", id).put("requestId", requestId).put("posId", posId).put("adType", adType).put("sdkName", sdkName).put("userId", userId).put("appKey", AdConstants.appKey);
        } catch (JSONException ignored) {
        }
        post(url, body.toString(), IGNORE);
    }

    // Key-value store, for things done once per key: "" until a value is saved.

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("oset_cache", Context.MODE_PRIVATE);
    }

    public static String read(Context context, String key) {
        return store(context).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        store(context).edit().putString(key, value).apply();
    }

    public static String getUserId(Context context) {
        return read(context, "oset_user_id");
    }

    public static void saveUserId(Context context, String userId) {
        save(context, "oset_user_id", userId);
    }

    /**
     * Reads a server answer {"code", "message", "data"}; data is a constellation's details.
     */
    public static Result parseResult(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        Result<ConstellationItem> result = new Result<>();
        result.code = json.getInt("code");
        result.message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            result.data = new Gson().fromJson(data.toString(), ConstellationItem.class);
        }
        return result;
    }
}
