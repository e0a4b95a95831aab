/*
 * Result type of the /action/enter request that ApiService builds.
 */
package com.bb.lucky.Vo;

/**
 * An action entry (icon and link) by key.
 */
public class ActionEnterVo {

    public String key;
    public String title;
    public String icon;
    public String url;
}
