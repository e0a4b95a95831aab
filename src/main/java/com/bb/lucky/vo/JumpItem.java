/*
 * Serializable value object holding an image string and a URL string, with a no-argument
 * constructor, a constructor that sets both fields, getters, setters and toString.
 */
package com.bb.lucky.vo;

import java.io.Serializable;

/**
 * 跳转项:图片和链接
 */
public class JumpItem implements Serializable {

    private String img;
    private String url;

    public JumpItem() {
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The label printed here differs from the class name.
        return "JumpItemVo{" +
                "img='" + img + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public JumpItem(String img, String url) {
        this.img = img;
        this.url = url;
    }
}
