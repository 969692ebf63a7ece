/*
 * Base for one source's adapter. A source that doesn't override a load method fails at once, so
 * the waterfall moves on to the next source. The ad type numbers 1 to 7 tag the log records, and
 * the six track methods differ only in the result type they hand to upload.
 */
package com.kc.openset.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.SortBean;
import com.kc.openset.listener.SDKItemLoadListener;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import data.bean.LogUploadBean;

/**
 * One ad source. The waterfall calls the load method of the ad type it wants; a source that does not
 * serve that type fails at once. Every step of a load is uploaded to the log path.
 */
public abstract class BaseSdk {
    /**
     * When set, a reward is verified by the server before it is given.
     */
    public static boolean isServiceReward;
    /**
     * Set by the waterfall when this source took too long; a late answer then reaches no listener.
     */
    public boolean timedOut = false;

    public abstract BaseSdk setUserId(String userId);

    /**
     * The waterfall checks this before showCacheAd, using the ad and cache time from CacheData;
     * false makes the show fail with S70002.
     */
    public abstract boolean isUsable(Object ad, long cacheTime);

    public abstract void removerListener();

    /**
     * The waterfall passes a guarding proxy here both before loading and again before showing, so
     * events reach the caller only after this source won.
     */
    public abstract void setOnSetVideoListener(OSETBaseListener listener);

    /**
     * Returns false when the ad could not be shown, which the waterfall also reports as S70002.
     */
    public abstract boolean showCacheAd(Activity activity, Object ad, long cacheTime);

    /**
     * Failing synchronously means onFail runs inside the waterfall's own load call while this
     * source is still current, so the waterfall goes straight on to the next source.
     */
    public void loadSplash(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        listener.onFail(sortBean.getRequestId(), sortBean.getKey());
    }

    public void loadInsert(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        listener.onFail(sortBean.getRequestId(), sortBean.getKey());
    }

    public void loadReward(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        listener.onFail(sortBean.getRequestId(), sortBean.getKey());
    }

    public void loadFullVideo(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        listener.onFail(sortBean.getRequestId(), sortBean.getKey());
    }

    /**
     * Banner and information loads have no CacheData and report through
     * SDKItemLoadListener.onerror instead; the caller's listener is not used here.
     */
    public void loadBanner(Activity activity, String posId, SortBean sortBean, ViewGroup container, OSETListener listener, SDKItemLoadListener loadListener) {
        loadListener.onerror();
    }

    public void loadInformation(Activity activity, String posId, SortBean sortBean, int width, int height, int count, OSETInformationListener listener, SDKItemLoadListener loadListener) {
        loadListener.onerror();
    }

    /**
     * These numbers become the log record's adType: 1 splash, 2 insert, 3 banner, 4 reward, 5 full
     * video, 6 information, 7 suspend.
     */
    public int getSplashAdType() {
        return 1;
    }

    public int getInsertAdType() {
        return 2;
    }

    public int getBannerAdType() {
        return 3;
    }

    public int getRewardAdType() {
        return 4;
    }

    public int getFullVideoAdType() {
        return 5;
    }

    public int getInformationAdType() {
        return 6;
    }

    public int getSuspendAdType() {
        return 7;
    }

    public void requestTrackLogUpLoad(Context context, String posId, String sdkName, String userId, SortBean sortBean, int adType) {
        upload(context, posId, sdkName, userId, sortBean, adType, "request", null);
    }

    public void requestSuccessLogUpLoad(Context context, String posId, String sdkName, String userId, SortBean sortBean, int adType) {
        upload(context, posId, sdkName, userId, sortBean, adType, "success", null);
    }

    /**
     * The only track call that carries an error code; the others pass null.
     */
    public void requestErrorLogUpLoad(Context context, String posId, String sdkName, String userId, SortBean sortBean, int adType, String errorCode) {
        upload(context, posId, sdkName, userId, sortBean, adType, "error", errorCode);
    }

    public void impTrackLogUpLoad(Context context, String posId, String sdkName, String userId, SortBean sortBean, int adType) {
        upload(context, posId, sdkName, userId, sortBean, adType, "imp", null);
    }

    public void clickTrackLogUpLoad(Context context, String posId, String sdkName, String userId, SortBean sortBean, int adType) {
        upload(context, posId, sdkName, userId, sortBean, adType, "click", null);
    }

    public void closeTrackLogUpLoad(Context context, String posId, String sdkName, String userId, SortBean sortBean, int adType) {
        upload(context, posId, sdkName, userId, sortBean, adType, "close", null);
    }

    /**
     * Builds one LogUploadBean per call from the shared app key, device id and log address plus
     * this load's data, and hands it to AdReportUtil.upload.
     */
    private void upload(Context context, String posId, String sdkName, String userId, SortBean sortBean, int adType, String resultType, String errorCode) {
        LogUploadBean bean = new LogUploadBean();
        bean.url = AdConstants.LOG_URL;
        bean.appId = AdConstants.appKey;
        bean.deviceId = AdConstants.getDeviceId(context);
        // Taken when the record is built, as epoch milliseconds written in decimal text.
        bean.logTime = String.valueOf(System.currentTimeMillis());
        bean.userId = userId;
        bean.adSpotId = posId;
        bean.adType = adType;
        bean.plat = sdkName;
        // Request id, key and price come from this try's sortBean, which every track call
        // dereferences, so it must not be null.
        bean.requestId = sortBean.getRequestId();
        bean.parentAdKey = sortBean.getKey();
        bean.price = sortBean.getPrice();
        bean.errorCode = errorCode;
        bean.resultType = resultType;
        AdReportUtil.upload(bean);
    }
}
