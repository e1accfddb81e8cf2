/*
 * Opens UserInfoActivity by its route, waits for the backend's nickname and checks the user id,
 * then edits the nickname through the page's dialog. The new name must show on the page and also
 * be the nickname in the server state, so the edit is known to have reached the backend.
 */
package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.elvolio.xianying.user.UserInfoActivity;
import com.geduo.lingying.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.StubServer;

/** The user page shows the backend's account, and a nickname edited there is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private final StubServer server = UserScreens.startServer();

    @After
    public void stop() {
        UserScreens.finish(server);
    }

    @Test
    public void editsTheNickname() {
        State.User user = UserScreens.login(server, "renamer");
        UserInfoActivity activity = UserScreens.open("/elvolio/user/info", null);
        TextView nickname = activity.findViewById(R.id.text_nick_name);
        UserScreens.waitUntil("user detail", () -> user.nickname().contentEquals(nickname.getText()));
        // The id is shown as its plain decimal string.
        assertEquals(String.valueOf(user.id), ((TextView) activity.findViewById(R.id.text_user_id)).getText().toString());

        activity.findViewById(R.id.layout_user_nick_name).performClick();
        UserScreens.idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_content)).setText("新昵称");
        // The label is awaited because the save answers on the looper later.
        edit.findViewById(R.id.text_finish).performClick();
        UserScreens.waitUntil("nickname saved", () -> "新昵称".contentEquals(nickname.getText()));

        assertEquals("新昵称", user.nickname());
    }
}
