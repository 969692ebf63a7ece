/*
 * Forwards KsContentPage page lifecycle events to the fragment. Each of the four callbacks logs
 * the item's position, then passes the fragment, the item and a fixed status label to the static
 * TestContentAllianceFragment.updatePageStatus. The label string is the only thing that tells the
 * events apart there.
 */
package app.content;

import android.util.Log;

import com.kc.openset.TestContentAllianceFragment;
import com.kwad.sdk.api.KsContentPage;

public class ContentPageListener implements KsContentPage.PageListener {
    /**
     * Held for the listener's lifetime, and every callback passes it as the first argument to the
     * fragment's static update method.
     */
    public final TestContentAllianceFragment fragment;

    public ContentPageListener(TestContentAllianceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageEnter(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", "position: " + contentItem.position + "页面Enter");
        TestContentAllianceFragment.updatePageStatus(this.fragment,contentItem,"Enter");
    }

    @Override
    public void onPageLeave(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", "position: " + contentItem.position + "页面Leave");
        TestContentAllianceFragment.updatePageStatus(this.fragment,contentItem,"Leave");
    }

    @Override
    public void onPagePause(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", "position: " + contentItem.position + "页面Pause");
        TestContentAllianceFragment.updatePageStatus(this.fragment,contentItem,"Pause");
    }

    @Override
    public void onPageResume(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", "position: " + contentItem.position + "页面Resume");
        TestContentAllianceFragment.updatePageStatus(this.fragment,contentItem,"Resume");
    }

}
