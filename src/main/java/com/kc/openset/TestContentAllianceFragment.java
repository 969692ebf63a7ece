/*
 * Builds a vertical layout with a page status text and a video status text. Below them it adds a
 * KsContentPage for the long "posId" argument, with ContentPageListener and FragmentVideoListener
 * bound to this fragment. If the page fails to load, only the two empty texts are shown.
 */
package com.kc.openset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.content.ContentPageListener;
import app.content.FragmentVideoListener;

import com.kwad.sdk.api.KsContentPage;

/**
 * The content page of the "posId" argument with its page and video status texts.
 */
public class TestContentAllianceFragment extends Fragment {
    public TextView pageStatusText;
    public TextView videoStatusText;
    public KsContentPage contentPage;

    /**
     * Static and taking the fragment, so a listener can call it. item.position is shown as given,
     * for example "item 3 pageStatus: ...".
     */
    public static void updatePageStatus(TestContentAllianceFragment fragment, KsContentPage.ContentItem item, String status) {
        fragment.pageStatusText.setText("item " + item.position + " pageStatus: " + status);
    }

    public static void updateVideoStatus(TestContentAllianceFragment fragment, String status) {
        fragment.videoStatusText.setText("item videoStatus: " + status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        pageStatusText = new TextView(getContext());
        videoStatusText = new TextView(getContext());
        view.addView(pageStatusText);
        view.addView(videoStatusText);
        // requireArguments throws when the fragment has no arguments. A missing posId reads as 0.
        contentPage = KsContentPage.load(requireArguments().getLong("posId"));
        if (contentPage != null) {
            contentPage.setPageListener(new ContentPageListener(this));
            contentPage.setVideoListener(new FragmentVideoListener(this));
            view.addView(contentPage.getView(getContext()));
        }
        return view;
    }
}
