/*
 * Stand-in for the Baidu ad SDK: loads express (feed) ads for one slot on the main looper, or fails
 * when the slot id is empty.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message);
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(final int count, final ExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adPlaceId == null || adPlaceId.isEmpty()) {
                    listener.onNativeFail(3040001, "no ad");
                    return;
                }
                List<ExpressResponse> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    list.add(new ExpressResponse(context));
                }
                listener.onNativeLoad(list);
            }
        });
    }
}
