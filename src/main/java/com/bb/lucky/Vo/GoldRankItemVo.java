/*
 * One entry of /rank/list, and the whole reply of /rank/mine.
 */
package com.bb.lucky.Vo;

/**
 * One place of the gold rank.
 */
public class GoldRankItemVo {

    public int rank;
    public int userId;
    public String nickName;
    public int gold;
}
