/*
 * Callbacks of a suspend ad load: loadSuccess, or onError with a code and message.
 */
package com.kc.openset.listener;

public interface OSETSuspendListener {
    void onError(String code, String message);

    void loadSuccess();
}
