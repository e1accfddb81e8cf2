/*
 * Hosts InviteTabFragment in a bare FragmentActivity after one friend has entered the inviter's
 * code. It then checks the code text and waits for the friend count from the backend.
 */
package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvolio.xianying.main.InviteTabFragment;
import com.geduo.lingying.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** The invite tab shows the user's invite code and the friend count the backend reports. */
@RunWith(RobolectricTestRunner.class)
public class InviteTabFragmentTest {
    private final StubServer server = UserScreens.startServer();

    @After
    public void stop() {
        UserScreens.finish(server);
    }

    @Test
    public void showsCodeAndFriends() {
        String friend = UserScreens.post(server, "/v1/user/wx_login", null, "code", "invited").get("token").getAsString();
        // The friend's account is made before this login, so the app's session belongs to the
        // inviter.
        State.User inviter = UserScreens.login(server, "invite-tab");
        UserScreens.post(server, "/v1/user/invite", friend, "invite_code", inviter.inviteCode());

        FragmentActivity host = UserScreens.host(new InviteTabFragment());

        assertEquals(inviter.inviteCode(), ((TextView) host.findViewById(R.id.invite_code_text)).getText().toString());
        TextView total = host.findViewById(R.id.friend_total_text);
        // One invite shows as 1位好友. The count is awaited, while the code above is read without
        // waiting.
        UserScreens.waitUntil("friend stats", () -> "1位好友".contentEquals(total.getText()));
    }
}
