/*
 * Shows a web page in a WebView and serves ads to it through a JavaScript bridge. onCreate
 * preloads the shared reward video and interstitial caches with ids from the intent, then loads
 * the page with those ids and device data in the query string. The page calls JsBridge methods,
 * which move onto the UI thread and go through the static relay methods to the instance methods
 * that show ads. Reward video events are reported back to the page by running its global callback
 * functions, and also passed on to the shared listener in AdConstants. finish and onDestroy
 * release the WebView, the banner and both caches.
 */
package com.kc.openset.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ad.mediation.report.AdReportUtil;
import com.kc.openset.ad.OSETInsertCache;
import com.kc.openset.ad.OSETRewardVideoCache;
import ad.mediation.log.AdLogger;

import app.content.AdConstants;
import app.ui.TreasureChromeClient;
import app.ui.TreasureWebViewClient;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.R;

/***
 * 宝箱
 */
public class OSETTreasureActivity extends AppCompatActivity {

    /**
     * Destroyed and set to null in finish or onDestroy, so it must not be used after the screen
     * has closed.
     */
    public WebView webView;
    public FrameLayout bannerContainer;
    public Activity activity;

    /**
     * The three ad ids are read once in onCreate and used both to configure the ad caches and as
     * query parameters (rid, iid, bid) for the page.
     */
    public String posId;
    public String bannerId;
    public String interId;

