/*
 * Serializable value object holding an on/off flag and a message text, with getters, setters, two
 * constructors and toString.
 */
package com.bb.lucky.vo;

import java.io.Serializable;

/**
 * 开关状态和提示文本
 */
public class WalkingCode implements Serializable {

    /**
     * Defaults to false when the no-argument constructor is used.
     */
    private boolean onoff;
    private String txtMsg;

    public WalkingCode() {
    }

    public String getTxtMsg() {
        return txtMsg;
    }

    public boolean isOnoff() {
        return onoff;
    }

    public void setOnoff(boolean onoff) {
        this.onoff = onoff;
    }

    public void setTxtMsg(String txtMsg) {
        this.txtMsg = txtMsg;
    }

    @Override
    public String toString() {
        return "WalkingCodeVo{" +
                "onoff=" + onoff +
                ", txtMsg='" + txtMsg + '\'' +
                '}';
    }

    public WalkingCode(boolean onoff, String txtMsg) {
        this.onoff = onoff;
        this.txtMsg = txtMsg;
    }
}
