/*
 * Result type of the /ad/config request: public fields and no behaviour.
 */
package com.bb.lucky.Vo;

/**
 * Config of one ad code.
 */
public class AdConfigBean {

    public String adCode;
    public int type;
    public int interval;
    public boolean open;
}
