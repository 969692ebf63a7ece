/*
 * Waits until the banner's content view has some visible area, then schedules a single message of
 * type 3 carrying the ad item, one second later, on the banner's handler.
 */
package app.ad.banner;

import android.graphics.Rect;
import android.os.Message;
import android.view.ViewTreeObserver;

import ad.core.AdResponse;

import com.kc.openset.sdk.dsp.banner.ODBannerView;

/**
 * @des banner is visible ?
 */
public class BannerLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ODBannerView bannerView;
    public final AdResponse.AdItem adItem;

    public BannerLayoutWatcher(ODBannerView bannerView, AdResponse.AdItem adItem) {
        this.bannerView = bannerView;
        this.adItem = adItem;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        boolean localVisibleRect = bannerView.contentView.getLocalVisibleRect(rect);
        if (localVisibleRect) {
            Message message = new Message();
            message.what = 3;
            message.obj = adItem;
            bannerView.handler.sendMessageDelayed(message, 1000);
            // Unregistering here stops repeat messages; until the view is visible the watcher
            // keeps checking on each layout pass.
            bannerView.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
