/*
 * Stateless static calls for gold-rank data. One fetches a page of the list and the other a single
 * entry, each passing the caller's subscriber directly to RequestExecutor.
 */
package com.bb.lucky.model;

import com.bb.lucky.Vo.GoldRankItemVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

import java.util.List;

public class GoldRankRequests {

    public static void fetchGoldRankList(int page, Subscriber<List<GoldRankItemVo>> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildGoldRankListRequest(page));
    }

    public static void fetchGoldRank(Subscriber<GoldRankItemVo> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildGoldRankRequest());
    }
}
