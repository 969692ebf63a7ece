package com.kc.openset;

/**
 * Common supertype of the SDK's ad listeners: every ad type can fail.
 */
public interface OSETBaseListener {
    void onError(String code, String message);
}
