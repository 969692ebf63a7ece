/*
 * Callbacks for the end of initialization: onSuccess, or onError with a message.
 */
package com.kc.openset.listener;

public interface OSETInitListener {
    void onError(String message);

    void onSuccess();
}
