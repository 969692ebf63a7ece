/*
 * Keeps the activity, slot id, promote id and caller's listener so that a loaded short-video entry
 * element can be passed with them to a ContentEntryLoadRunnable. That runnable is posted to the
 * main thread.
 */
package ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kc.openset.OSETVideoContentListener;
import com.kwad.sdk.api.KsEntryElement;

/**
 * The short-video entry's load callback: builds the entry view on the main thread
 * (ContentEntryLoadRunnable).
 */
public class KsEntryLoadListener {
    public final Activity activity;
    public final String posId;
    public final String promoteId;
    public final OSETVideoContentListener listener;
    /**
     * Bound to the main looper, so onEntryLoad may be called on any thread and the posted work
     * still runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public KsEntryLoadListener(Activity activity, String posId, String promoteId, OSETVideoContentListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.promoteId = promoteId;
        this.listener = listener;
    }

    public void onEntryLoad(KsEntryElement entryElement) {
        handler.post(new ContentEntryLoadRunnable(this, entryElement));
    }
}
