/*
 * Gives the callback one outcome per show. Either it gets an immediate error when the ad cannot be
 * shown, or it gets every status of the ad view with a success result added on REWARD_VERIFY.
 */
package com.bb.lucky.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.bb.lucky.ad.listener.VideoAdCallback;
import com.emar.util.ad.VideoAdView;
import com.emar.util.enums.VideoAdStatus;

/**
 * Shows a reward video ad over an activity (the ad itself is the stand-in VideoAdView) and reports
 * its statuses and result to the callback.
 */
public class VideoAdHelper {

    public static void show(Activity activity, String adCode, boolean useCache, String loadingText,
                            final VideoAdCallback callback) {
        // Checked before any view is made. An empty code, or a missing or finishing activity,
        // reports AD_ERROR and then a failed result, and nothing is shown.
        if (TextUtils.isEmpty(adCode) || activity == null || activity.isFinishing()) {
            callback.onStatusChanged(VideoAdStatus.AD_ERROR);
            callback.onRewardVideoResult("no ad", false, false, false);
            return;
        }
        new VideoAdView(activity, new VideoAdView.Listener() {
            @Override
            public void onStatus(VideoAdStatus status) {
                callback.onStatusChanged(status);
                // Each status is forwarded first; only REWARD_VERIFY also reports the reward as
                // granted.
                if (status == VideoAdStatus.REWARD_VERIFY) {
                    callback.onRewardVideoResult("", true, true, true);
                }
            }
        }).show(activity);
    }
}
