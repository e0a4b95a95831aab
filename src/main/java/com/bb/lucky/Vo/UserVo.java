/*
 * Result of /user/login and /user/info. McnApplication keeps one as the logged-in user, and
 * getUserId reads its id.
 */
package com.bb.lucky.Vo;

/**
 * The logged-in user as the server sends it; signIn is 1 once signed in today.
 */
public class UserVo {

    public int id;
    public String nickName;
    public int gold;
    public int silver;
    public int signIn;
    public int signInReward;
    public int signInRewardType;
    /** Set by the app when the user arrives, not sent by the server. */
    public long loginTme;
}
