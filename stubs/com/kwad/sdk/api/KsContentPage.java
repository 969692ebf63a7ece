/*
 * Builds a fixed page of six local items rather than loading content from the server as the real
 * SDK does. Items play, pause, resume, complete or fail only when play, pause, resume, complete or
 * error is called.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's short-video content page: a plain list of items (every third
 * one an ad, materialType 2) whose play, pause, resume, complete and error go to the listeners given.
 */
public class KsContentPage {
    public static final int ITEMS = 6;

    public static class ContentItem {
        public int position;
        public int materialType;

        public ContentItem(int position, int materialType) {
            this.position = position;
            this.materialType = materialType;
        }

        @Override
        public String toString() {
            return "ContentItem{position=" + position + ", materialType=" + materialType + "}";
        }
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public final List<ContentItem> items = new ArrayList<>();
    public PageListener pageListener;
    public VideoListener videoListener;
    public ContentItem current;

    /**
     * The page of a position id, or null when the id is none (0 or less).
     */
    public static KsContentPage load(long posId) {
        return posId > 0 ? new KsContentPage() : null;
    }

    public KsContentPage() {
        for (int i = 0; i < ITEMS; i++) {
            items.add(new ContentItem(i, i % 3 == 2 ? 2 : 1));
        }
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * One row per item; a tap plays it.
     */
    public View getView(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final ContentItem item : items) {
            TextView row = new TextView(context);
            row.setText((item.materialType == 2 ? "ad " : "video ") + item.position);
            row.setOnClickListener(v -> play(item.position));
            list.addView(row);
        }
        return list;
    }

    public void play(int position) {
        if (current != null && pageListener != null) {
            pageListener.onPageLeave(current);
        }
        current = items.get(position);
        if (pageListener != null) {
            pageListener.onPageEnter(current);
        }
        if (videoListener != null) {
            videoListener.onVideoPlayStart(current);
        }
    }

    public void pause() {
        if (pageListener != null) {
            pageListener.onPagePause(current);
        }
        if (videoListener != null) {
            videoListener.onVideoPlayPaused(current);
        }
    }

    public void resume() {
        if (pageListener != null) {
            pageListener.onPageResume(current);
        }
        if (videoListener != null) {
            videoListener.onVideoPlayResume(current);
        }
    }

    public void complete() {
        if (videoListener != null) {
            videoListener.onVideoPlayCompleted(current);
        }
    }

    public void error(int what, int extra) {
        if (videoListener != null) {
            videoListener.onVideoPlayError(current, what, extra);
        }
    }
}
