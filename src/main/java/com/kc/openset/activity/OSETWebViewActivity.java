/*
 * Loads the intent's "url" extra into a WebView with JavaScript on, through whatever client
 * client() returns; subclasses override client() to handle pages their own way.
 */
package com.kc.openset.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.R;

import app.ui.WebPageViewClient;

/**
 * A web page ("url" extra), its links kept in the same view.
 */
public class OSETWebViewActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_web);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // client() runs inside this onCreate, so an override is called during the subclass's
        // super.onCreate.
        webView.setWebViewClient(client());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public WebViewClient client() {
        return new WebPageViewClient(this);
    }
}
