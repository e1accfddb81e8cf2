package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.elvolio.xianying.user.AdolescentModeActivity;
import com.elvolio.xianying.view.invitecode.VerificationCodeView;
import com.geduo.lingying.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import storage.SpUtils;

/** Teen mode is switched on by setting its password, once the guide has been agreed to. */
@RunWith(RobolectricTestRunner.class)
public class AdolescentModeActivityTest {

    @After
    public void stop() {
        UserScreens.finish(null);
    }

    @Test
    public void settingThePasswordTurnsTeenModeOn() {
        AdolescentModeActivity activity = UserScreens.open("/elvolio/adolescent", null);
        activity.findViewById(R.id.layout_protocol).performClick();
        activity.findViewById(R.id.layout_button).performClick();
        UserScreens.idle();

        Dialog password = ShadowDialog.getLatestDialog();
        VerificationCodeView code = password.findViewById(R.id.verification_code);
        code.setOutText("1234");
        password.findViewById(R.id.text_confirm).performClick();
        UserScreens.idle();

        assertTrue(SpUtils.getBoolean("key_adolescent_mode", false));
        assertEquals("1234", SpUtils.getString("key_adolescent_password", ""));
        assertTrue(activity.isFinishing());
    }
}
