/*
 * Opens PayActivity by its route, waits for three VIP combos, taps pay and accepts the agreement
 * dialog. The first toast marks the pay answer. Afterwards the backend must hold exactly one order
 * for the user, still unpaid, the toast must start with 支付失败, and the cached user's is_vip must
 * remain 0.
 */
package com.geduo.lingying.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.elvolio.xianying.user.PayActivity;
import com.geduo.lingying.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.report2.UserManager;
import stubserver.State;
import stubserver.StubServer;

/** A VIP order is made on the backend once the agreements are accepted, and the billing stand-in leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private final StubServer server = UserScreens.startServer();

    @After
    public void stop() {
        UserScreens.finish(server);
    }

    @Test
    public void vipOrderStaysUnpaid() {
        State.User user = UserScreens.login(server, "vip-buyer");
        PayActivity activity = UserScreens.open("/elvolio/pay", null);
        RecyclerView combos = activity.findViewById(R.id.recyclerview);
        // The combos come from the backend, and all three must load before paying.
        UserScreens.waitUntil("VIP combos", () -> combos.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.layout_pay_button).performClick();
        UserScreens.idle();
        // The idle before this lets the agreement dialog show, so getLatestDialog returns it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.text_confirm).performClick();
        // Any toast ends the wait; its text is checked only after the order.
        UserScreens.waitUntil("pay answer", () -> ShadowToast.getTextOfLatestToast() != null);

        List<Map<String, Object>> orders = server.state().ordersOf(user);
        assertEquals(1, orders.size());
        assertEquals("unpaid", orders.get(0).get("status"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertEquals(0, UserManager.INSTANCE.getUser().is_vip());
    }
}
