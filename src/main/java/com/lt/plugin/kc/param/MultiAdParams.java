package com.lt.plugin.kc.param;

/**
 * The ad ids and settings of a screen action (almanac, constellatory, dial, oneiromancy, study,
 * weather, xm). "inertAdId" is the insert ad id, under the name the plug-in's JSON uses.
 */
public class MultiAdParams {
    public String rewardVideoAdId;
    public String bannerAdId;
    public String inertAdId;
    public String bigDesc;
    public double bigProbability;
    public String smallDesc;
    public int freeCount;
    public int maxCountPerDay;
    public int count;
}
