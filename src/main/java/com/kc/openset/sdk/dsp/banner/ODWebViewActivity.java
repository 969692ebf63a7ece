/*
 * Opens an ad's landing page: the "url" extra, passed through AdReportUtil.resolve, loads in a
 * WebView built in code with JavaScript on.
 */
package com.kc.openset.sdk.dsp.banner;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.mediation.report.AdReportUtil;

/**
 * An ad's landing page: the "url" extra in a WebView.
 */
public class ODWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(AdReportUtil.resolve(getIntent().getStringExtra("url")));
    }
}
