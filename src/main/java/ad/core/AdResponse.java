package ad.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import okhttp3.Callback;

/**
 * The ad server's answer to one slot: {"code", "message", "items": [creative, ...]}.
 */
public class AdResponse {
    public int code;
    public String message;
    public List<AdItem> items = new ArrayList<>();
    public String rawResponse;

    public AdResponse(String json) throws JSONException {
        JSONObject answer = new JSONObject(json);
        code = answer.getInt("code");
        message = answer.optString("message");
        JSONArray list = answer.optJSONArray("items");
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(new AdItem(list.getJSONObject(i)));
        }
    }

    /**
     * Asks the ad server for a creative of the slot posId; adType is BaseSdk's get...AdType().
     */
    public static void request(Context context, String posId, int adType, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("posId", posId);
        params.put("adType", adType);
        params.put("appKey", AdConstants.appKey);
        AdReportUtil.request(context, AdConstants.AD_URL, params, callback);
    }

    /**
     * An answer without a creative is an error, whatever its code.
     */
    public boolean hasError() {
        return items.isEmpty();
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    /**
     * One creative: the image (or video) and its size, and the landing page url.
     */
    public static class AdItem {
        public String id;
        public String url;
        public String imageUrl;
        public String videoUrl;
        public int width;
        public int height;

        public AdItem(JSONObject item) {
            id = item.optString("id");
            url = item.optString("url");
            imageUrl = item.optString("imageUrl");
            videoUrl = item.optString("videoUrl");
            width = item.optInt("width");
            height = item.optInt("height");
        }
    }
}
