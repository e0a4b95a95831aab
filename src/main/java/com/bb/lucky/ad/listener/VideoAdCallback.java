/*
 * Base callback for rewarded-video ads: subclasses must handle the result, and may optionally
 * react to status changes.
 */
package com.bb.lucky.ad.listener;

import com.emar.util.enums.VideoAdStatus;

/**
 * 视频回调接口
 */
public abstract class VideoAdCallback {
    public abstract void onRewardVideoResult(
            String errorMsg, boolean isShowSuc, boolean isDataSuc, boolean isReward);

    public void onStatusChanged(VideoAdStatus status) {

    }

}
