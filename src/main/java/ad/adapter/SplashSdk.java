/*
 * Loads splash, interstitial and reward video ads for one network and later shows whichever cached
 * item the mediation layer picks. Each load uploads a request track log and hands its callbacks to
 * listener objects that hold this instance. Those callbacks reach the app through the listener and
 * videoListener fields, which setOnSetVideoListener fills and removerListener clears. showCacheAd
 * and isUsable dispatch on the cached item's runtime type: a MainHandler reward item plays in
 * MATVideoActivity, an ODInsertView shows as an interstitial, and an ODSplash needs the container
 * saved by the last loadSplash.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.kc.openset.OSETBaseListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.AdLoadCacheListener;
import com.kc.openset.ad.BaseRewardVideoCache;
import com.kc.openset.ad.SortBean;
import com.kc.openset.sdk.BaseSdk;
import com.kc.openset.sdk.dsp.dialog.ODInsertView;
import com.kc.openset.sdk.dsp.splash.ODSplash;
import com.kc.openset.sdk.mat.MATVideoActivity;

import org.json.JSONException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import ad.core.AdResponse;
import ad.mediation.report.AdReportUtil;
import core.ad.material.MainHandler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SplashSdk extends BaseSdk {
    public OSETListener listener;
    public String userId;

    @Override
    public BaseSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Weak, so it does not keep the container alive; once the container is gone, ODSplash items
     * can be neither shown nor reported usable.
     */
    public WeakReference<ViewGroup> container;
    public OSETVideoListener videoListener;
    public ODSplash splashAd;
    /**
     * Set by each loadReward and handed to MATVideoActivity when a reward item is shown; a later
     * loadReward replaces it.
     */
    public FpRewardCacheListener rewardListener;

    @Override
    public boolean showCacheAd(Activity activity, Object cacheAdItem, long overTimeMillis) {
        if (cacheAdItem == null) return false;
        if (cacheAdItem instanceof MainHandler) {
            MainHandler item = (MainHandler) cacheAdItem;
            Intent intent = new Intent(activity, MATVideoActivity.class);
            // loadReward fills only the id, url, landing page and key; title and desc are passed
            // as they stand on the item.
            intent.putExtra("mat_id", item.matId);
            intent.putExtra("url", item.url);
            intent.putExtra("title", item.title);
            intent.putExtra("desc", item.desc);
            intent.putExtra("landing_page", item.landingPage);
            // These statics are process-wide and set before startActivity, so the most recent show
            // wins; rewardListener is whichever listener the latest loadReward created.
            AdReportUtil.trackKey = item.key;
            MATVideoActivity.listener = rewardListener;
            activity.startActivity(intent);
            return true;
        }
        if (cacheAdItem instanceof ODInsertView) {
            ODInsertView insert = (ODInsertView) cacheAdItem;
            insert.showCacheInsert(activity);
            return true;
        } else if (cacheAdItem instanceof ODSplash) {
            ODSplash cacheAd = (ODSplash) cacheAdItem;
            // With no live container the splash is not shown, and the method falls through to
            // return false.
            if (container != null && container.get() != null) {
                cacheAd.show(container.get());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isUsable(Object cacheAdItem, long overTimeMillis) {
        // overTimeMillis is not consulted; usability depends only on the item's type and, for a
        // splash, on a live container.
        if (cacheAdItem == null) return false;
        if (cacheAdItem instanceof MainHandler) {
            return true;
        }
        if (cacheAdItem instanceof ODInsertView) {
            return true;
        } else if (cacheAdItem instanceof ODSplash) {
            return container != null && container.get() != null;
        }
        return false;
    }

    @Override
    public void removerListener() {
        // Only the two app listeners are dropped; rewardListener, container and splashAd stay.
        videoListener = null;
        listener = null;
    }

    @Override
    public void setOnSetVideoListener(OSETBaseListener listener) {
        // OSETVideoListener is tested first, so an object implementing both types is stored only
        // as videoListener.
        if (listener instanceof OSETVideoListener) {
            videoListener = (OSETVideoListener) listener;
        } else if (listener instanceof OSETListener) {
            this.listener = (OSETListener) listener;
        }
    }

    /**
     * Main-thread handler shared with the callback and task classes for posting listener calls.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadSplash(final Activity activity, final String posId, SortBean sortBean, AdLoadCacheListener listener) {
        final String key = sortBean.getKey();
        final String requestId = sortBean.getRequestId();
        // Each loadSplash replaces the container, so isUsable and showCacheAd for any ODSplash use
        // the latest one.
        container = new WeakReference<>(sortBean.getContainer());
        requestTrackLogUpLoad(activity.getApplicationContext(), posId, "fp", userId, sortBean, getSplashAdType());
        // splashAd holds the instance getInstance returns; SplashCallback wraps this field in the
        // CacheData it reports on success.
        this.splashAd = ODSplash.getInstance();
        splashAd.showSplash(activity, key, new SplashCallback(this, activity, posId, sortBean, key, listener, requestId));
    }

    @Override
    public void loadInsert(Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener) {
        requestTrackLogUpLoad(activity.getApplicationContext(), posId, "fp", userId, sortBean, getInsertAdType());
        ODInsertView insertView = new ODInsertView(activity, sortBean.getKey(), null);
        // The load listener is attached before load() is called, so it is in place for every load
        // result.
        insertView.loadListener = new InsertCacheLoader(this, sortBean, activity.getApplicationContext(), posId, insertView, listener);
        insertView.load();
    }

    /**
     * Loads the slot's MAT reward video item; FpRewardCacheListener hears the load and the playback.
     */
    @Override
    public void loadReward(Activity activity, String posId, final SortBean sortBean, AdLoadCacheListener listener) {
        requestTrackLogUpLoad(activity.getApplicationContext(), posId, "fp", userId, sortBean, getRewardAdType());
        // The item starts empty and is filled in the response callback before events.onLoad, so
        // the listener sees the filled fields.
        final MainHandler item = new MainHandler();
        final FpRewardCacheListener events = new FpRewardCacheListener(this, activity.getApplicationContext(), posId, sortBean, BaseRewardVideoCache.verify, sortBean.getRequestId(), listener, item);
        rewardListener = events;
        AdResponse.request(activity, sortBean.getKey(), getRewardAdType(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure maps to a fixed code; OkHttp runs these callbacks on a
                // background thread, not the main thread.
                events.onError("70001", "od网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    AdResponse answer = new AdResponse(response.body().string());
                    // A server-side error passes the server's own code and message through
                    // unchanged.
                    if (answer.hasError()) {
                        events.onError(String.valueOf(answer.code), answer.message);
                        return;
                    }
                    // Only the first item of the response is used.
                    AdResponse.AdItem ad = answer.items.get(0);
                    item.matId = ad.id;
                    item.url = ad.videoUrl;
                    item.landingPage = ad.url;
                    // The item key is the request id, which showCacheAd copies into
                    // AdReportUtil.trackKey.
                    item.key = sortBean.getRequestId();
                    events.onLoad();
                } catch (JSONException e) {
                    // Malformed JSON maps to another fixed code; an IOException from reading the
                    // body propagates out of onResponse instead.
                    events.onError("70008", "数据解析失败");
                }
            }
        });
    }
}
