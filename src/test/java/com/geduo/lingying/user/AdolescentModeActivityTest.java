/*
 * Robolectric test of turning teen mode on from the user page. The signed-in user opens
 * UserInfoActivity by its route and taps the teen-mode row, and the AdolescentModeActivity that
 * tap started is brought up. The agreement is ticked, the button opens a password dialog, and a
 * four-digit code is confirmed there. The outcome is read from SpUtils storage and from the screen
 * finishing. UserScreens.finish closes the screens and stops the server after each test.
 */
package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.elvolio.xianying.user.AdolescentModeActivity;
import com.elvolio.xianying.user.UserInfoActivity;
import com.elvolio.xianying.view.invitecode.VerificationCodeView;
import com.geduo.lingying.R;
import com.geduo.lingying.dialogs.DialogTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import storage.SpUtils;
import stubserver.StubServer;

/** Teen mode is switched on from the user page's row by setting its password, once the guide has been agreed to. */
@RunWith(RobolectricTestRunner.class)
public class AdolescentModeActivityTest {
    private final StubServer server = UserScreens.startServer();

    @After
    public void stop() {
        UserScreens.finish(server);
    }

    @Test
    public void settingThePasswordTurnsTeenModeOn() {
        UserScreens.login(server, "teen");
        UserInfoActivity info = UserScreens.open("/elvolio/user/info", null);
        View row = info.findViewById(R.id.layout_adolescent);
        // performClick works on hidden views too, so the row is first checked to be showing.
        assertTrue(row.isShown());
        row.performClick();
        AdolescentModeActivity activity = UserScreens.started("the teen-mode row");

        // The agreement's tick shows in each state, and the button shows its word while the mode is off.
        TextView protocol = activity.findViewById(R.id.text_protocol);
        // The tick's current background fill is read before the tap. It must differ afterwards,
        // with the view selected.
        int unticked = ((GradientDrawable) protocol.getBackground().getCurrent()).getColor().getDefaultColor();
        activity.findViewById(R.id.layout_protocol).performClick();
        assertTrue(protocol.isSelected());
        assertNotEquals(unticked, ((GradientDrawable) protocol.getBackground().getCurrent()).getColor().getDefaultColor());
        TextView button = activity.findViewById(R.id.layout_button);
        DialogTestSupport.INSTANCE.assertShows(button, "开启青少年模式");
        button.performClick();
        // Idling the main looper lets the password dialog come up before ShadowDialog reads the
        // latest one.
        UserScreens.idle();

        Dialog password = ShadowDialog.getLatestDialog();
        VerificationCodeView code = password.findViewById(R.id.verification_code);
        code.setOutText("1234");
        password.findViewById(R.id.text_confirm).performClick();
        UserScreens.idle();

        // Both the mode flag and the password, exactly as entered, are kept in local storage.
        assertTrue(SpUtils.getBoolean("key_adolescent_mode", false));
        assertEquals("1234", SpUtils.getString("key_adolescent_password", ""));
        assertTrue(activity.isFinishing());
    }
}
