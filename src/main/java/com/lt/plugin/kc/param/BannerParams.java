package com.lt.plugin.kc.param;

/**
 * A banner call: its ad id, its place (top or bottom margin in dp) or its removal.
 */
public class BannerParams {
    public String adId;
    public int top;
    public int bottom;
    public boolean remove;
}
