/*
 * Result type of the /app/update request, which is sent with the app's version.
 */
package com.bb.lucky.Vo;

/**
 * A newer version of the app.
 */
public class UpdateVo {

    public int versionCode;
    public String versionName;
    public String url;
    public String desc;
    public boolean force;
}
