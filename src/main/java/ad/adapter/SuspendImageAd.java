/*
 * Shows a floating image ad whose data fields (imageUrl, landingUrl, trackId, sourceId, posId,
 * sortBean) are set on the instance before a message is sent to messageHandler. That handler runs
 * on the main looper. Message 1 reports success, renders the image into container and calls
 * suspendListener.loadSuccess. Message 2 reports errorCode and calls itemLoadListener.onerror.
 * renderAd adds an ImageView sized like the container and loads the image with Glide. It reports
 * an impression the first time the view is visible, and on every tap it reports a click and opens
 * landingUrl in OSETWebViewActivity. The cache-related overrides return false, so this ad is never
 * served from cache.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kc.openset.OSETBaseListener;
import com.kc.openset.activity.OSETWebViewActivity;
import com.kc.openset.ad.SortBean;
import com.kc.openset.listener.OSETSuspendListener;
import com.kc.openset.listener.SDKItemLoadListener;
import com.kc.openset.sdk.BaseSdk;

import ad.mediation.report.AdReportUtil;

public class SuspendImageAd extends BaseSdk {

    /**
     * Reported as the error string when message 2 arrives, so it must be set before that message
     * is sent.
     */
    public int errorCode;
    public OSETSuspendListener suspendListener;
    public SDKItemLoadListener itemLoadListener;
    public Activity activity;
    public ViewGroup container;
    public String landingUrl;
    public String imageUrl;
    public String adSource = "hdxf";
    public String trackId;
    public String posId;
    public String sourceId;
    public String userId;
    public SortBean sortBean;

    @Override
    public boolean showCacheAd(Activity activity, Object data, long timeout) {
        // Always false; the ad is only ever shown through renderAd.
        return false;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener listener) {

    }

    @Override
    public boolean isUsable(Object data, long timeout) {
        return false;
    }

    @Override
    public void removerListener() {

    }

    @Override
    public BaseSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String sessionTag;

    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The check runs before the switch, so once the activity is gone even a failure
            // message ends in suspendListener.onError("S70070", …) rather than
            // itemLoadListener.onerror; suspendListener must be non-null here.
            if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                suspendListener.onError("S70070", "activity已经被关闭");
                return;
            }

            switch (msg.what) {
                case 1:
                    requestSuccessLogUpLoad(activity, posId, adSource, userId, sortBean, getSuspendAdType());

                    // Rendering happens before loadSuccess, so the image view is already in the
                    // container when the listener hears of success.
                    renderAd();
                    suspendListener.loadSuccess();
                    break;
                case 2:

                    requestErrorLogUpLoad(activity.getApplicationContext(), posId, adSource, userId, sortBean, getSuspendAdType(), String.valueOf(errorCode));

                    itemLoadListener.onerror();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 渲染广告
     */
    public final void renderAd() {
        final ImageView imageView = new ImageView(container.getContext());
        container.addView(imageView);
        // The container's width and height values, including MATCH_PARENT or WRAP_CONTENT
        // constants, are copied as they are, which requires the container to already have layout
        // params.
        imageView.getLayoutParams().width = container.getLayoutParams().width;
        imageView.getLayoutParams().height = container.getLayoutParams().height;
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // getLocalVisibleRect is true once any part of the view is on screen; until then
                // every layout pass checks again, and removing the listener afterwards limits the
                // impression report to one.
                if (imageView.getLocalVisibleRect(rect)) {
                    AdReportUtil.reportEvent("http://track.adserver.example/track/event/imp", trackId, activity, sourceId, posId, getSuspendAdType(), adSource, userId);
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            }
        });
        // Glide is bound to the container's context, and the image may arrive after the impression
        // check has already passed.
        Glide.with(container.getContext()).load(imageUrl).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                AdReportUtil.reportEvent("http://track.adserver.example/track/event/click", trackId, activity, sourceId, posId, getSuspendAdType(), adSource, userId);

                // The landing page opens in the web view activity with landingUrl under the "url"
                // extra; each tap reports a click and starts a new activity.
                Intent intent = new Intent(activity, OSETWebViewActivity.class);
                intent.putExtra("url", landingUrl);
                activity.startActivity(intent);
            }
        });
    }
}
