package com.emar.util.enums;

/**
 * Stand-in for the SDK's reward video ad states.
 */
public enum VideoAdStatus {
    AD_LOAD, AD_VIEW_SHOW, AD_VIEW_CLICK, REWARD_VERIFY, AD_CLOSE, AD_ERROR
}
