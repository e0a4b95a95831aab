package com.emar.util.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.emar.util.enums.VideoAdStatus;

/**
 * Stand-in for the ad SDK's reward video ad: a plain view over the activity (tag "video_ad").
 * Reports AD_LOAD and AD_VIEW_SHOW when shown, AD_VIEW_CLICK on a tap on the ad, and REWARD_VERIFY
 * then AD_CLOSE when its close button (tag "video_ad_close") is tapped, which removes it.
 */
public class VideoAdView extends FrameLayout {

    public interface Listener {
        void onStatus(VideoAdStatus status);
    }

    private final Listener listener;

    public VideoAdView(Activity activity, Listener l) {
        super(activity);
        listener = l;
        setTag("video_ad");
        setBackgroundColor(Color.BLACK);
        TextView ad = new TextView(activity);
        ad.setText("视频广告");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setTag("video_ad_close");
        close.setText("关闭");
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatus(VideoAdStatus.AD_VIEW_CLICK);
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatus(VideoAdStatus.REWARD_VERIFY);
                listener.onStatus(VideoAdStatus.AD_CLOSE);
                ((ViewGroup) getParent()).removeView(VideoAdView.this);
            }
        });
    }

    public void show(Activity activity) {
        listener.onStatus(VideoAdStatus.AD_LOAD);
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onStatus(VideoAdStatus.AD_VIEW_SHOW);
    }
}
