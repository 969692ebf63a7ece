/*
 * Reads its ids from the OSETNews singleton, so showNews and the id setters must run before this
 * screen opens. The news page loads from URL with adId added as a query parameter. Each link the
 * page follows is caught and opened in OSETIntegralWallWebViewActivity instead. The information ad
 * is loaded by an IntegralWallAdLoader posted to its container. The banner and insert start in
 * onCreate and are released in finish.
 */
package com.kc.openset.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETNews;
import com.kc.openset.R;
import com.kc.openset.ad.OSETInsertCache;

import ad.mediation.report.AdReportUtil;
import app.ui.IntegralWallAdLoader;
import app.ui.IntegralWallListener;
import okhttp3.HttpUrl;

/**
 * The news list: an H5 page whose articles open in OSETIntegralWallWebViewActivity, an information
 * ad above it and a banner below. Leaving it tells the caller onClose.
 */
public class OSETIntegralWallActivity extends AppCompatActivity {
    public static final String URL = "https://h5.content-service.example/news";

    public Activity hostActivity;
    public ViewGroup adContainer;
    public String posId;
    public boolean adLoaded;
    public WebView webView;
    public OSETBanner banner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_integral_wall);
        hostActivity = this;
        OSETNews news = OSETNews.getInstance();
        posId = news.informationId;
        adContainer = findViewById(R.id.fl_ad);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the list page where it is, and each link opens a new
                // screen.
                startActivity(new Intent(hostActivity, OSETIntegralWallWebViewActivity.class).putExtra("url", url));
                return true;
            }
        });
        // addQueryParameter percent-encodes adId. A null adId adds the name with no value.
        webView.loadUrl(AdReportUtil.resolve(HttpUrl.parse(URL)).newBuilder().addQueryParameter("adId", news.adId).toString());
        // Posted, so the loader runs on the UI thread after onCreate returns.
        adContainer.post(new IntegralWallAdLoader(this));

        banner = new OSETBanner();
        banner.show(this, news.bannerId, findViewById(R.id.fl_banner), new IntegralWallListener(this));
        OSETInsertCache.getInstance().setContext(this).setPosId(news.insertId).showAd(this);
    }

    public static void setAdLoaded(OSETIntegralWallActivity activity, boolean adLoaded) {
        activity.adLoaded = adLoaded;
    }

    @Override
    public void finish() {
        super.finish();
        banner.destroy();
        OSETInsertCache.getInstance().release(this);
        // Needs the listener set by showNews. Without it, this call throws after the screen has
        // finished.
        OSETNews.getInstance().listener.onClose();
    }
}
