package com.kc.openset.listener;

/**
 * Tells the waterfall how one source did with an ad that is shown at once (banner, information).
 */
public interface SDKItemLoadListener {
    void onerror();

    void onLoad(String sdkName);
}
