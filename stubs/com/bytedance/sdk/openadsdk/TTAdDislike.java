/*
 * Stand-in for the Pangle ad SDK: the dislike of an express ad; its callback hears the reason chosen.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
