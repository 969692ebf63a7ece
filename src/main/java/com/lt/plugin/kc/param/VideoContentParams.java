package com.lt.plugin.kc.param;

/**
 * A short-video content call: its ad id, the play time in seconds and how many times it is rewarded.
 */
public class VideoContentParams {
    public String adId;
    public int rewardCount;
    public int downTime;
    public String desc;
    public boolean verify;
}
