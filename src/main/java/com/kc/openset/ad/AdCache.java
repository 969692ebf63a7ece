package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.sdk.BaseSdk;

/**
 * A cache of one ad of a position: startLoad loads it through the waterfall; showAd shows it,
 * loading first when none is loaded or loading.
 */
public abstract class AdCache<T extends AdCache<T>> {
    public Activity activity;
    public String posId;
    public String userId;
    public Object listener;
    private final Class<?> listenerType;
    private Waterfall request;

    protected AdCache(Class<?> listenerType) {
        this.listenerType = listenerType;
    }

    /**
     * Starts the load of one source of this ad type.
     */
    protected abstract void load(BaseSdk sdk, Activity activity, String posId, SortBean sortBean, AdLoadCacheListener listener);

    @SuppressWarnings("unchecked")
    public T setContext(Activity activity) {
        this.activity = activity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setPosId(String posId) {
        this.posId = posId;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    protected T setListener(Object listener) {
        this.listener = listener;
        if (request != null) {
            request.listener = listener;
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T startLoad() {
        final Activity activity = this.activity;
        final String posId = this.posId;
        request = new Waterfall(activity, posId, null, listenerType, listener) {
            @Override
            protected void load(BaseSdk sdk, SortBean sortBean, Object listener) {
                AdCache.this.load(sdk, activity, posId, sortBean, cacheListener(sdk));
            }
        };
        request.userId = userId;
        request.start();
        return (T) this;
    }

    public void showAd(Activity activity) {
        if (request == null || request.failed || !request.posId.equals(posId)) {
            startLoad();
        }
        request.show(activity);
        request = null;
    }

    /**
     * Drops the ad not shown yet and the listener.
     */
    public void release(Activity activity) {
        request = null;
        listener = null;
    }
}
