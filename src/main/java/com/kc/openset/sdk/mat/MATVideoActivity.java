/*
 * A full-screen player screen that needs its static listener set before it starts; onCreate takes
 * that listener for the screen's whole life. It lays out a VideoView with a text strip at the
 * bottom and a close label at the top right. It plays the url extra after AdReportUtil.resolve and
 * reports show as soon as playback starts, video end on completion, and a click each time the text
 * is tapped. On a player error it reports the error and finishes. onDestroy reports close, so
 * leaving by the label, by an error or by back ends in onClose.
 */
package com.kc.openset.sdk.mat;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.kc.openset.sdk.dsp.banner.ODWebViewActivity;

import ad.mediation.report.AdReportUtil;

/**
 * Plays a video ad (extras mat_id, url, title, desc, landing_page) and reports to the listener
 * that was set before it started: show, video end, click on the text, close on leaving.
 */
public class MATVideoActivity extends Activity {
    /**
     * The listener of the next screen started.
     */
    public static MATRewardListener listener;
    public MATRewardListener events;
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static is copied at once, so a second screen started later with another listener
        // does not redirect this screen's events.
        events = listener;
        final Intent intent = getIntent();
        FrameLayout root = new FrameLayout(this);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView text = new TextView(this);
        // With no title the strip reads "了解详情"; with title "A" and desc "B" it shows two lines,
        // "A" then "B".
        text.setText(TextUtils.isEmpty(intent.getStringExtra("title")) ? "了解详情" : intent.getStringExtra("title") + "\n" + intent.getStringExtra("desc"));
        text.setPadding(24, 24, 24, 24);
        root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setPadding(24, 24, 24, 24);
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setContentView(root);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent page = new Intent(MATVideoActivity.this, ODWebViewActivity.class);
                page.putExtra("url", intent.getStringExtra("landing_page"));
                startActivity(page);
                // Every tap is reported; this screen has no first-click check like the splash's.
                events.onClick();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish leads to onDestroy, which reports the close.
                finish();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                events.onVideoEnd();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The player's what code becomes the string code, which ODRewardVideo parses back
                // into an int for onNo. Returning true marks the error handled, so VideoView shows
                // no error dialog of its own.
                events.onError(String.valueOf(what), "视频播放失败");
                finish();
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(AdReportUtil.resolve(intent.getStringExtra("url"))));
        videoView.start();
        events.onShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including the one after an error, so an error is always
        // followed by a close. For ODRewardVideo this close also removes its entry from
        // AdStateCache.callbacks.
        events.onClose();
    }
}
