/*
 * Single public count with no behaviour, 0 when not filled.
 */
package com.bb.lucky.business.fuli;

/**
 * Reply of /read/task/getTaskReward: the coins credited.
 */
public class RewardResult {
    public int num;
}
