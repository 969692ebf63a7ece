/*
 * Connects plugin calls to the OSET SDK. Each public handler parses its JSON argument into a
 * parameter class with CommonUtil.fromJson and opens an SDK screen or ad. It then reports code 0
 * through the callback at once. Later SDK events reach the caller through sendEvent as a category,
 * an event name and a string payload, so load, show, close and reward outcomes arrive as events,
 * not as callback results. initSdk runs at application start and sets the flag that showSplash
 * checks before it launches SplashActivity. The banner handler and showBanner share bannerViewId,
 * so repeated calls find and reuse the same container view.
 */
package com.lt.plugin.kc;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kc.openset.OSETAlmanac;
import com.kc.openset.OSETBanner;
import com.kc.openset.OSETConstellatory;
import com.kc.openset.OSETConstellatoryListener;
import com.kc.openset.OSETDial;
import com.kc.openset.OSETDialListener;
import com.kc.openset.OSETFullVideo;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETNews;
import com.kc.openset.OSETNewsListener;
import com.kc.openset.OSETOneiromancy;
import com.kc.openset.OSETSDK;
import com.kc.openset.OSETStudy;
import com.kc.openset.OSETVideoContent;
import com.kc.openset.OSETVideoContentListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.OSETWeather;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.OSETInsertCache;
import com.kc.openset.ad.OSETRewardVideoCache;
import com.kc.openset.listener.OSETInitListener;
import com.lt.plugin.BaseActivity;
import com.lt.plugin.BasePlugin;
import com.lt.plugin.BaseSplashActivity;
import com.lt.plugin.CallbackContext;
import com.lt.plugin.CommonUtil;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.ISplashPlugin;
import com.lt.plugin.PluginUtil;
import com.lt.plugin.kc.param.BannerParams;
import com.lt.plugin.kc.param.MultiAdParams;
import com.lt.plugin.kc.param.NewsParams;
import com.lt.plugin.kc.param.RewardVideoParams;
import com.lt.plugin.kc.param.SimpleAdParams;
import com.lt.plugin.kc.param.VideoContentParams;

import org.json.JSONObject;

public class Kc extends BasePlugin implements ISplashPlugin, IPluginApplicationInit {

    /**
     * -1 means no id has been made yet. banner assigns it once, and later remove and show calls
     * use it to find the same container.
     */
    private int bannerViewId = -1;
    /**
     * Set as soon as init has been requested, not in onSuccess, so true means init was called, not
     * that it succeeded.
     */
    private boolean initialized = false;

