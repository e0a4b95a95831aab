/*
 * Describes each server call as a mutable map instead of sending it. Request params sit next to
 * three reserved entries for the path, the HTTP method and the result Type, which RequestExecutor
 * strips before sending. get builds the map from alternating name and value arguments, and post
 * reuses get and swaps the method. listOf wraps an element class into a List type for list
 * replies. The build methods return a new map, while the add…Params methods tag a map the caller
 * already filled, changing it in place.
 */
package com.bb.lucky.api;

import com.bb.lucky.Vo.ActionEnterVo;
import com.bb.lucky.Vo.AdBean;
import com.bb.lucky.Vo.AdConfigBean;
import com.bb.lucky.Vo.DrinkBarrageVo;
import com.bb.lucky.Vo.DrinkItemVo;
import com.bb.lucky.Vo.DrinkVo;
import com.bb.lucky.Vo.GoldRankItemVo;
import com.bb.lucky.Vo.MineAdConfigVo;
import com.bb.lucky.Vo.OpenRedPacketVo;
import com.bb.lucky.Vo.SignInVo;
import com.bb.lucky.Vo.SubmitForwardOkVo;
import com.bb.lucky.Vo.UpdateVo;
import com.bb.lucky.Vo.UserVo;
import com.bb.lucky.Vo.WalkControlVo;
import com.bb.lucky.Vo.WalletAccountVo;
import com.bb.lucky.Vo.WalletGoldItemVo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's server calls: each map holds the request's params plus its path, method and result
 * type (keys PATH, METHOD, TYPE), which RequestExecutor sends.
 */
public class ApiService {

    /**
     * Reserved keys: a param using one of these names is overwritten by add and later removed by
     * RequestExecutor, so it never reaches the server.
     */
    public static final String PATH = "_path";
    public static final String METHOD = "_method";
    public static final String TYPE = "_type";

    /**
     * Writes into the same map it returns, replacing any existing method, path or type entry.
     */
    private static Map<String, Object> add(Map<String, Object> map, String method, String path, Type type) {
        map.put(METHOD, method);
        map.put(PATH, path);
        map.put(TYPE, type);
        return map;
    }

    private static Map<String, Object> get(String path, Type type, Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // keyValues alternate name and value, so ("page", 2) becomes page=2. Names must be
        // Strings, a repeated name keeps its last value, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return add(map, "GET", path, type);
    }

    private static Map<String, Object> post(String path, Type type, Object... keyValues) {
        // Builds the GET map first and then overwrites METHOD, so a POST map differs from a GET
        // map only in that one entry.
        Map<String, Object> map = get(path, type, keyValues);
        map.put(METHOD, "POST");
        return map;
    }

    private static <T> Type listOf(Class<T> c) {
        // Gives a runtime Type such as List<GoldRankItemVo>, which a Class literal cannot express
        // for a generic list.
        return TypeToken.getParameterized(List.class, c).getType();
    }

    public static Map<String, Object> buildLoginRequest(String code) {
        // Gives {code, _method=POST, _path=/user/login, _type=UserVo.class}.
        return post("/user/login", UserVo.class, "code", code);
    }

    public static Map<String, Object> buildUserInfoRequest(String token) {
        return get("/user/info", UserVo.class, "token", token);
    }

    public static Map<String, Object> buildSignInRequest() {
        return post("/user/signIn", SignInVo.class);
    }

    public static Map<String, Object> buildWalletAccountRequest() {
        return get("/wallet/account", WalletAccountVo.class);
    }

    public static Map<String, Object> buildWalletAccountInfoRequest() {
        return get("/wallet/accountInfo", WalletAccountVo.class);
    }

    public static Map<String, Object> buildSubmitForwardRequest(int gold, int silver) {
        // gold and silver go in as boxed Integers, not strings.
        return post("/wallet/forward", SubmitForwardOkVo.class, "gold", gold, "silver", silver);
    }

    public static Map<String, Object> buildVerifyCodeRequest(String backCode) {
        return post("/wallet/verifyCode", Boolean.class, "code", backCode);
    }

    public static Map<String, Object> buildWalletRecordsRequest() {
        return get("/wallet/records", listOf(SubmitForwardOkVo.class));
    }

