/*
 * Two Robolectric tests of the withdrawal screens against the test backend. The first seeds 25
 * payouts, waits for a first page of 20 rows, triggers load-more and waits for all 25. The second
 * seeds one red-packet credit and opens the red-packet log. Its single row must show the nickname,
 * the amount and a reward-type icon, each laid out with width.
 */
package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.xianying.user.WithdrawChallengeLogActivity;
import com.elvolio.xianying.user.WithdrawLogActivity;
import com.geduo.lingying.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** The withdrawal log pages through the backend's records, 20 a page; the red-packet log's rows show name and amount. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawLogActivityTest {
    private final StubServer server = UserScreens.startServer();

    @After
    public void stop() {
        UserScreens.finish(server);
    }

    @Test
    public void pagesThroughTheWithdrawals() {
        State.User user = UserScreens.login(server, "withdraw-log");
        // Amounts run 3,000 × i, from 3,000 to 75,000, so the 25 records differ and the second
        // page holds the last 5.
        for (int i = 1; i <= 25; i++) server.state().recordPayout(user, 1, "红包提现", 3_000L * i);

        WithdrawLogActivity activity = UserScreens.open("/elvolio/withdraw/Record", null);
        RecyclerView list = activity.getBinding().recyclerview;
        UserScreens.waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);

        // autoLoadMore requests the next page without a gesture, and the count goes from 20 to 25.
        activity.getBinding().refreshLayout.autoLoadMore();
        UserScreens.waitUntil("second page", () -> list.getAdapter().getItemCount() == 25);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void redPacketRowsShowNameAndAmount() {
        State.User user = UserScreens.login(server, "red-packet-log");
        server.state().recordCredit(user, "red", 5_000, "看视频奖励");

        WithdrawChallengeLogActivity activity = UserScreens.open("/elvolio/withdraw/challenge/Record", null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // getChildCount counts rows the list has laid out, so this waits for the row itself and
        // not just its data.
        UserScreens.waitUntil("a row", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        TextView name = row.findViewById(R.id.text_name);
        TextView money = row.findViewById(R.id.text_money);
        assertEquals(user.nickname(), name.getText().toString());
        // A credit of 5,000 shows as +0.50.
        assertEquals("+0.50", money.getText().toString());
        assertTrue(name.isShown() && name.getWidth() > 0);
        assertTrue(money.isShown() && money.getWidth() > 0);
        assertTrue(row.findViewById(R.id.image_reward_type).isShown());
    }
}
