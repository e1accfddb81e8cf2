/*
 * Seeds two invites on the backend, then opens FriendListActivity by its route and waits for its
 * list to hold two rows. The inviter signs in through UserScreens.login, while the friends only
 * call the backend directly.
 */
package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.xianying.user.FriendListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** The friend list shows the users who entered the signed-in user's invite code. */
@RunWith(RobolectricTestRunner.class)
public class FriendListActivityTest {
    private final StubServer server = UserScreens.startServer();

    @After
    public void stop() {
        UserScreens.finish(server);
    }

    @Test
    public void listsTheInvitedFriends() {
        State.User inviter = UserScreens.login(server, "inviter");
        for (String code : new String[]{"friend-1", "friend-2"}) {
            String token = UserScreens.post(server, "/v1/user/wx_login", null, "code", code).get("token").getAsString();
            // Each invite call carries that friend's own token, so the code is entered by that
            // account and the inviter stays signed in.
            UserScreens.post(server, "/v1/user/invite", token, "invite_code", inviter.inviteCode());
        }

        FriendListActivity activity = UserScreens.open("/elvolio/friend/list", null);
        RecyclerView list = activity.findViewById(com.geduo.lingying.R.id.recyclerview);
        // The adapter is null until the activity sets it, so it is checked before its count is
        // read.
        UserScreens.waitUntil("friends", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
