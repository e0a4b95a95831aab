/*
 * Result type of the POST /user/signIn request, which carries no params.
 */
package com.bb.lucky.Vo;

/**
 * Result of a sign-in: the award and the user's gold after it.
 */
public class SignInVo {

    public int award;
    public int gold;

    public int getAward() {
        return award;
    }
}
