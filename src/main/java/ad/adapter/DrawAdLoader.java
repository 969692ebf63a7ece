/*
 * Loads GroMore draw ads through GMUnifiedDrawAd, using a slot built from the stored count and
 * image size, and reports the results to the supplied GMDrawAdLoadCallback. loadDrawAd can be
 * called directly, or through settingConfigCallback, which loads with the codeId field. codeId
 * must therefore be set before that callback fires.
 */
package ad.adapter;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

/**
 * GroMore draw 广告加载
 */
public class DrawAdLoader {
    /**
     * These defaults are overwritten by the constructor.
     */
    public int adCount = 1;
    public int imageWidth = 600;
    public int imageHeight = 600;
    public Activity activity;
    public String codeId;
    public GMDrawAdLoadCallback loadCallback;
    public GMUnifiedDrawAd drawAd;

    public DrawAdLoader(Activity activity, int adCount, int width, int height, GMDrawAdLoadCallback loadCallback) {
        this.activity = activity;
        this.adCount = adCount;
        this.imageWidth = width;
        this.imageHeight = height;
        this.loadCallback = loadCallback;
    }

    public final void loadDrawAd(String codeId) {
        // Each call replaces drawAd and drops the reference to any earlier loader.
        drawAd = new GMUnifiedDrawAd(activity, codeId);

        GMAdSlotDraw adSlotDraw = new GMAdSlotDraw.Builder().setImageAdSize(imageWidth, imageHeight).setAdCount(adCount).setBidNotify(true).build();
        drawAd.loadAd(adSlotDraw, loadCallback);
    }

    public GMSettingConfigCallback settingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadDrawAd(codeId);
        }
    };
}
