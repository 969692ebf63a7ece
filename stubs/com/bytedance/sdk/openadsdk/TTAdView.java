/*
 * Stand-in helper of the ad SDKs (Pangle, GroMore, and the Kuaishou feed and Baidu express ads): the
 * plain view of a banner, feed or splash ad, a block of one colour with a word saying what it is, at
 * least the screen's width and 50dp high. It reports its show once attached to a window and a tap on
 * it as a click; its first child, a close corner marked "×", reports a tap as the ad's close (dislike).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTAdView extends FrameLayout {
    public TTAdView(Context context, String word, int color, final Runnable show, final Runnable click, final Runnable close) {
        super(context);
        setOnClickListener(v -> click.run());
        setBackgroundColor(color);
        setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextColor(Color.BLACK);
        closeView.setBackgroundColor(Color.WHITE);
        closeView.setOnClickListener(v -> close.run());
        addView(closeView, new LayoutParams(48, 48, Gravity.END));
        TextView label = new TextView(context);
        label.setText(word);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                removeOnAttachStateChangeListener(this);
                show.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
