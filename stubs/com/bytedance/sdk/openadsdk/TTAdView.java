/*
 * Stand-in helper of the Pangle and GroMore ad SDKs: the plain view of a banner, feed or splash ad.
 * It reports its show once attached to a window and a tap on it as a click; its one child, a close
 * corner, reports a tap as the ad's close (dislike).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class TTAdView extends FrameLayout {
    public TTAdView(Context context, final Runnable show, final Runnable click, final Runnable close) {
        super(context);
        setOnClickListener(v -> click.run());
        View closeView = new View(context);
        closeView.setOnClickListener(v -> close.run());
        addView(closeView, new LayoutParams(48, 48, Gravity.END));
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
