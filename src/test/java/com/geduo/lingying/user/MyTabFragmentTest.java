package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvolio.xianying.main.MyTabFragment;
import com.elvolio.xianying.user.WithdrawLogActivity;
import com.geduo.lingying.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The my tab shows the backend's invite tips and opens the withdrawal record for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyTabFragmentTest {
    private final StubServer server = UserScreens.startServer();

    @After
    public void stop() {
        UserScreens.finish(server);
    }

    @Test
    public void showsTipsAndOpensTheWithdrawalRecord() {
        UserScreens.login(server, "my-tab");
        UserScreens.routerOnThisApplication();
        FragmentActivity host = UserScreens.host(new MyTabFragment());

        TextView tips = host.findViewById(R.id.friendDesc);
        UserScreens.waitUntil("invite tips", () -> tips.getText().toString().startsWith("邀请1位好友"));

        host.findViewById(R.id.layout_withdraw).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithdrawLogActivity.class.getName(), started.getComponent().getClassName());
    }
}
