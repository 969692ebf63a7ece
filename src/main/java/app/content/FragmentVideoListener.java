/*
 * Mirrors the five KsContentPage video events into the fragment. Each callback logs the item's
 * position, then calls the static TestContentAllianceFragment.updateVideoStatus with the fragment
 * and a fixed status label. The position reaches the log but not the fragment, and the item itself
 * is never passed on.
 */
package app.content;

import android.util.Log;

import com.kc.openset.TestContentAllianceFragment;
import com.kwad.sdk.api.KsContentPage;

public class FragmentVideoListener implements KsContentPage.VideoListener {
    /**
     * Kept for the listener's lifetime and passed to every status update.
     */
    public final TestContentAllianceFragment fragment;

    public FragmentVideoListener(TestContentAllianceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", "position: " + contentItem.position + "视频PlayResume");
        TestContentAllianceFragment.updateVideoStatus(this.fragment,"PlayResume");
    }

    @Override
    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", "position: " + contentItem.position + "视频PlayStart");
        TestContentAllianceFragment.updateVideoStatus(this.fragment,"PlayStart");
    }

    @Override
    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
        Log.e("ContentPage", "position: " + contentItem.position + "视频PlayError");
        // The error's two integer codes are dropped, so only the PlayError label reaches the
        // fragment.
        TestContentAllianceFragment.updateVideoStatus(this.fragment,"PlayError");
    }

    @Override
    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", "position: " + contentItem.position + "视频PlayCompleted");
        TestContentAllianceFragment.updateVideoStatus(this.fragment,"PlayCompleted");
    }

    @Override
    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", "position: " + contentItem.position + "视频PlayPaused");
        TestContentAllianceFragment.updateVideoStatus(this.fragment,"PlayPaused");
    }
}
