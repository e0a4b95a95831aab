/*
 * Static entry points for drink-related requests. Each one builds its request through ApiService
 * from the given arguments and passes the caller's subscriber straight to RequestExecutor with no
 * relay in between. The caller therefore sees every event as the executor delivers it, and the
 * class holds no state.
 */
package com.bb.lucky.model;

import com.bb.lucky.Vo.DrinkBarrageVo;
import com.bb.lucky.Vo.DrinkItemVo;
import com.bb.lucky.Vo.DrinkVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

public class DrinkRequests {

    public static void fetchDrinkItemsPage(int page, Subscriber<DrinkItemVo> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildDrinkItemsPageRequest(page));
    }

    public static void fetchDrinkItemsRange(int minCost, Subscriber<DrinkItemVo> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildDrinkItemsRangeRequest(minCost));
    }

    public static void fetchDrinkBarrages(Subscriber<DrinkBarrageVo> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildDrinkBarrageRequest());
    }

    /**
     * Takes a raw Subscriber, so the result type is not checked at compile time and the caller
     * must know what the tid request yields.
     */
    public static void fetchDrinkById(int tid, Subscriber subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildDrinkRequest(tid));
    }

    public static void fetchDrinks(Subscriber<DrinkVo> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildDrinksRequest());
    }

    /**
     * Both keys go to the request builder in the order given.
     */
    public static void fetchDrinkByKeys(String key1, String key2, Subscriber subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildDrinkByKeysRequest(key1, key2));
    }

    /**
     * Raw Subscriber again: the result arrives untyped.
     */
    public static void fetchDrinkByCode(String backCode, Subscriber subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildDrinkByCodeRequest(backCode));
    }
}
