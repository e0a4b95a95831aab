/*
 * Opens a red packet: a static call builds the request from the packet id and video id and hands
 * the caller's subscriber to RequestExecutor directly.
 */
package com.bb.lucky.model;

import androidx.lifecycle.ViewModel;

import com.bb.lucky.Vo.OpenRedPacketVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

public class RedPacketViewModel extends ViewModel {

    public static void fetchRedPacketResult(int rpid, String videoId, Subscriber<OpenRedPacketVo> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildOpenRedPacketRequest(rpid, videoId));
    }
}
