/*
 * Calls each view model and request class against TestHost.server and checks both the values
 * returned and the changes to server state. Rec is a Subscriber that logs onStart, onNext, onError
 * and onCompleted in order. This shows which calls report start and completion and which send only
 * a value or an error. Failures arrive as ApiException, and their codes are compared through
 * code(). Several tests depend on earlier steps in the same test, such as gold spent by a forward
 * or a red packet already opened.
 */
package com.bb.lucky.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.bb.lucky.McnApplication;
import com.bb.lucky.TestHost;
import com.bb.lucky.Vo.*;
import com.bb.lucky.api.RequestExecutor.ApiException;
import com.bb.lucky.callback.FlyAdCallback;
import com.emar.util.Subscriber;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/** Each model class's public calls against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestModelTest {
    @Rule
    public final TestHost host = new TestHost();


    /** Keeps the events that reach it, in order. */
    static class Rec<T> extends Subscriber<T> {
        /**
         * Holds "start", "next", "error" and "completed" in arrival order. Tests compare the whole
         * list to pin down which callbacks a call makes.
         */
        final List<String> events = new ArrayList<>();
        T value;
        Throwable error;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onNext(T t) {
            value = t;
            events.add("next");
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            events.add("error");
        }

        @Override
        public void onCompleted() {
            events.add("completed");
        }

        /**
         * Returns on the first value or error. Calls that also send "completed" need a separate
         * wait for it.
         */
        Rec<T> await() {
            TestHost.waitFor(() -> events.contains("next") || events.contains("error"));
            return this;
        }
    }

    private JsonObject user() {
        return TestHost.server.state().getAsJsonObject("user");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Reads alternating key and value pairs. An odd-length argument list throws
        // ArrayIndexOutOfBoundsException, and a key that is not a String throws
        // ClassCastException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int code(Rec<?> r) {
        // Fails with ClassCastException if the error is another type, and with
        // NullPointerException if no error arrived.
        return ((ApiException) r.error).code;
    }

    @Test
    public void userLogsInOnceAndRefreshesOnlyAfterIt() {
        UserViewModel vm = new UserViewModel();
        LiveData<UserVo> live = vm.observeUserAndRefresh();
        vm.observeUser();
        new UserViewModel().observeUser();
        // Three observers from two view models must share one login, hence one /user/login
        // request.
        TestHost.waitFor(() -> UserViewModel.loginState.get() == 3);
        assertEquals(1, Collections.frequency(TestHost.server.requests(), "/user/login"));
        // The login result alone fills the user. No /user/info request is made before login
        // finishes.
        assertFalse(TestHost.server.requests().contains("/user/info"));
        assertEquals(1001, McnApplication.getInstance().getUserId());
        assertTrue(live.getValue().loginTme > 0);

        user().addProperty("gold", 777);
        vm.refreshUser();
        // Two refreshes in a row must produce one /user/info request between them.
        vm.refreshUser();
        TestHost.waitFor(() -> live.getValue().gold == 777);
        assertEquals(1, Collections.frequency(TestHost.server.requests(), "/user/info"));

        Rec<String> s = new Rec<>();
        vm.fetchStringByMap(map("key", "rule"), s);
        assertEquals("每天签到可得金币", s.await().value);
        Rec<String> none = new Rec<>();
        vm.fetchStringByMap(map("key", "nope"), none);
        // An unknown key sends only onError, with no start or completion events.
        assertEquals(Arrays.asList("error"), none.await().events);
    }

    @Test
    public void signInOncePerDayAndRefusalReachesOnError() {
        Rec<SignInVo> r = new Rec<>();
        SignInViewModel vm = new SignInViewModel();
        // Forwards the callback to Rec so the same await and code helpers apply.
        SignInViewModel.SignInCallback cb = new SignInViewModel.SignInCallback() {
            public void onSignInLoaded(SignInVo data) {
                r.onNext(data);
            }

            public void onError(Throwable e) {
                r.onError(e);
            }
        };
        vm.getSignInData(cb);
        assertEquals(50, r.await().value.getAward());
        // A sign-in awarding 50 leaves the server's gold at 550.
        assertEquals(550, user().get("gold").getAsInt());
        // Clearing the events makes await wait for the second result instead of returning on the
        // first "next".
        r.events.clear();
        vm.requestSignIn(cb);
        // A second sign-in on the same day is refused with code 1001.
        assertEquals(1001, code(r.await()));
    }

    @Test
    public void walletCalls() {
        WalletViewModel vm = new WalletViewModel();
        LiveData<WalletAccountVo> account = vm.loadWalletAccount();
        TestHost.waitFor(() -> account.getValue() != null);
        assertEquals("5.00", account.getValue().money);

        Rec<SubmitForwardOkVo> ok = new Rec<>();
        vm.submitForward(100, 10, ok);
        TestHost.waitFor(() -> ok.events.contains("completed"));
        assertEquals(Arrays.asList("start", "next", "completed"), ok.events);
        // Forwarding 100 leaves 400 of the 500 gold.
        assertEquals(400, ok.value.leftGold);
        Rec<Object> tooMuch = new Rec<>();
        vm.submitForward(401, 0, tooMuch);
        // 401 is more than the 400 left, so the forward is refused with 1002 and gold stays at
        // 400.
        assertEquals(1002, code(tooMuch.await()));
        assertEquals(400, user().get("gold").getAsInt());

        // A one-element array lets the anonymous callback store its result, since captured locals
        // must be effectively final.
        Object[] info = new Object[1];
        vm.fetchWalletAccount(new FlyAdCallback() {
            @Override
            public void onSuccess(Object data) {
                info[0] = data;
            }
        });
        TestHost.waitFor(() -> info[0] != null);
        // The forward made earlier in this test is counted here.
        assertEquals(1, ((WalletAccountVo) info[0]).forwardCount);

        Rec<Boolean> code = new Rec<>();
        WalletViewModel.verifyWalletCode("8888", code);
        assertTrue(code.await().value);
        Rec<List<SubmitForwardOkVo>> records = new Rec<>();
        WalletViewModel.fetchWalletRecords(records);
        assertEquals(100, records.await().value.get(0).gold);
        // Wallet records send only onNext, with no start or completion.
        assertEquals(Arrays.asList("next"), records.events);
        WalletViewModel.reportWalletAction("open_wallet");
        // reportWalletAction takes no callback, so the test polls the server's stored actions
        // instead.
        TestHost.waitFor(() -> TestHost.server.state().getAsJsonObject("wallet").getAsJsonArray("actions").size() == 1);
    }

    @Test
    public void secondGoldRequestFeedsTheSameHolder() {
        WalletGoldViewModel vm = new WalletGoldViewModel();
        LiveData<List<WalletGoldItemVo>> live = vm.observeGoldItems(map("type", 1, "page_no", 0, "page_size", 10));
        TestHost.waitFor(() -> live.getValue() != null);
        assertEquals(10, live.getValue().size());
        // A second request returns the same LiveData object, which receives the new page's list.
        assertTrue(live == vm.observeGoldItems(map("type", 1, "page_no", 2, "page_size", 10)));
        TestHost.waitFor(() -> live.getValue().size() == 3);
        // page_no 2 with page_size 10 skips 20 records. The value holds the last 3, starting at id
        // 21.
        assertEquals(21, live.getValue().get(0).id);
    }

    @Test
    public void adsAndEntries() {
        Rec<List<AdBean>> ads = new Rec<>();
        new AdViewModel().fetchAdList(map("position", "main"), ads);
        TestHost.waitFor(() -> ads.events.contains("completed"));
        assertEquals(Arrays.asList("start", "next", "completed"), ads.events);
        assertEquals(3, ads.value.get(1).id);
        Rec<AdConfigBean> config = new Rec<>();
        AdViewModel.fetchAdConfig(map("adCode", "main_video_ad_cache"), config);
        assertEquals(30, config.await().value.interval);

        List<MineAdConfigVo> mine = new ArrayList<>();
        new MineAdConfigViewModel().loadMineAdConfigs(new HashMap<>(), new MineAdConfigViewModel.MineAdConfigCallback() {
            public void onMineAdConfigLoaded(List<MineAdConfigVo> configs) {
                mine.addAll(configs);
            }

            public void onError(Throwable e) {
            }
        });
        TestHost.waitFor(() -> mine.size() == 2);

        Rec<ActionEnterVo> enter = new Rec<>();
        new ActionEnterViewModel().fetchActionEnter(map("key", "mine"), enter);
        assertEquals("lucky://highreward", enter.await().value.url);
        Rec<ActionEnterVo> missing = new Rec<>();
        new ActionEnterViewModel().fetchActionEnter(map("key", "x"), missing);
        TestHost.waitFor(() -> missing.events.contains("completed"));
        // Unlike fetchStringByMap, a missing key here still sends start and completed around the
        // error.
        assertEquals(Arrays.asList("start", "error", "completed"), missing.events);
    }

    @Test
    public void redPacketOpensOnceAndReportAndUpdate() {
        Rec<OpenRedPacketVo> r = new Rec<>();
        RedPacketViewModel.fetchRedPacketResult(2, "v1", r);
        assertEquals(588, r.await().value.total);
        Rec<OpenRedPacketVo> again = new Rec<>();
        RedPacketViewModel.fetchRedPacketResult(2, "v1", again);
        // A red packet opens once. Asking again with the same arguments fails with 1005.
        assertEquals(1005, code(again.await()));

        new ReportViewModel().getReport("share");
        // getReport takes no callback, so the test polls the server's stored reports.
        TestHost.waitFor(() -> TestHost.server.state().getAsJsonArray("reports").size() == 1);

        Rec<UpdateVo> update = new Rec<>();
        new UpdateViewModel().fetchUpdate(update, map("versionCode", 3));
        assertEquals("1.5.0", update.await().value.versionName);
        assertEquals(Arrays.asList("next"), update.events);
        Rec<UpdateVo> current = new Rec<>();
        new UpdateViewModel().fetchUpdate(current, map("versionCode", 5));
        // A versionCode of 5 gets no update, and the value stays null.
        assertNull(current.await().value);
    }

    @Test
    public void drinks() {
        Rec<DrinkItemVo> page = new Rec<>();
        DrinkRequests.fetchDrinkItemsPage(1, page);
        assertEquals(4, page.await().value.list.get(0).id);
        Rec<DrinkItemVo> range = new Rec<>();
        DrinkRequests.fetchDrinkItemsRange(20, range);
        assertEquals(3, range.await().value.list.size());
        Rec<DrinkBarrageVo> barrage = new Rec<>();
        DrinkRequests.fetchDrinkBarrages(barrage);
        assertEquals(3, barrage.await().value.list.size());
        Rec<DrinkVo.Drink> byId = new Rec<>();
        DrinkRequests.fetchDrinkById(3, byId);
        assertEquals("coffee", byId.await().value.key);
        Rec<DrinkVo> all = new Rec<>();
        DrinkRequests.fetchDrinks(all);
        assertEquals(7, all.await().value.total);
        Rec<DrinkVo> keys = new Rec<>();
        DrinkRequests.fetchDrinkByKeys("tea", "milk", keys);
        assertEquals(3, keys.await().value.total);
        Rec<DrinkVo.Drink> byCode = new Rec<>();
        DrinkRequests.fetchDrinkByCode("D005", byCode);
        assertEquals(25, byCode.await().value.cost);
    }

    @Test
    public void goldRankAndWalk() {
        user().addProperty("gold", 1000);
        Rec<List<GoldRankItemVo>> list = new Rec<>();
        GoldRankRequests.fetchGoldRankList(0, list);
        // With 1000 gold, user 1001 is at index 6 of the list, which matches rank 7 below.
        assertEquals(1001, list.await().value.get(6).userId);
        Rec<GoldRankItemVo> mine = new Rec<>();
        GoldRankRequests.fetchGoldRank(mine);
        assertEquals(7, mine.await().value.rank);

        Rec<WalkControlVo> control = new Rec<>();
        WalkControlRequests.fetchWalkControl(1, control);
        assertEquals(6000, control.await().value.goal);
        Rec<Integer> step = new Rec<>();
        WalkControlRequests.fetchWalkStep(30, step);
        step.await();
        Rec<Integer> step2 = new Rec<>();
        WalkControlRequests.fetchWalkStep(20, step2);
        // Steps add up across calls, so 30 and then 20 return 50.
        assertEquals(50, (int) step2.await().value);
        Rec<List<Integer>> record = new Rec<>();
        WalkControlRequests.fetchWalkRecord(1, record);
        // The record for 1 lists only the last submitted value, 20.
        assertEquals(Arrays.asList(20), record.await().value);
    }
}
