/*
 * Replaces the WebView's JavaScript alert with a dialog owned by the activity, holding the page's
 * script until the user presses OK.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.kc.openset.activity.OSETDiaH5Activity;

public class DiaH5ChromeClient extends WebChromeClient {

    public final OSETDiaH5Activity activity;
    public DiaH5ChromeClient(OSETDiaH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The builder needs the activity as its window context, which is why the client keeps a
        // reference to it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming releases the page's script, which stays blocked in alert()
                        // until the result is resolved.
                        result.confirm();
                    }
                });
        // Not cancelable, so the back key or an outside tap cannot dismiss the dialog without
        // confirming.
        builder.setCancelable(false);
        builder.create().show();
        // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
        // own.
        return true;
    }
}
