/*
 * Forwards feed-ad interaction callbacks from the ad network SDK to the app's
 * OSETInformationListener, uploading an impression, click or close track log through adWrapper for
 * each. Show, click and dislike all reach infoListener on the activity's UI thread, always passing
 * adView as the ad. Click uploads are de-duplicated through a marker saved with AdReportUtil,
 * while the listener's onShow and onClick fire on every callback.
 */
package ad.adapter;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.ad.SortBean;
import com.kwad.sdk.api.KsFeedAd;

import ad.mediation.report.AdReportUtil;
import ad.mediation.log.AdLogger;

public class FeedInteractionListener implements KsFeedAd.AdInteractionListener {
    public final AdWrapper adWrapper;
    public final Activity activity;
    public final String key;
    public final View adView;
    public final String posId;
    public final SortBean sortBean;
    public final OSETInformationListener infoListener;

    /**
     * Every callback reuses the same slot key, posId, rendered adView and ranking entry sortBean
     * given here.
     */
    public FeedInteractionListener(AdWrapper adWrapper, Activity activity, String key, View adView, String posId, SortBean sortBean, OSETInformationListener infoListener) {
        this.adWrapper = adWrapper;
        this.activity = activity;
        this.key = key;
        this.adView = adView;
        this.posId = posId;
        this.sortBean = sortBean;
        this.infoListener = infoListener;
    }

    @Override
    public void onAdClicked() {
        AdLogger.info("KSSDK", "setInformationListener-onAdClicked");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // the click is reported only once per view tag
                String read = AdReportUtil.read(activity, key + adView.getTag().toString());
                // An empty read means this key-plus-tag pair has never been clicked; saving any
                // non-empty marker makes later clicks skip the upload. adView must carry a
                // non-null tag, since getTag().toString() is called.
                if (read.equals("")) {
                    AdReportUtil.save(activity, key + adView.getTag().toString(), "aa");
                    adWrapper.clickTrackLogUpLoad(activity.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getBannerAdType());
                }
                // The listener is told of the click every time, even when the upload was skipped.
                infoListener.onClick(adView);
            }
        });
    }

    @Override
    public void onAdShow() {
        AdLogger.info("KSSDK", "setInformationListener-onAdShow");
        // The impression upload runs on the SDK's calling thread, before the UI-thread hop for
        // onShow.
        adWrapper.impTrackLogUpLoad(activity.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getBannerAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoListener.onShow(adView);
            }
        });
    }

    @Override
    public void onDislikeClicked() {
        AdLogger.info("KSSDK", "setInformationListener-onDislikeClicked");
        // A dislike is uploaded as a close and reported to the listener as onClose.
        adWrapper.closeTrackLogUpLoad(activity.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getBannerAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoListener.onClose(adView);
            }
        });
    }

    /**
     * Download-tip dialog events are only logged; no track log is uploaded and the listener is not
     * told.
     */
    @Override
    public void onDownloadTipsDialogDismiss() {
        AdLogger.info("KSSDK", "setInformationListener-onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        AdLogger.info("KSSDK", "setInformationListener-onDownloadTipsDialogShow");
    }
}
