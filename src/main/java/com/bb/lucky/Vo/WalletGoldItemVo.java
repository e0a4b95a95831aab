/*
 * Element of the /user/goldRecords list. layoutType is transient, so Java serialization leaves it
 * out, and it stays 0 until setLayoutType.
 */
package com.bb.lucky.Vo;

/**
 * One gold record; layoutType is the list's type, set by the app.
 */
public class WalletGoldItemVo {

    public int id;
    public String title;
    public int gold;
    public String time;
    public int type;
    private transient int layoutType;

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
