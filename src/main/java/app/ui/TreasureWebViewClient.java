/*
 * Keeps navigation inside the treasure WebView: each requested URL is loaded into the same view,
 * and certificate errors use the default handling. The constructor ignores the activity.
 */
package app.ui;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kc.openset.activity.OSETTreasureActivity;

public class TreasureWebViewClient extends WebViewClient {

    public TreasureWebViewClient(OSETTreasureActivity activity) {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // default handling cancels the load on certificate errors
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = "";
        // From Lollipop on, the URL comes from the request's Uri. Otherwise the request's
        // toString() is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            url = request.getUrl().toString();
        } else {
            url = request.toString();
        }
        // Loading the URL here and returning true means the WebView does not also continue the
        // original navigation.
        view.loadUrl(url);
        return true;
    }
}
