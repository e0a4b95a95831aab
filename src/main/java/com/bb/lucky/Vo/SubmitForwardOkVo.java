/*
 * Returned by POST /wallet/forward, and as list elements by /wallet/records.
 */
package com.bb.lucky.Vo;

/**
 * A forward (withdrawal) done, as kept in the wallet records.
 */
public class SubmitForwardOkVo {

    public int id;
    public int gold;
    public int silver;
    public String money;
    public int leftGold;
    public String time;
}
