/*
 * Stand-in for the Pangle ad SDK: what one load asks for, the slot id and how many ads.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public final String codeId;
    public final int adCount;

    public AdSlot(String codeId, int adCount) {
        this.codeId = codeId;
        this.adCount = adCount;
    }
}