    public String redirectUrl;
    public String userId;
    public String userType;
    /**
     * Taken from the "answerCount" extra, with 5 when the extra is missing, and sent to the page
     * as the qc parameter.
     */
    public int ruizhunCounts;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_lucky);
        activity = this;
        posId = getIntent().getStringExtra("rewardId");
        bannerId = getIntent().getStringExtra("bannerId");
        interId = getIntent().getStringExtra("insertId");
        userId = getIntent().getStringExtra("userId");
        userType = getIntent().getStringExtra("userType");
        ruizhunCounts = getIntent().getIntExtra("answerCount", 5);
        redirectUrl = getIntent().getStringExtra("url");

        // 提前加载广告
        OSETRewardVideoCache.getInstance()
                .setContext(this)
                .setVerify(true)
                .setPosId(posId)
                .startLoad();
        // Both caches are singletons set up with this activity. showRewardVideoAd and showInsertAd
        // later show whatever was loaded here, and finish or onDestroy release them.
        OSETInsertCache.getInstance()
                .setContext(this)
                .setPosId(interId)
                .startLoad();

        AdLogger.info("OSETTreasureActivity", "学习天地");
        webView = findViewById(R.id.web_view);
        bannerContainer = findViewById(R.id.fl_banner);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false); // webview 内容溢出时不自动缩放
        webSettings.setSaveFormData(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setSupportZoom(true); // webview 支持缩放
        webSettings.setBuiltInZoomControls(true); // 启用内置缩放
        webSettings.setDisplayZoomControls(false); //隐藏webview缩放按钮
        webView.requestFocus();
        webView.setFocusable(true);

        webSettings.setSavePassword(false); // 禁止保存密码
        webSettings.setGeolocationEnabled(true);  // 允许使用地理位置
        webSettings.setDomStorageEnabled(true); // 使用dom的存储
        webSettings.setJavaScriptEnabled(true); // 允许执行js
        webSettings.setAppCacheEnabled(false); // 关闭应用缓存
        webSettings.setSupportMultipleWindows(true); //弹窗
        webSettings.setUseWideViewPort(true); //支持H5上使用meta元素
        webSettings.setAllowFileAccess(false);// 禁止访问本地文件
        // setMixedContentMode exists only from API 21, so older devices keep their default mixed
        // content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口

        webSettings.setLoadsImagesAutomatically(true); // 自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置编碼表
        webView.setDrawingCacheEnabled(true);

        // Registered before loadUrl because an added interface object becomes visible to pages
        // only from the next page load.
        webView.addJavascriptInterface(new JsBridge(), "android"); //h5可以通过android.xxx调用
        webView.setWebChromeClient(new TreasureChromeClient(this));
        webView.setWebViewClient(new TreasureWebViewClient(this));

        // For example, redirectUrl "P", rewardId "r" and no answerCount extra give
        // "P?rid=r&iid=…&bid=…&qc=5". Any missing string extra is joined in as the text "null".
        String urlload = redirectUrl + "?rid=" + posId + "&iid=" + interId + "&uid=" + AdReportUtil.getUserId(activity) +
                "&aid=" + AdConstants.appKey + "&did=" + AdConstants.getDeviceId(activity) + "&bid=" + bannerId + "&qc=" + ruizhunCounts;
        AdLogger.info("loadurl", urlload);
        webView.loadUrl(urlload);
        AdLogger.debug("OSETTreasureActivity", String.format("onCreate rewardId=%s bannerId=%s insertId=%s appUserId=%s appUserType=%s answerCount=%s url=%s urlload=%s", posId, bannerId, interId, userId, userType, ruizhunCounts, redirectUrl, urlload));
    }


    public class JsBridge {

        /**
         * Works like the back key: it goes back one step in the page history and finishes the
         * activity only when there is no history left.
         */
        @JavascriptInterface
        public void closeActivity() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        // 自己实现分享
        @JavascriptInterface
        public void share() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sharing is delegated to a listener set elsewhere in AdConstants. When none
                    // is set, the call only logs an error and the page gets no reply.
                    if (AdConstants.luckyListener != null) {
                        AdConstants.luckyListener.share(activity);
                    } else {
                        AdLogger.error("OSETLuckyError", "没有设置分享的监听，请联系开发人员");
                    }
                }
            });
        }

        /**
         * The parameter is final so the anonymous Runnable can capture it. The value is stored
         * through AdReportUtil for this activity's context.
         */
        @JavascriptInterface
        public void saveAlipyUserId(final String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdReportUtil.saveUserId(activity, userId);
                }
            });
        }

        /**
         * The page's posId is passed through showRewardVideo to showRewardVideoAd. The page later
         * hears the result through OnRewardCallback, OnErrorCallback or OnCloseCallback.
         */
        @JavascriptInterface
        public void showReward(final String posId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdLogger.info("OSETTreasureActivity", "MyJavascriptInterface-showReward 开始视频夺宝");
                    showRewardVideo(OSETTreasureActivity.this, posId);
                }
            });
        }

        @JavascriptInterface
        public void showBanner(final String posId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    relayBanner(OSETTreasureActivity.this, posId);
                }
            });
        }

        /**
         * Only removes the banner views from the container. The banner singleton itself is
         * destroyed in finish or onDestroy.
         */
        @JavascriptInterface
        public void removeBanner() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.removeAllViews();
                }
            });
        }

        @JavascriptInterface
        public void showInsert(final String posId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    relayInsert(OSETTreasureActivity.this, posId);
                }
            });
        }
    }



    /**
     * Static relays that the bridge and the video listener call with this activity. Each one
     * forwards to one instance method. Apart from showRewardVideo and relayBanner, none of them
     * passes posId on.
     */
    public static void showRewardVideo(OSETTreasureActivity activity, String posId) {
        activity.showRewardVideoAd(posId);
    }

    public static void relayBanner(OSETTreasureActivity activity, String posId) {
        activity.showBannerAd(posId);
    }

    public static void relayInsert(OSETTreasureActivity activity, String posId) {
        activity.showInsertAd();
    }

    public static void relayError(OSETTreasureActivity activity, String posId) {
        activity.notifyError();
    }

    public static void relayClose(OSETTreasureActivity activity, String posId) {
        activity.notifyClose();
    }

    public static void relayReward(OSETTreasureActivity activity, String posId) {
        activity.notifyReward();
    }


    /**
     * Loading a javascript: URL runs the named global function in the current page. The page must
     * define OnRewardCallback, OnErrorCallback and OnCloseCallback for these notifications to do
     * anything.
     */
    public final void notifyReward() {
        webView.loadUrl("javascript:OnRewardCallback()");
    }

    public final void notifyError() {
        webView.loadUrl("javascript:OnErrorCallback()");
    }

    public final void notifyClose() {
        webView.loadUrl("javascript:OnCloseCallback()");
    }

    /**
     * The banner is shown in bannerContainer. Its listener methods are empty, so banner events are
     * not reported to the page or to AdConstants.
     */
    public final void showBannerAd(String posId) {
        OSETBanner.getInstance().show(this, posId, bannerContainer, new OSETListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    /**
     * Shows whatever the interstitial cache loaded with interId in onCreate. The posId the page
     * supplied is not used here.
     */
    public final void showInsertAd() {
        OSETInsertCache.getInstance().showAd(this);
    }

    // 激励视频窗口
    public final void showRewardVideoAd(final String posId) {
        // Sets a fresh listener on the shared cache on every call, replacing the previous one, and
        // then shows the preloaded video. posId is used only for this log line and for the relay
        // calls.
        AdLogger.debug("OSETTreasureActivity", "showRewardVideoAD 加载激励视频posId=" + posId);
        OSETRewardVideoCache.getInstance()
                .setOSETVideoListener(new OSETVideoListener() {
                    @Override
                    public void onLoad() {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onLoad();
                        }
                    }

                    @Override
                    public void onError(String errno, String errmsg) {
                        // The page is told about the error before the shared listener, which is
                        // called only when it is not null.
                        relayError(OSETTreasureActivity.this, posId);
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onError(errno, errmsg);
                        }
                    }

                    @Override
                    public void onShow() {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onShow();
                        }
                    }

                    @Override
                    public void onClick() {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onClick();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoEnd(String key) {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onVideoEnd(key);
                        }
                    }

                    @Override
                    public void onReward(String key) {
                        Log.e("showRewardVideoAD", "1111111");
                        // Reward, close and error are the only events that reach the page. Load,
                        // show, click, start and end go only to the shared listener.
                        relayReward(OSETTreasureActivity.this, posId);
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onReward(key);
                        }
                    }

                    @Override
                    public void onClose(String key) {
                        relayClose(OSETTreasureActivity.this, posId);
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onClose(key);
                        }
                    }
                })
                .showAd(this);
    }

    /**
     * super.finish runs first, then the resources are released. The shared videoListener is
     * cleared only here, so a plain destroy without finish keeps it.
     */
    @Override
    public void finish() {
        super.finish();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        OSETBanner.getInstance().destroy();
        OSETInsertCache.getInstance().release(this);
        AdLogger.debug("OSETTreasureActivity", "退出视频夺宝");
        OSETRewardVideoCache.getInstance().release(this);
        AdConstants.videoListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed without finish, as on rotation: release what finish releases but the
        // caller's listener, which the recreated screen still relays to.
        if (!isFinishing()) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            OSETBanner.getInstance().destroy();
            OSETInsertCache.getInstance().release(this);
            OSETRewardVideoCache.getInstance().release(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The back key first walks back through the page history and closes the screen only when
        // the WebView cannot go back any further.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        // The back key is fully handled above, so the default back handling is not run.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
