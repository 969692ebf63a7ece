package com.lt.plugin.kc.param;

/**
 * A news call: its ad ids, the reading time in seconds and how many times it is rewarded.
 */
public class NewsParams {
    public String adId;
    public String inertAdId;
    public String bannerAdId;
    public String informationAdId;
    public int downTime;
    public int count;
    public boolean verify;
}
