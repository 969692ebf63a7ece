/*
 * Stand-in for the host app that loads the plug-in: its JSON and unit helpers.
 */
package com.lt.plugin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class CommonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Null when the JSON does not parse into the class.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
