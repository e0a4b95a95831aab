/*
 * Element type of the list returned by the /ad/mineConfig request.
 */
package com.bb.lucky.Vo;

/**
 * An ad slot of the mine page.
 */
public class MineAdConfigVo {

    public int id;
    public String title;
    public String icon;
    public String url;
}
