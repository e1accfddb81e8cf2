/*
 * Hosts MyTabFragment for a signed-in user and waits for the backend's invite tips, then checks
 * that the withdrawal row and the settings row each start their screen. Between those taps it
 * walks the entry rows, matching each first child's text by index and requiring a height of any
 * row that is shown. Started screens are read from the application's shadow and are not launched.
 */
package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvolio.xianying.main.MyTabFragment;
import com.elvolio.xianying.user.SettingActivity;
import com.elvolio.xianying.user.WithdrawLogActivity;
import com.geduo.lingying.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The my tab shows the backend's invite tips and each entry with its word, and opens the withdrawal record and the
 * settings for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabFragmentTest {
    private final StubServer server = UserScreens.startServer();

    @After
    public void stop() {
        UserScreens.finish(server);
    }

    @Test
    public void showsTipsAndEntriesAndOpensTheWithdrawalRecordAndSettings() {
        UserScreens.login(server, "my-tab");
        // Taps on the tab's rows navigate through ARouter, which must hold this test's Application
        // first.
        UserScreens.routerOnThisApplication();
        FragmentActivity host = UserScreens.host(new MyTabFragment());

        TextView tips = host.findViewById(R.id.friendDesc);
        UserScreens.waitUntil("invite tips", () -> tips.getText().toString().startsWith("邀请1位好友"));

        host.findViewById(R.id.layout_withdraw).performClick();
        // getNextStartedActivity takes the oldest unread start, so it is read right after each tap
        // to pair the two.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithdrawLogActivity.class.getName(), started.getComponent().getClassName());

        // entries and words are parallel arrays: entries[i]'s first child must read words[i]. A
        // row hidden for this user skips the height check.
        int[] entries = {R.id.layout_user, R.id.layout_pay_button, R.id.layout_withdraw, R.id.layout_challenge,
            R.id.layout_redpacket, R.id.layout_friend, R.id.layout_history, R.id.layout_feedback, R.id.layout_setting};
        String[] words = {"用户信息", "开通会员", "提现记录", "财神明细", "红包明细", "邀请收益", "播放记录", "帮助与反馈", "设置"};
        for (int i = 0; i < entries.length; i++) {
            ViewGroup entry = host.findViewById(entries[i]);
            assertEquals(words[i], ((TextView) entry.getChildAt(0)).getText().toString());
            if (entry.isShown()) assertTrue(words[i] + " has a height", entry.getHeight() > 0);
        }
        View setting = host.findViewById(R.id.layout_setting);
        // Settings must be showing for a signed-in user before its tap counts.
        assertTrue(setting.isShown());
        setting.performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }
}
