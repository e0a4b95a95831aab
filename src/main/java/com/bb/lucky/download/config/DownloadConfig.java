/*
 * Read-only holder with no setters or constructor arguments; each getter returns null until the
 * fields are filled from outside this class.
 */
package com.bb.lucky.download.config;

/**
 * Texts of the welfare page from the key_award_download_config setting.
 */
public class DownloadConfig {
    private String title;
    private String desc;
    private String reward;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getReward() {
        return reward;
    }
}
