/*
 * Exercises FunJumpUtils.jumpActivity under Robolectric. Each test checks which screen a link
 * string and an optional Bundle start, which extras they carry, and when a link only shows a
 * toast. Every test routes from a DrinkActivity built fresh in setUp. jump runs the router and
 * pops the next Intent that activity started; opens asserts that Intent's target class and hands
 * it back, so an extra can be checked in the same expression. Links marked Login=1, and
 * package-name novel links, detour through LoginHomeActivity unless TestHost.login() ran earlier
 * in the same test.
 */
package com.bb.lucky.util.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bb.lucky.TestHost;
import com.bb.lucky.activity.ActWebActivity;
import com.bb.lucky.activity.MainActivity;
import com.bb.lucky.activity.MyWalletActivity;
import com.bb.lucky.activity.WebviewActivity;
import com.bb.lucky.business.drink.DrinkActivity;
import com.bb.lucky.business.fuli.FuLiTaskListActivity;
import com.bb.lucky.login.LoginHomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FunJumpUtilsTest {
    @Rule
    public final TestHost host = new TestHost();
    private Activity from;

    @Before
    public void setUp() {
        // A new source activity for each test, so Intents queued by one test are never read by
        // another.
        from = Robolectric.setupActivity(DrinkActivity.class);
    }


    private Intent jump(String url, Bundle bundle) {
        FunJumpUtils.jumpActivity(from, url, bundle);
        // getNextStartedActivity removes the Intent it returns, so each jump reads only its own
        // start. A null result means the link started nothing, as with the toast-only links below.
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent opens(Class<?> screen, Intent intent) {
        // Compares by class name only. An Intent without a component throws NullPointerException
        // here instead of failing the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    @Test
    public void luckyLinksOpenTheirScreens() {
        // Logging in first makes the Login=1 links below open their screens directly instead of
        // LoginHomeActivity.
        TestHost.login();
        // getIntExtra defaults to 0, so a missing tab extra fails: home must carry tab 1 and my
        // must carry tab 5.
        assertEquals(1, opens(MainActivity.class, jump("lucky://home", null)).getIntExtra("tab", 0));
        assertEquals(5, jump("lucky://my", null).getIntExtra("tab", 0));
        // The Bundle's type value "2" must come through as a string extra.
        assertEquals("2", opens(MyWalletActivity.class, jump("lucky://wallet", bundle("type", "2"))).getStringExtra("type"));
        opens(DrinkActivity.class, jump("lucky://drink?Login=1", null));
        opens(FuLiTaskListActivity.class, jump("lucky://coral_list?Login=1", null));
        // The lowercase hideback=true query value must arrive as the boolean extra hideBack.
        assertTrue(jump("lucky://drink?Login=1&hideback=true", null).getBooleanExtra("hideBack", false));
    }

    @Test
    public void loginGatedLinksOpenLoginAndReplayAfterLogin() {
        // Keeps the detour Intent of the last link, the drink one, for the replay check after the
        // loop.
        Intent login = null;
        // This test never logs in, so all three links go to login, even the novel link, which has
        // no Login=1.
        for (String url : new String[]{from.getPackageName() + ".novel/1", "lucky://moku?Login=1", "lucky://drink?Login=1"}) {
            login = opens(LoginHomeActivity.class, jump(url, bundle("k", url)));
            // The login screen receives both the link (jumpUrl) and its Bundle (jumpData), which
            // it needs to replay the jump.
            assertEquals(url, login.getStringExtra("jumpUrl"));
            assertEquals(url, login.getBundleExtra("jumpData").getString("k"));
        }
        LoginHomeActivity screen = Robolectric.buildActivity(LoginHomeActivity.class, login).setup().get();
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Waits until the login screen is finishing, then reads the Intent it started, which must
        // open DrinkActivity.
        TestHost.waitFor(screen::isFinishing);
        opens(DrinkActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void webAndThirdAdLinks() {
        // A plain http link opens WebviewActivity, and the Bundle's title becomes the page title.
        Intent web = opens(WebviewActivity.class, jump("http://127.0.0.1/news", bundle("title", "News")));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        // Expects the WebView as the first child of the content view. Its shadow records the last
        // URL it was told to load.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/news", shadowOf(view).getLastLoadedUrl());
        assertEquals("News", page.getTitle());
        // Links on this host open ActWebActivity instead. The taskId comes from the query (5)
        // unless the Bundle supplies one, as the next call shows with 9.
        String act = "http://act.wanzhuanmohe.com/t?a=1&taskId=5";
        assertEquals("5", opens(ActWebActivity.class, jump(act, null)).getStringExtra("taskId"));
        assertEquals("9", opens(ActWebActivity.class, jump(act, bundle("taskId", "9"))).getStringExtra("taskId"));
        // A third_ad_id parameter keeps any screen from starting; the router shows "Third ad" plus
        // the id instead.
        assertNull(jump("http://127.0.0.1/ad?third_ad_id=77", null));
        assertEquals("Third ad 77", ShadowToast.getTextOfLatestToast());
        // The same holds for a lucky link after login: third_ad_id 78 overrides the goldrank
        // screen.
        TestHost.login();
        assertNull(jump("lucky://goldrank?Login=1&third_ad_id=78", null));
        assertEquals("Third ad 78", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helperLinksReachTheirHelpers() {
        // Without login, the wechat link starts nothing and only shows its configuration-error
        // toast.
        assertNull(jump("lucky://wechat", null));
        assertEquals("微信小程序配置异常", ShadowToast.getTextOfLatestToast());
        TestHost.login();
        String novel = from.getPackageName() + ".novel/2";
        // Each case must start nothing and leave the given toast. The expected texts show the
        // router passing user id 1001 after TestHost.login(). The novel link is passed whole to
        // JuLiYmUtils.jumpJuLiYmOneTask.
        String[][] cases = {{"lucky://moku?Login=1", "Moku offer wall"}, {"lucky://juliym?Login=1", "JuLiYm home for user 1001"},
                {"lucky://zfby?Login=1", "Zfby video task"}, {novel, "JuLiYm task " + novel + " for user 1001"}};
        for (String[] c : cases) {
            assertNull(jump(c[0], null));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
