/*
 * Element type of the list that the /ad/list request returns.
 */
package com.bb.lucky.Vo;

/**
 * One ad of an ad list.
 */
public class AdBean {

    public int id;
    public String position;
    public String title;
    public String image;
    public String url;
}
