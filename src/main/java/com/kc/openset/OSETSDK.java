/*
 * init stores the app key in AdConstants, posts it to the init URL, and passes the answer to the
 * listener: code 0 means success, and any other answer is an error with its message.
 */
package com.kc.openset;

import android.app.Application;

import com.kc.openset.ad.Waterfall;
import com.kc.openset.listener.OSETInitListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.content.AdConstants;

/**
 * The SDK's start: keeps the app key and asks the server whether it knows it.
 */
public class OSETSDK {
    private static final OSETSDK INSTANCE = new OSETSDK();

    public static OSETSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, final OSETInitListener listener) {
        // Stored before the request is sent, so code that reads AdConstants.appKey, such as the
        // constellation details request, gets it whether init succeeds or not.
        AdConstants.appKey = appKey;
        JSONObject body = new JSONObject();
        try {
            body.put("appKey", appKey);
        } catch (JSONException ignored) {
        }
        Waterfall.ask(AdConstants.INIT_URL, body, new Waterfall.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                // optInt falls back to -1, so an answer without a code counts as an error. A null
                // answer reports "no answer" as its message.
                if (json != null && json.optInt("code", -1) == 0) {
                    listener.onSuccess();
                } else {
                    listener.onError(json == null ? "no answer" : json.optString("message"));
                }
            }
        });
    }

    public void setYMID(Application application, String ymid) {
        AdConstants.ymid = ymid;
    }
}
