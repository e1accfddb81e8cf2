/*
 * Runs two ways out of SettingActivity for a signed-in user: deleting the account and logging out.
 * Each opens a confirm dialog after a looper idle and confirms it. Each then checks that the
 * session is logged out and the screen is finishing, and deletion also checks the backend.
 */
package com.geduo.lingying.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elvolio.xianying.user.SettingActivity;
import com.geduo.lingying.R;
import com.geduo.lingying.dialogs.DialogTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import session.UserSession;
import stubserver.State;
import stubserver.StubServer;

/**
 * Deleting the account removes it on the backend, logs the user out and closes the settings; 退出登录 shows and logs
 * the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final StubServer server = UserScreens.startServer();

    @After
    public void stop() {
        UserScreens.finish(server);
    }

    @Test
    public void deletingTheAccountLogsOut() {
        State.User user = UserScreens.login(server, "leaving");
        SettingActivity activity = UserScreens.open("/elvolio/setting", null);

        activity.findViewById(R.id.text_logoff).performClick();
        UserScreens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        // Waiting on isFinishing lets the backend's answer arrive over several looper rounds.
        UserScreens.waitUntil("account deleted", activity::isFinishing);

        // The deleted user's token no longer resolves in the server state.
        assertNull(server.state().userByToken(user.token));
        assertFalse(UserSession.get().isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggingOutShowsAndLogsOut() {
        UserScreens.login(server, "logging-out");
        SettingActivity activity = UserScreens.open("/elvolio/setting", null);

        TextView logout = activity.findViewById(R.id.text_login_out);
        // The logout word must be showing before it is tapped.
        DialogTestSupport.INSTANCE.assertShows(logout, "退出登录");
        logout.performClick();
        UserScreens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        // Logging out is checked after one idle, with no wait on the backend.
        UserScreens.idle();

        assertFalse(UserSession.get().isLoggedIn());
        assertTrue(activity.isFinishing());
    }
}
