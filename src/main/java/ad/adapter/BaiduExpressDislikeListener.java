/*
 * Receives the Baidu express ad's dislike-window callbacks and only logs the window opening and
 * closing, at error level under the BDSDK tag. The constructor keeps just the activity, in a
 * public final field that neither callback reads.
 */
package ad.adapter;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.ad.SortBean;

import ad.mediation.log.AdLogger;

public class BaiduExpressDislikeListener implements ExpressResponse.ExpressDislikeListener {

    public final Activity activity;

    public BaiduExpressDislikeListener(BaiduAdLoader loader, Activity activity, String key, SortBean sortBean, OSETInformationListener listener, ExpressResponse adResponse) {
        this.activity = activity;
    }

    @Override
    public void onDislikeWindowShow() {
        AdLogger.error("BDSDK", "renderExpressResponses-onDislikeWindowShow ");
    }

    @Override
    public void onDislikeWindowClose() {
        AdLogger.error("BDSDK", "renderExpressResponses-onDislikeWindowClose");
    }
}
