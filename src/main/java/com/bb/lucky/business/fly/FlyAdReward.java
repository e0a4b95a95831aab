/*
 * Read-only holder: reward has a getter but no setter and defaults to 0.
 */
package com.bb.lucky.business.fly;

/**
 * Reply of /fly/reward: the coins of the fly ad on a page.
 */
public class FlyAdReward {
    private int reward;

    public int getReward() {
        return reward;
    }
}
