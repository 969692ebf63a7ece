/*
 * Builds the entry view for a KsEntryElement on behalf of a KsEntryLoadListener and hands it to
 * the host through loadSuccess. A feed click starts TestContentAllianceActivity with the
 * listener's posId and promoteId, then calls toVideoPage. The host listener is read from
 * entryParams each time an event fires, and both calls are skipped when it is null.
 */
package ad.adapter;

import android.content.Intent;
import android.view.View;

import ad.mediation.log.AdLogger;

import com.kc.openset.OSETVideoContentListener;
import com.kc.openset.TestContentAllianceActivity;
import com.kwad.sdk.api.KsEntryElement;

public class ContentEntryLoadRunnable implements Runnable {
    public final KsEntryLoadListener entryParams;
    public final KsEntryElement entryElement;

    @Override
    public void run() {
        AdLogger.debug("KSSDK", "showVideoContentForView-onEntryLoad");
        View view = entryElement.getEntryView(entryParams.activity, new KsEntryElement.OnFeedClickListener() {
            @Override
            public void handleFeedClick(int customPageType, int subShowItemIndex, View clickView) {
                // The activity is started before toVideoPage, so the host is told only after
                // navigation has been requested.
                Intent intent = new Intent(entryParams.activity, TestContentAllianceActivity.class);
                intent.putExtra("posId", Long.valueOf(entryParams.posId));
                intent.putExtra("promoteId", entryParams.promoteId);
                entryParams.activity.startActivity(intent);

                OSETVideoContentListener listener = entryParams.listener;
                if (listener != null) {
                    listener.toVideoPage();
                }
                AdLogger.debug("KSSDK", "showVideoContentForView-onEntryLoad-handleFeedClick 短视频view被点击，跳转到视频详情页");
            }
        });

        OSETVideoContentListener listener = entryParams.listener;
        if (listener != null) {
            // Delivered with the newly built view; the click handler above runs only later, when
            // that view is tapped.
            listener.loadSuccess(view);
        }
    }

    public ContentEntryLoadRunnable(KsEntryLoadListener entryParams, KsEntryElement entryElement) {
        this.entryParams = entryParams;
        this.entryElement = entryElement;
    }
}