    public static Map<String, Object> buildWalletActionRequest(String action) {
        return post("/wallet/action", Integer.class, "action", action);
    }

    public static Map<String, Object> buildOpenRedPacketRequest(int rpid, String videoId) {
        return post("/redPacket/open", OpenRedPacketVo.class, "rpid", rpid, "videoId", videoId);
    }

    public static Map<String, Object> buildReportRequest(String code) {
        return post("/report", Integer.class, "code", code);
    }

    /** dataMap holds the app's version (versionCode). */
    public static Map<String, Object> buildUpdateRequest(Map<String, Object> dataMap) {
        // Copies dataMap first, so the caller's map gets no reserved entries, unlike with the
        // add…Params methods. A null dataMap throws.
        return add(new HashMap<>(dataMap), "GET", "/app/update", UpdateVo.class);
    }

    public static Map<String, Object> buildDrinkItemsPageRequest(int page) {
        return get("/drink/page", DrinkItemVo.class, "page", page);
    }

    public static Map<String, Object> buildDrinkItemsRangeRequest(int minCost) {
        return get("/drink/range", DrinkItemVo.class, "minCost", minCost);
    }

    public static Map<String, Object> buildDrinkBarrageRequest() {
        return get("/drink/barrage", DrinkBarrageVo.class);
    }

    public static Map<String, Object> buildDrinkRequest(int tid) {
        // The reply is parsed as a single Drink, not the wrapping DrinkVo.
        return get("/drink/get", DrinkVo.Drink.class, "tid", tid);
    }

    public static Map<String, Object> buildDrinksRequest() {
        return get("/drink/all", DrinkVo.class);
    }

    public static Map<String, Object> buildDrinkByKeysRequest(String key1, String key2) {
        return get("/drink/byKeys", DrinkVo.class, "key1", key1, "key2", key2);
    }

    public static Map<String, Object> buildDrinkByCodeRequest(String backCode) {
        return get("/drink/byCode", DrinkVo.Drink.class, "code", backCode);
    }

    public static Map<String, Object> buildGoldRankListRequest(int page) {
        // A list type, so the reply is parsed as List<GoldRankItemVo>. /rank/mine below uses the
        // bare class for a single entry.
        return get("/rank/list", listOf(GoldRankItemVo.class), "page", page);
    }

    public static Map<String, Object> buildGoldRankRequest() {
        return get("/rank/mine", GoldRankItemVo.class);
    }

    public static Map<String, Object> buildWalkControlRequest(int type) {
        return get("/walk/control", WalkControlVo.class, "type", type);
    }

    /** Reports amount steps; the answer is the total. */
    public static Map<String, Object> buildWalkStepRequest(int amount) {
        return post("/walk/step", Integer.class, "amount", amount);
    }

    /** The last amount step reports. */
    public static Map<String, Object> buildWalkRecordRequest(int amount) {
        return get("/walk/record", listOf(Integer.class), "amount", amount);
    }

    public static void addActionEnterParams(Map<String, Object> dataMap) {
        // Changes dataMap in place and returns nothing, so the caller passes that same map on to
        // RequestExecutor. A null map throws.
        add(dataMap, "GET", "/action/enter", ActionEnterVo.class);
    }

    public static void addAdConfigParams(Map<String, Object> dataMap) {
        add(dataMap, "GET", "/ad/config", AdConfigBean.class);
    }

    public static void addAdListParams(Map<String, Object> dataMap) {
        add(dataMap, "GET", "/ad/list", listOf(AdBean.class));
    }

    public static void addMineAdConfigParams(Map<String, Object> dataMap) {
        add(dataMap, "GET", "/ad/mineConfig", listOf(MineAdConfigVo.class));
    }

    public static void addStringRequestParams(Map<String, Object> dataMap) {
        // The reply is kept as a raw String instead of being parsed into an object.
        add(dataMap, "GET", "/string", String.class);
    }

    public static void addWalletGoldParams(Map<String, Object> dataMap) {
        // Parsed as List<WalletGoldItemVo>, whose layoutType the reply does not fill.
        add(dataMap, "GET", "/user/goldRecords", listOf(WalletGoldItemVo.class));
    }
}
