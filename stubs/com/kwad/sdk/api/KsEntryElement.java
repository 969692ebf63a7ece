package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Kuaishou ad SDK's short-video entry element: a plain entry view whose tap goes
 * to the feed click listener given.
 */
public class KsEntryElement {

    public interface OnFeedClickListener {
        void handleFeedClick(int customPageType, int subShowItemIndex, View clickView);
    }

    public View getEntryView(Context context, final OnFeedClickListener listener) {
        TextView view = new TextView(context);
        view.setText("short videos");
        view.setOnClickListener(v -> listener.handleFeedClick(0, 0, v));
        return view;
    }
}
