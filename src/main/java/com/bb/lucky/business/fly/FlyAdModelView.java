/*
 * Hides itself on tap before sending, so one tap sends at most one request until restart. destroy
 * drops the callback, and any reply or failure that arrives afterwards is discarded.
 */
package com.bb.lucky.business.fly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bb.lucky.callback.FlyAdCallback;
import com.emar.util.net.RetrofitRequest;
import com.emar.util.net.Subscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the fly ad (an ad SDK view): a plain label on the page. A tap hides it and asks the
 * server for the current page's reward (GET /fly/reward?page=N), handed to the callback as a
 * FlyAdReward; restart() shows it again.
 */
public class FlyAdModelView extends TextView {
    private FlyAdCallback callback;
    /**
     * 0 until setCurrentPage is called. The request sends whatever value is set at tap time.
     */
    private int currentPage;

    public FlyAdModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReward();
            }
        });
    }

    public void setMcnCallBack(FlyAdCallback callback) {
        this.callback = callback;
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void restart() {
        setVisibility(VISIBLE);
    }

    public void destroy() {
        callback = null;
    }

    private void requestReward() {
        // Hidden first, so repeated taps cannot send duplicate requests while one is pending.
        setVisibility(GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        RetrofitRequest.INSTANCE.sendGetRequest("/fly/reward", params, new Subscriber<FlyAdReward>() {
            @Override
            public void onResult(FlyAdReward result) {
                // The null check covers destroy having run while the request was in flight.
                if (callback != null) callback.onAdRewarded(result);
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                // Wraps the failure message in a plain Exception for the callback.
                if (callback != null) callback.onError(new Exception(msg));
            }
        });
    }
}
