/*
 * Result type of /walk/control, which is requested with the same type value.
 */
package com.bb.lucky.Vo;

/**
 * Walk settings of one type.
 */
public class WalkControlVo {

    public int type;
    public boolean open;
    public int goal;
    public int reward;
}
