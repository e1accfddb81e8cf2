package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.xianying.user.WithdrawLogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** The withdrawal log pages through the backend's records, 20 a page. */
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
        for (int i = 1; i <= 25; i++) server.state().recordPayout(user, 1, "红包提现", 3_000L * i);

        WithdrawLogActivity activity = UserScreens.open("/elvolio/withdraw/Record", null);
        RecyclerView list = activity.getBinding().recyclerview;
        UserScreens.waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);

        activity.getBinding().refreshLayout.autoLoadMore();
        UserScreens.waitUntil("second page", () -> list.getAdapter().getItemCount() == 25);
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
