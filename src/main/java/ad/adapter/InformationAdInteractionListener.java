/*
 * Forwards the lifecycle callbacks of one KsFeedAd to the app's OSETInformationListener, logging
 * each one and uploading tracking records through the shared AdWrapper. Show and dislike upload
 * their record on the calling thread, then pass adView to the listener on the activity's UI
 * thread. Clicks do both steps inside one UI-thread task. The click record is deduplicated through
 * AdReportUtil storage keyed by adKey plus the view's tag, so the listener hears every click but
 * the record is uploaded only for the first.
 */
package ad.adapter;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.ad.SortBean;
import com.kwad.sdk.api.KsFeedAd;

import ad.mediation.report.AdReportUtil;
import ad.mediation.log.AdLogger;

public class InformationAdInteractionListener implements KsFeedAd.AdInteractionListener {

    /**
     * All fields are fixed at construction. adView is the object handed back in every listener
     * call, and its tag forms part of the click dedup key.
     */
    public final AdWrapper adWrapper;
    public final Activity activity;
    public final String adKey;
    public final View adView;
    public final String posId;
    public final SortBean sortBean;
    public final OSETInformationListener informationListener;

    public InformationAdInteractionListener(AdWrapper adWrapper, Activity activity, String adKey, View adView, String posId, SortBean sortBean, OSETInformationListener informationListener) {
        this.adWrapper = adWrapper;
        this.activity = activity;
        this.adKey = adKey;
        this.adView = adView;
        this.posId = posId;
        this.sortBean = sortBean;
        this.informationListener = informationListener;
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        AdLogger.debug("KSSDK", "setInformationListener-onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        AdLogger.debug("KSSDK", "setInformationListener-onDownloadTipsDialogShow");
    }

    @Override
    public void onAdShow() {
        AdLogger.debug("KSSDK", "setInformationListener-onAdShow");
        // The impression record is uploaded before onShow is queued to the UI thread. The ad type
        // comes from the wrapper rather than being fixed here.
        adWrapper.impTrackLogUpLoad(activity.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getInformationAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                informationListener.onShow(adView);
            }
        });
    }

    @Override
    public void onAdClicked() {
        AdLogger.debug("KSSDK", "setInformationListener-onAdClicked");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Report the click only once per ad view
                String stringCache = AdReportUtil.read(activity, adKey + adView.getTag().toString());
                if (stringCache.equals("")) {
                    AdReportUtil.save(activity, adKey + adView.getTag().toString(), "aa");
                    adWrapper.clickTrackLogUpLoad(activity.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getInformationAdType());
                }
                //先走点击上报
                informationListener.onClick(adView);
            }
        });
    }

    @Override
    public void onDislikeClicked() {
        AdLogger.debug("KSSDK", "setInformationListener-onDislikeClicked");
        // Unlike clicks, a dislike uploads a close record every time, before onClose is queued.
        adWrapper.closeTrackLogUpLoad(activity.getApplicationContext(), posId, "kuaishou", adWrapper.userId, sortBean, adWrapper.getInformationAdType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                informationListener.onClose(adView);
            }
        });
    }
}