    public void almanac(JSONObject jsonObject, final BaseActivity activity, final CallbackContext callbackCtx) {
        final MultiAdParams params = CommonUtil.fromJson(jsonObject.toString(), MultiAdParams.class);
        // When parsing fails, the handler returns without invoking the callback, so the caller
        // never gets a reply. Every handler below follows this pattern.
        if (params == null) {
            return;
        }
        // The reward video id comes before the banner id here. Each listener method forwards its
        // SDK event under the "Almanac" category. An error joins its two strings with ", ", so "a"
        // and "b" become "a, b".
        OSETAlmanac.getInstance().showAlmanac(activity, params.rewardVideoAdId, params.bannerAdId, new OSETVideoListener() {
            @Override
            public void onError(String s, String s1) {
                sendEvent("Almanac", "onError", s + ", " + s1);
            }

            @Override
            public void onLoad() {
                sendEvent("Almanac", "onLoad", "");
            }

            @Override
            public void onShow() {
                sendEvent("Almanac", "onShow", "");
            }

            @Override
            public void onVideoStart() {
                sendEvent("Almanac", "onVideoStart", "");
            }

            @Override
            public void onVideoEnd(String s) {
                sendEvent("Almanac", "onVideoEnd", s);
            }

            @Override
            public void onClose(String s) {
                sendEvent("Almanac", "onClose", s);
            }

            @Override
            public void onClick() {
                sendEvent("Almanac", "onClick", "");
            }

            @Override
            public void onReward(String s) {
                sendEvent("Almanac", "onReward", s);
            }
        });
        // Sent right after the screen is requested and before any listener event, so code 0 only
        // means the request was issued.
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void banner(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        BannerParams params = CommonUtil.fromJson(jsonObject.toString(), BannerParams.class);
        if (params == null) {
            return;
        }
        // an explicit "bottom" places the banner at the bottom, ignoring "top"
        if (jsonObject.has("bottom")) {
            // -1 fails the top >= 0 test in showBanner, which sends the banner to the bottom
            // branch.
            params.top = -1;
        }

        // Made once and kept for the plugin's life, so a later remove call finds the container an
        // earlier show call added.
        if (bannerViewId < 0) {
            bannerViewId = PluginUtil.generateViewId();
        }
        // onAdClose is sent only when a container was found and removed. Code 0 is returned even
        // when nothing was removed.
        if (params.remove) {
            ViewGroup parent = activity.getContentContainer();
            if (parent != null) {
                View bannerView = parent.findViewById(bannerViewId);
                if (bannerView != null) {
                    parent.removeView(bannerView);
                    sendEvent("Banner", "onAdClose", "");
                }
            }
            PluginUtil.callback(0, "", callbackCtx);
        } else {
            // showBanner sends the callback itself, except when the activity has no content
            // container. In that case the caller gets no reply.
            showBanner(activity, params, callbackCtx);
        }
    }

    public void constellatory(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        MultiAdParams params = CommonUtil.fromJson(jsonObject.toString(), MultiAdParams.class);
        if (params == null) {
            return;
        }
        // This SDK call takes the banner, insert and reward video ids in that order. The reward
        // payload from the SDK is dropped and an empty string is sent.
        OSETConstellatory.getInstance().show(activity, params.bannerAdId, params.inertAdId, params.rewardVideoAdId, new OSETConstellatoryListener() {
            @Override
            public void onReward(String s) {
                sendEvent("Constellatory", "onReward", "");
            }
        });
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void dial(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        MultiAdParams params = CommonUtil.fromJson(jsonObject.toString(), MultiAdParams.class);
        if (params == null) {
            return;
        }
        // The prize texts, the probability, three ad ids, the free count and the daily maximum
        // pass straight from params. Only the top prize and small award outcomes come back as
        // events.
        OSETDial.getInstance().show(activity, params.bigDesc, params.bigProbability,
                params.smallDesc, params.bannerAdId, params.inertAdId, params.rewardVideoAdId,
                params.freeCount, params.maxCountPerDay, new OSETDialListener() {
                    @Override
                    public void onTopPrize() {
                        sendEvent("Dial", "onTopPrize", "");
                    }

                    @Override
                    public void onSmallAward() {
                        sendEvent("Dial", "onSmallAward", "");
                    }
                });
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void fullVideo(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        SimpleAdParams params = CommonUtil.fromJson(jsonObject.toString(), SimpleAdParams.class);
        if (params == null) {
            return;
        }
        // final so the load listener can call showAd on this same instance.
        final OSETFullVideo video = new OSETFullVideo();
        video.load(activity, params.adId, new OSETVideoListener() {
            @Override
            public void onError(String s, String s1) {
                sendEvent("FullVideo", "onError", s + ", " + s1);
            }

            @Override
            public void onLoad() {
                // The ad is shown only once it has loaded. showAd is called before the onLoad
                // event is sent.
                video.showAd(activity);
                sendEvent("FullVideo", "onLoad", "");
            }

            @Override
            public void onShow() {
                sendEvent("FullVideo", "onShow", "");
            }

            @Override
            public void onVideoStart() {
                sendEvent("FullVideo", "onVideoStart", "");
            }

            @Override
            public void onVideoEnd(String s) {
                sendEvent("FullVideo", "onVideoEnd", s);
            }

            @Override
            public void onClose(String s) {
                sendEvent("FullVideo", "onClose", s);
            }

            @Override
            public void onClick() {
                sendEvent("FullVideo", "onClick", "");
            }

            @Override
            public void onReward(String s) {
                sendEvent("FullVideo", "onReward", s);
            }
        });
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void insert(JSONObject jsonObject, BaseActivity activity, CallbackContext callbackCtx) {
        SimpleAdParams params = CommonUtil.fromJson(jsonObject.toString(), SimpleAdParams.class);
        if (params == null) {
            return;
        }
        // The shared cache gets its context, position id and listener before showAd, so events
        // from this show reach this listener.
        OSETInsertCache.getInstance().setContext(activity).setPosId(params.adId)
                .setOSETListener(new OSETListener() {

                    @Override
                    public void onError(String s, String s1) {
                        sendEvent("Insert", "onError", s + ", " + s1);
                    }

                    @Override
                    public void onShow() {
                        sendEvent("Insert", "onShow", "");
                    }

                    @Override
                    public void onClick() {
                        sendEvent("Insert", "onClick", "");
                    }

                    @Override
                    public void onClose() {
                        sendEvent("Insert", "onClose", "");
                    }
                })
                .showAd(activity);
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void news(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        final NewsParams params = CommonUtil.fromJson(jsonObject.toString(), NewsParams.class);
        if (params == null) {
            return;
        }
        // The verify flag is applied on every call. The three optional ids below are set only when
        // they are non-empty; an empty id leaves its setter uncalled.
        OSETNews.getInstance().setVerfiy(params.verify);
        if (!TextUtils.isEmpty(params.inertAdId)) {
            OSETNews.getInstance().setInsertId(params.inertAdId);
        }
        if (!TextUtils.isEmpty(params.bannerAdId)) {
            OSETNews.getInstance().setBannerId(params.bannerAdId);
        }
        if (!TextUtils.isEmpty(params.informationAdId)) {
            OSETNews.getInstance().setInformationId(params.informationAdId);
        }
        // downTime and count pass through unchanged. onTimeOver forwards the SDK's string as the
        // payload.
        OSETNews.getInstance().showNews(activity, params.adId, params.downTime, params.count, new OSETNewsListener() {
            @Override
            public void onClose() {
                sendEvent("News", "onClose", "");
            }

            @Override
            public void onTimeOver(String s) {
                sendEvent("News", "onTimeOver", s);
            }
        });
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void novel(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        SimpleAdParams params = CommonUtil.fromJson(jsonObject.toString(), SimpleAdParams.class);
        if (params == null) {
            return;
        }
        // The parse result is used only for the null check. The call answers with code 1 and a
        // fixed message and makes no SDK call.
        PluginUtil.callback(1, "已弃用", callbackCtx);
    }

    public void oneiromancy(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        MultiAdParams params = CommonUtil.fromJson(jsonObject.toString(), MultiAdParams.class);
        if (params == null) {
            return;
        }
        // Same event forwarding as almanac, under the "Oneiromancy" category, with the reward
        // video id passed first.
        OSETOneiromancy.getInstance().showOneiromancy(activity, params.rewardVideoAdId, params.bannerAdId, new OSETVideoListener() {
            @Override
            public void onError(String s, String s1) {
                sendEvent("Oneiromancy", "onError", s + ", " + s1);
            }

            @Override
            public void onLoad() {
                sendEvent("Oneiromancy", "onLoad", "");
            }

            @Override
            public void onShow() {
                sendEvent("Oneiromancy", "onShow", "");
            }

            @Override
            public void onVideoStart() {
                sendEvent("Oneiromancy", "onVideoStart", "");
            }

            @Override
            public void onVideoEnd(String s) {
                sendEvent("Oneiromancy", "onVideoEnd", s);
            }

            @Override
            public void onClose(String s) {
                sendEvent("Oneiromancy", "onClose", s);
            }

            @Override
            public void onClick() {
                sendEvent("Oneiromancy", "onClick", "");
            }

            @Override
            public void onReward(String s) {
                sendEvent("Oneiromancy", "onReward", s);
            }
        });
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void rewardVideo(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        RewardVideoParams params = CommonUtil.fromJson(jsonObject.toString(), RewardVideoParams.class);
        if (params == null) {
            return;
        }
        // Verify and server reward are always true. Only the position id and the optional user id
        // come from the caller.
        BaseRewardVideoCache rewardVideoCache = OSETRewardVideoCache.getInstance().setContext(activity).setVerify(true).setServiceReward(true).setPosId(params.adId);
        if (!TextUtils.isEmpty(params.userId)) {
            rewardVideoCache.setUserId(params.userId);
        }
        // Loading starts before the listener is attached. showAd is then called on the object
        // returned by setOSETVideoListener.
        rewardVideoCache.startLoad();
        rewardVideoCache.setOSETVideoListener(new OSETVideoListener() {
            @Override
            public void onError(String s, String s1) {
                sendEvent("RewardVideo", "onError", s + ", " + s1);
            }

            @Override
            public void onLoad() {
                sendEvent("RewardVideo", "onLoad", "");
            }

            @Override
            public void onShow() {
                sendEvent("RewardVideo", "onShow", "");
            }

            @Override
            public void onVideoStart() {
                sendEvent("RewardVideo", "onVideoStart", "");
            }

            @Override
            public void onVideoEnd(String s) {
                sendEvent("RewardVideo", "onVideoEnd", s);
            }

            @Override
            public void onClose(String s) {
                sendEvent("RewardVideo", "onClose", s);
            }

            @Override
            public void onClick() {
                sendEvent("RewardVideo", "onClick", "");
            }

            @Override
            public void onReward(String s) {
                // Sends an empty payload, while the other reward handlers forward the SDK's
                // string.
                sendEvent("RewardVideo", "onReward", "");
            }
        }).showAd(activity);
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void study(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        MultiAdParams params = CommonUtil.fromJson(jsonObject.toString(), MultiAdParams.class);
        if (params == null) {
            return;
        }

        // A new OSETStudy is created for each call, while most other screens go through
        // getInstance.
        new OSETStudy().showStudy(activity, params.rewardVideoAdId, params.inertAdId, params.bannerAdId, params.count, new OSETVideoListener() {
            @Override
            public void onError(String s, String s1) {
                sendEvent("Study", "onError", s + ", " + s1);
            }

            @Override
            public void onLoad() {
                sendEvent("Study", "onLoad", "");
            }

            @Override
            public void onShow() {
                sendEvent("Study", "onShow", "");
            }

            @Override
            public void onVideoStart() {
                sendEvent("Study", "onVideoStart", "");
            }

            @Override
            public void onVideoEnd(String s) {
                sendEvent("Study", "onVideoEnd", s);
            }

            @Override
            public void onClose(String s) {
                sendEvent("Study", "onClose", s);
            }

            @Override
            public void onClick() {
                sendEvent("Study", "onClick", "");
            }

            @Override
            public void onReward(String s) {
                sendEvent("Study", "onReward", s);
            }
        });
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void videoContent(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        VideoContentParams params = CommonUtil.fromJson(jsonObject.toString(), VideoContentParams.class);
        if (params == null) {
            return;
        }
        // The shared instance is configured before it is shown. Only errors are forwarded as
        // events.
        OSETVideoContent.getInstance().setRewardCount(params.rewardCount)
                .setDownTime(params.downTime).setDesc(params.desc).setVerify(params.verify);
        OSETVideoContent.getInstance().showVideoContentForActivity(activity, params.adId, new OSETVideoContentListener() {
            @Override
            public void onError(String s, String s1) {
                sendEvent("VideoContent", "onError", s + ", " + s1);
            }
        });
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void weather(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        MultiAdParams params = CommonUtil.fromJson(jsonObject.toString(), MultiAdParams.class);
        if (params == null) {
            return;
        }
        // The ids go in banner, insert, reward video order, unlike almanac and oneiromancy.
        OSETWeather.getInstance().showWeather(activity, params.bannerAdId, params.inertAdId, params.rewardVideoAdId, new OSETVideoListener() {
            @Override
            public void onError(String s, String s1) {
                sendEvent("Weather", "onError", s + ", " + s1);
            }

            @Override
            public void onLoad() {
                sendEvent("Weather", "onLoad", "");
            }

            @Override
            public void onShow() {
                sendEvent("Weather", "onShow", "");
            }

            @Override
            public void onVideoStart() {
                sendEvent("Weather", "onVideoStart", "");
            }

            @Override
            public void onVideoEnd(String s) {
                sendEvent("Weather", "onVideoEnd", s);
            }

            @Override
            public void onClose(String s) {
                sendEvent("Weather", "onClose", s);
            }

            @Override
            public void onClick() {
                sendEvent("Weather", "onClick", "");
            }

            @Override
            public void onReward(String s) {
                sendEvent("Weather", "onReward", s);
            }
        });
        PluginUtil.callback(0, "", callbackCtx);
    }

    public void xm(JSONObject jsonObject, final BaseActivity activity, CallbackContext callbackCtx) {
        MultiAdParams params = CommonUtil.fromJson(jsonObject.toString(), MultiAdParams.class);
        if (params == null) {
            return;
        }
        // Like novel: returns code 1 with the fixed message and makes no SDK call.
        PluginUtil.callback(1, "已弃用", callbackCtx);
    }

    @Override
    public void initSdk(final Application application) {
        // The app id comes from a string resource. The init listener only logs the outcome and
        // sends no plugin event.
        final String appId = application.getString(R.string.p_kc_appid);
        OSETSDK.getInstance().init(application, appId, new OSETInitListener() {
            @Override
            public void onError(String s) {
                Log.d("YM-KC", appId + " init onError: " + s);
            }

            @Override
            public void onSuccess() {
                Log.d("YM-KC", appId + " init onSuccess");
            }
        });
        // The ymid resource is optional. An empty value skips setYMID.
        String ymid = application.getString(R.string.p_kc_ymid);
        if (!TextUtils.isEmpty(ymid)) {
            OSETSDK.getInstance().setYMID(application, ymid);
        }
        // Set before either init listener method can report, so a failed init still leaves this
        // true.
        initialized = true;
    }

    private void showBanner(final BaseActivity activity, final BannerParams params, CallbackContext callbackCtx) {
        // With no content container the method returns without a callback.
        final ViewGroup parent = activity.getContentContainer();
        if (parent == null) {
            return;
        }
        // reuse the existing banner container if one is already attached
        FrameLayout bannerRootView = parent.findViewById(bannerViewId);
        FrameLayout.LayoutParams bannerLp;
        if (bannerRootView == null) {
            // The inflated root is cast to FrameLayout. A new container is centered horizontally
            // by default.
            bannerRootView = (FrameLayout) View.inflate(activity, R.layout.plg_general_native, null);
            bannerRootView.setId(bannerViewId);
            bannerLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerLp.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            // Detached so it can be re-added with changed params. Its existing LayoutParams are
            // reused, so margins from earlier calls carry over.
            parent.removeView(bannerRootView);
            bannerLp = (FrameLayout.LayoutParams) bannerRootView.getLayoutParams();
        }
        // Example: top = 20 gives a top margin of dp2px(20) pixels below the container's top edge.
        if (params.top >= 0) {
            // top is in dp and converted to pixels for the top margin; a reused container drops
            // an earlier bottom gravity.
            bannerLp.gravity = Gravity.CENTER_HORIZONTAL;
            bannerLp.topMargin = CommonUtil.dp2px(activity, params.top);
        } else {
            // Plain BOTTOM gravity with a margin of max(bottom, 0) dp. For example, bottom = -3
            // gives a 0 margin. Requests that supplied "bottom" always arrive here, because top
            // was forced to -1.
            bannerLp.gravity = Gravity.BOTTOM;
            bannerLp.bottomMargin = CommonUtil.dp2px(activity, Math.max(params.bottom, 0));
        }
        // Both branches above leave the container out of the parent, so this normally adds it with
        // the updated params.
        if (parent.findViewById(bannerViewId) == null) {
            parent.addView(bannerRootView, bannerLp);
        }
        // A final copy is needed because bannerRootView is reassigned above and cannot be captured
        // by the anonymous listener.
        final ViewGroup bannerGroup = bannerRootView;
        new OSETBanner().show(activity, params.adId, bannerRootView, new OSETListener() {
            @Override
            public void onError(String s, String s1) {
                // On error or close the container is removed, so the next show inflates a fresh
                // one. This error payload joins its strings with "," and no space.
                parent.removeView(bannerGroup);
                sendEvent("Banner", "onError", s + "," + s1);
            }

            @Override
            public void onShow() {
                sendEvent("Banner", "onShow", "");
            }

            @Override
            public void onClick() {
                sendEvent("Banner", "onClick", "");
            }

            @Override
            public void onClose() {
                parent.removeView(bannerGroup);
                sendEvent("Banner", "onClose", "");
            }
        });
        // Code 0 is sent once the banner request is issued, before the SDK reports show or error.
        PluginUtil.callback(0, "", callbackCtx);
    }

    @Override
    public boolean showSplash(BaseActivity activity) {
        // Returning false tells the caller no splash was started.
        if (!initialized) {
            return false;
        }
        // The splash uid comes from a string resource. An empty uid disables the splash.
        String uid = activity.getString(R.string.p_kc_splash_uid);
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // The bottom flag from a boolean resource, the 5000 timeout and the uid go to
        // BaseSplashActivity.start, which opens SplashActivity.
        BaseSplashActivity.start(activity, SplashActivity.class, activity.getResources().getBoolean(R.bool.p_kc_bottom), 5000, uid);
        return true;
    }
}
