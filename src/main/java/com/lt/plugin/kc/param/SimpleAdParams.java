package com.lt.plugin.kc.param;

/**
 * A call with one ad id (full video, insert, novel).
 */
public class SimpleAdParams {
    public String adId;
}
