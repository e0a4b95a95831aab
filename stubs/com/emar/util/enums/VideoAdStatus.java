package com.emar.util.enums;

/**
 * States a reward video ad reports.
 */
public enum VideoAdStatus {
    AD_LOAD, AD_VIEW_SHOW, AD_VIEW_CLICK, REWARD_VERIFY, AD_CLOSE, AD_ERROR
}
