/*
 * Stand-in for the GroMore ad SDK: hears the dislike of a feed ad.
 */
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
