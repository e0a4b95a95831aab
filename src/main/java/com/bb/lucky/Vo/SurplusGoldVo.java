/*
 * Single-field holder whose getter returns the count as received, with no bounds applied.
 */
package com.bb.lucky.Vo;

/**
 * Gold the user can still earn today.
 */
public class SurplusGoldVo {

    public int surplusGold;

    public int getSurplusGold() {
        return surplusGold;
    }
}
