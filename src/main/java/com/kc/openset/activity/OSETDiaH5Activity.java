/*
 * Loads an inline page into a WebView whose button calls the bridge exposed as "android". The
 * bridge moves to the UI thread, and drawOnce chooses the path from today's spin count. That count
 * is kept through AdReportUtil under one key per calendar day, so each new day starts from 0. spin
 * raises the count, draws against bigProbability, shows the result on the page and tells the
 * OSETDial listener. onCreate starts the banner, insert and reward video, and finish releases
 * them.
 */
package com.kc.openset.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETDial;
import com.kc.openset.OSETDialListener;
import com.kc.openset.OSETListener;
import com.kc.openset.R;
import com.kc.openset.ad.OSETInsertCache;
import com.kc.openset.ad.OSETRewardVideoCache;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import ad.mediation.report.AdReportUtil;
import app.ui.DiaH5ChromeClient;
import app.ui.DiaH5WebViewClient;
import app.ui.RewardedAction;

/**
 * The lucky dial. The page asks for a spin; the draw is made here: the free spins of the day first,
 * then one reward video per spin, at most maxCountPerDay spins a day; the top prize comes with
 * bigProbability. The page only shows the result.
 */
public class OSETDiaH5Activity extends AppCompatActivity {
    /**
     * The button calls android.draw(). show(text) is the page function that the Java show method
     * calls to display a result.
     */
    public static final String PAGE = "<html><body><button onclick='android.draw()'>转动转盘</button>"
            + "<script>function show(text){alert(text)}</script></body></html>";

    public WebView webView;
    public OSETBanner banner;
    public String bigDesc;
    public double bigProbability;
    public String smallDesc;
    public int freeCount;
    public int maxCountPerDay;
    public Random random = new Random();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_lucky);
        bigDesc = getIntent().getStringExtra("bigDesc");
        bigProbability = getIntent().getDoubleExtra("bigProbability", 0);
        smallDesc = getIntent().getStringExtra("smallDesc");
        freeCount = getIntent().getIntExtra("freeCount", 0);
        maxCountPerDay = getIntent().getIntExtra("maxCountPerDay", 0);

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new DialBridge(), "android");
        webView.setWebChromeClient(new DiaH5ChromeClient(this));
        webView.setWebViewClient(new DiaH5WebViewClient(this));
        webView.loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);

        banner = new OSETBanner();
        banner.show(this, getIntent().getStringExtra("bannerId"), findViewById(R.id.fl_banner), new OSETListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        OSETInsertCache.getInstance().setContext(this).setPosId(getIntent().getStringExtra("insertId")).showAd(this);
        OSETRewardVideoCache.getInstance().setContext(this).setVerify(true).setPosId(getIntent().getStringExtra("rewardId")).startLoad();
    }

    public class DialBridge {
        @JavascriptInterface
        public void draw() {
            // JavaScript interface methods run on a WebView background thread, so the draw moves
            // to the UI thread before it touches the WebView.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawOnce();
                }
            });
        }
    }

    public final void drawOnce() {
        int spins = spinsToday();
        // Example: freeCount 2 and maxCountPerDay 5. Spins 0 and 1 are free, spins 2 to 4 each
        // need a reward video, and from 5 on the limit message shows. A maxCountPerDay of 0, the
        // default, blocks every spin.
        if (spins >= maxCountPerDay) {
            show("今日抽奖次数已用完");
        } else if (spins < freeCount) {
            spin();
        } else {
            OSETRewardVideoCache.getInstance().setOSETVideoListener(new RewardedAction(this) {
                @Override
                public void run() {
                    // spin reads the count again when it runs, so the saved value is the count at
                    // that moment plus one.
                    spin();
                }
            }).showAd(this);
        }
    }

    public final void spin() {
        // The count is written before the draw, so the next drawOnce already sees this spin.
        AdReportUtil.save(this, dayKey(), String.valueOf(spinsToday() + 1));
        OSETDialListener listener = OSETDial.getInstance().listener;
        // nextDouble lies in [0, 1). A bigProbability of 0.1 gives the top prize about one spin in
        // ten; 0 never gives it, and 1 or more always does.
        boolean top = random.nextDouble() < bigProbability;
        show(top ? bigDesc : smallDesc);
        // Each spin makes one listener call, or none when no listener was set.
        if (listener != null && top) {
            listener.onTopPrize();
        } else if (listener != null) {
            listener.onSmallAward();
        }
    }

    public final int spinsToday() {
        String spins = AdReportUtil.read(this, dayKey());
        // An empty stored value counts as 0 spins. A stored value that is not a number throws
        // NumberFormatException.
        return spins.isEmpty() ? 0 : Integer.parseInt(spins);
    }

    public static String dayKey() {
        // Locale.US keeps the eight digits ASCII. The date follows the device's time zone.
        return "oset_dial_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public final void show(String text) {
        // JSONObject.quote turns the text into a quoted, escaped JavaScript string, so quotes in
        // bigDesc or smallDesc cannot break the call.
        webView.loadUrl("javascript:show(" + JSONObject.quote(text) + ")");
    }

    @Override
    public void finish() {
        super.finish();
        banner.destroy();
        OSETInsertCache.getInstance().release(this);
        OSETRewardVideoCache.getInstance().release(this);
    }
}
