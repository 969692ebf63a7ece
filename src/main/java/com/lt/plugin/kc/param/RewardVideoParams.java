package com.lt.plugin.kc.param;

/**
 * A reward video call: its ad id and the user it rewards.
 */
public class RewardVideoParams {
    public String adId;
    public String userId;
}
