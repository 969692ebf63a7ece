/*
 * Relays Kuaishou content-page video playback events to an OSETVideoContentFragmentListener,
 * passing each item's position and whether its materialType equals 2; with a null listener every
 * relay does nothing.
 */
package ad.adapter;

import com.kc.openset.listener.OSETVideoContentFragmentListener;
import com.kwad.sdk.api.KsContentPage;

public class KsContentVideoListener implements KsContentPage.VideoListener {
    public final OSETVideoContentFragmentListener listener;

    public KsContentVideoListener(AdWrapper loader, OSETVideoContentFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
        if (listener != null) {
            // Example: an item at position 4 with materialType 2 yields startVideo(4, true), and
            // any other material type yields false. Pause, resume and completion use the same
            // mapping.
            listener.startVideo(contentItem.position, contentItem.materialType == 2);
        }

    }

    @Override
    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {

    }

    @Override
    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
        if (listener != null) {
            listener.pauseVideo(contentItem.position, contentItem.materialType == 2);
        }
    }

    @Override
    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
        if (listener != null) {
            listener.resumeVideo(contentItem.position, contentItem.materialType == 2);
        }
    }

    @Override
    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
        if (listener != null) {
            listener.endVideo(contentItem.position, contentItem.materialType == 2);
        }
    }
}
