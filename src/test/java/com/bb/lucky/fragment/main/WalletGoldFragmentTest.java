/*
 * Checks MyWalletActivity's gold record list, chosen by the "type" extra, against the goldRecords
 * array in TestHost.server. The tests scroll the RecyclerView to its end to trigger the next page.
 * They count server requests to confirm that a short page stops further loading. They also check
 * that every shown row's title belongs to the requested type. One test holds the server state's
 * lock to control when the first page arrives.
 */
package com.bb.lucky.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bb.lucky.R;
import com.bb.lucky.TestHost;
import com.bb.lucky.Vo.WalletGoldItemVo;
import com.bb.lucky.activity.MyWalletActivity;
import com.bb.lucky.adapter.WalletGoldAdapter;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;


@RunWith(RobolectricTestRunner.class)
public class WalletGoldFragmentTest {
    @Rule
    public final TestHost host = new TestHost();


    /**
     * Fully sets up MyWalletActivity with the type extra and returns its record list, whose
     * adapter fills as pages arrive.
     */
    private RecyclerView open(int type) {
        Intent intent = new Intent().putExtra("type", type);
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        return activity.findViewById(R.id.swipe_target);
    }

    /** The titles the server holds for a type, and checks every shown row is one of them. */
    private void assertRowsOfType(RecyclerView list, int type) {
        Set<String> titles = new HashSet<>();
        for (JsonElement r : TestHost.server.state().getAsJsonArray("goldRecords")) {
            if (r.getAsJsonObject().get("type").getAsInt() == type) titles.add(r.getAsJsonObject().get("title").getAsString());
        }
        // Only laid-out rows are children, so this checks the rows on screen, not every item in
        // the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            // The title is also the failure message, so a stray row names itself.
            assertTrue(title.getText().toString(), titles.contains(title.getText().toString()));
        }
    }

    private void scrollToEnd(RecyclerView list, int expected) {
        // A far-off scroll reaches the bottom at once, which is what triggers the next page load.
        list.scrollBy(0, 100000);
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == expected);
    }

    @Test
    public void pagesOfTenUntilShortPage() throws InterruptedException {
        RecyclerView list = open(1);
        // The first page holds 10 rows. Children are awaited as well so the title check has rows
        // to read.
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertRowsOfType(list, 1);
        scrollToEnd(list, 20);
        // Pages of 10 give 10, then 20, then 23. The third page brings only 3 rows, which marks
        // the end.
        scrollToEnd(list, 23);
        int sent = TestHost.server.requests().size();
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // The sleep gives any load triggered by scrolling again time to reach the server. An
        // unchanged request count proves that the short page stopped paging.
        Thread.sleep(500);
        assertEquals(sent, TestHost.server.requests().size());
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void otherTypeShowsOnlyItsOwnAndItsFirstPageReplacesWhatTheListHeld() {
        RecyclerView list;
        // Holding the state's lock until the extra row is added makes it certain that the list
        // held a row before the first page arrived.
        synchronized (TestHost.server.state()) { // the server answers once the list holds a row
            list = open(2);
            ((WalletGoldAdapter) list.getAdapter()).addData(Collections.singletonList(new WalletGoldItemVo()));
        }
        // Expecting exactly 4 items, not one more, shows the first page replaced the preloaded
        // empty row instead of adding to it.
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertRowsOfType(list, 2);
    }
}
