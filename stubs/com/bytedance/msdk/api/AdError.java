/*
 * Stand-in for the GroMore ad SDK: why a load or show failed.
 */
package com.bytedance.msdk.api;

public class AdError {
    public static final int NO_AD = 20005;
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
