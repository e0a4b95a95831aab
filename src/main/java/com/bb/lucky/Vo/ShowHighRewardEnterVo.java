/*
 * Public fields plus read-only getters. Nothing here checks or scales width and height, so they
 * arrive exactly as given.
 */
package com.bb.lucky.Vo;

/**
 * Banner image of the welfare page and its size.
 */
public class ShowHighRewardEnterVo {

    public String iconUrl;
    public int width;
    public int height;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
