package com.kc.openset.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.sdk.BaseSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ad.adapter.AdScopeSplashSdk;
import ad.adapter.AdWrapper;
import ad.adapter.BaiduAdLoader;
import ad.adapter.ChuanshanjiaSdk;
import ad.adapter.GroMoreSdk;
import ad.adapter.OpenDspRewardSdk;
import ad.adapter.RewardAdLoader;
import ad.adapter.SplashSdk;
import ad.adapter.TencentRewardAd;
import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One ad request, shared by every ad type. It asks the server's sort path for the position's
 * sources and tries them in order through their adapters: the first to load wins; a failure or a
 * timeout moves to the next; none left gives the caller's onError. A loaded ad is shown once
 * show is asked, at once if it is already loaded.
 */
public abstract class Waterfall {
    /**
     * How long one source may take to load, in milliseconds.
     */
    public static long timeout = 3000;

    public final Activity activity;
    public final String posId;
    public final ViewGroup container;
    public String userId;
    /**
     * The caller's listener; a video listener may be given after the load started.
     */
    public Object listener;
    public boolean failed;
    private final Class<?> listenerType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SortBean> sources = new ArrayList<>();
    private BaseSdk current;
    private BaseSdk winner;
    private CacheData data;
    private Activity showOn;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            current.timedOut = true;
            next();
        }
    };

    public Waterfall(Activity activity, String posId, ViewGroup container, Class<?> listenerType, Object listener) {
        this.activity = activity;
        this.posId = posId;
        this.container = container;
        this.listenerType = listenerType;
        this.listener = listener;
    }

    /**
     * The adapter of a source, by the source's name; null for an unknown one.
     */
    public static BaseSdk create(String sdkName) {
        switch (sdkName) {
            case "fp":
                return new SplashSdk();
            case "opendsp":
                return new OpenDspRewardSdk();
            case "adscope":
                return new AdScopeSplashSdk();
            case "chuanshanjia":
                return new ChuanshanjiaSdk();
            case "gromore":
                return new GroMoreSdk();
            case "kuaishou":
                return new AdWrapper();
            case "baidu":
                return new BaiduAdLoader();
            case "guangdiantong":
                return new TencentRewardAd();
            case "sigmob":
                return new RewardAdLoader();
            default:
                return null;
        }
    }

    /**
     * Starts the load of one source, which answers through cacheListener(sdk) or itemListener(sdk).
     * The listener is the caller's, as that source may see it.
     */
    protected abstract void load(BaseSdk sdk, SortBean sortBean, Object listener);

    public Waterfall start() {
        JSONObject body = new JSONObject();
        try {
            body.put("appKey", AdConstants.appKey).put("posId", posId);
        } catch (JSONException ignored) {
        }
        ask(AdConstants.SORT_URL, body, new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                JSONArray list = json == null ? null : json.optJSONArray("data");
                for (int i = 0; list != null && i < list.length(); i++) {
                    sources.add(new SortBean(list.optJSONObject(i), container));
                }
                next();
            }
        });
        return this;
    }

    private void next() {
        handler.removeCallbacks(timeoutTask);
        current = null;
        if (sources.isEmpty()) {
            failed = true;
            error("S70001", "no ad");
            return;
        }
        SortBean sortBean = sources.remove(0);
        BaseSdk sdk = create(sortBean.getName());
        if (sdk == null) {
            next();
            return;
        }
        current = sdk;
        sdk.setUserId(userId);
        Object guarded = guard(sdk);
        if (guarded instanceof OSETBaseListener) {
            sdk.setOnSetVideoListener((OSETBaseListener) guarded);
        }
        handler.postDelayed(timeoutTask, timeout);
        load(sdk, sortBean, guarded);
    }

    private void win(BaseSdk sdk, CacheData cacheData) {
        handler.removeCallbacks(timeoutTask);
        current = null;
        winner = sdk;
        data = cacheData;
        if (listenerType == OSETVideoListener.class && listener != null) {
            ((OSETVideoListener) listener).onLoad();
        }
        if (showOn != null) {
            show(showOn);
        }
    }

    /**
     * Shows the loaded ad on activity, or as soon as it is loaded.
     */
    public void show(Activity activity) {
        showOn = activity;
        if (data == null) {
            return;
        }
        CacheData shown = data;
        data = null;
        shown.sdk.setOnSetVideoListener((OSETBaseListener) guard(shown.sdk));
        if (!shown.sdk.isUsable(shown.ad, shown.cacheTime) || !shown.sdk.showCacheAd(activity, shown.ad, shown.cacheTime)) {
            error("S70002", "ad not shown");
        }
    }

    private void error(String code, String message) {
        if (listener instanceof OSETBaseListener) {
            ((OSETBaseListener) listener).onError(code, message);
        } else if (listener instanceof OSETInformationListener) {
            ((OSETInformationListener) listener).onError(code, message);
        }
    }

    public AdLoadCacheListener cacheListener(final BaseSdk sdk) {
        return new AdLoadCacheListener() {
            @Override
            public void onSuccess(CacheData cacheData) {
                if (sdk == current) {
                    win(sdk, cacheData);
                }
            }

            @Override
            public void onFail(String requestId, String key) {
                if (sdk == current) {
                    next();
                }
            }
        };
    }

    public SDKItemLoadListener itemListener(final BaseSdk sdk) {
        return new SDKItemLoadListener() {
            @Override
            public void onerror() {
                if (sdk == current) {
                    next();
                }
            }

            @Override
            public void onLoad(String sdkName) {
                if (sdk == current) {
                    win(sdk, null);
                }
            }
        };
    }

    /**
     * The caller's listener as one source sees it: silent unless that source won. onLoad is told
     * by the engine itself. While the source loads, its first event is its success (an ad shown at
     * once), or its failure when that event is onError.
     */
    private Object guard(final BaseSdk sdk) {
        return Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                if (method.getName().equals("onLoad")) {
                    return null;
                }
                if (sdk == current) {
                    if (method.getName().equals("onError")) {
                        next();
                        return null;
                    }
                    win(sdk, null);
                }
                return sdk == winner && listener != null ? method.invoke(listener, args) : null;
            }
        });
    }

    public interface Answer {
        /**
         * The server's JSON answer, or null when there is none; on the main thread.
         */
        void onAnswer(JSONObject json);
    }

    /**
     * Posts body to one of the SDK's server paths.
     */
    public static void ask(String url, JSONObject body, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        AdReportUtil.post(url, body.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json;
                try {
                    json = new JSONObject(response.body().string());
                } catch (JSONException | IOException e) {
                    json = null;
                }
                response.close();
                deliver(json);
            }

            private void deliver(final JSONObject json) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(json);
                    }
                });
            }
        });
    }
}
