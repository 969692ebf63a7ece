/*
 * Stand-in for the GroMore ad SDK: the reward a watched video earned.
 */
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
