/*
 * Shared result type of /wallet/account and /wallet/accountInfo. money is carried as text, not as
 * a number.
 */
package com.bb.lucky.Vo;

/**
 * The user's wallet; info adds the account and the forward count.
 */
public class WalletAccountVo {

    public int userId;
    public int gold;
    public int silver;
    public String money;
    public String account;
    public int forwardCount;
}
