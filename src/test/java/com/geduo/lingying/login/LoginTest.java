/*
 * Tests WeChat login, 401 handling and logout against a local StubServer. setUp starts the server
 * on a free port, points both the stored host and ApiClient at it, clears UserSession and builds a
 * plain Activity to host the dialogs. UserSession and UserManager are process-wide, so tearDown
 * stops the server and empties them for the next test. logInFromPrompt drives the prompt dialog
 * and replays its started Intent into WXEntryActivity. It then waits through waitFor, which
 * alternates real sleeps, for network threads, with idling the main looper, for callbacks they
 * post.
 */
package com.geduo.lingying.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import com.geduo.lingying.R;
import com.geduo.lingying.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.dialog.LoginDialog;
import app.dialog.LoginPromptDialog;
import app.report2.UserManager;
import http.HttpCallback;
import network.ApiClient;
import session.UserSession;
import storage.SpUtils;
import stubserver.State;
import stubserver.StubServer;

/**
 * WeChat login from the prompt (the startup login dialog closes when it lands), the 401 path back to the prompt, and
 * log out, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() {
        // Port 0 lets the server choose a free port, which port() reads back.
        server = StubServer.start(0);
        String url = "http://127.0.0.1:" + server.port();
        // The host goes both into preferences and into ApiClient's live base URL, so code reading
        // either one reaches this server.
        SpUtils.putString("env_api_host", url);
        ApiClient.getInstance().setBaseUrl(url);
        // Ensures that no token from an earlier test in the same process is sent.
        UserSession.get().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Leaves the store as a fresh process has it: the login's user, challenge and withdrawal live in memory. */
    @After
    public void tearDown() {
        server.stop();
        UserSession.get().clear();
        UserManager.INSTANCE.cacheUser(null);
        UserManager.INSTANCE.cacheUserChallenge(null);
        UserManager.INSTANCE.cacheUserWithdrawal(null);
    }

    @Test
    public void loginFromThePromptLandsTokenAndUser() {
        // A startup login dialog is shown first, so the test can check that a login finished from
        // the prompt closes it.
        LoginDialog startupLogin = new LoginDialog(activity, 1, null);
        startupLogin.show();
        logInFromPrompt();
        assertFalse(startupLogin.isShowing());
        // Looking the user up by the app's stored token proves that this server issued the token;
        // the id check then ties it to the cached user.
        State.User user = server.state().userByToken(UserSession.get().getToken());
        assertNotNull(user);
        assertEquals(user.id, UserManager.INSTANCE.getUser().getUser_id());
    }

    @Test
    public void refusedRequestLeadsToTheLoginPrompt() {
        AtomicInteger code = new AtomicInteger();
        // No token is held at this point, so the server refuses the request. The callback records
        // the code, and 0 means no answer has arrived yet.
        ApiClient.getInstance().request(String.class, "/v1/user/info", new HttpCallback<String>() {
            @Override
            public void onResult(int c, String msg, String json, String data) {
                code.set(c);
            }
        });
        waitFor(() -> code.get() != 0);
        assertEquals(401, code.get());
        // While logged out, showIfLoggedOut returns false and leaves the prompt as the latest
        // dialog.
        assertFalse(LoginPromptDialog.Companion.showIfLoggedOut(activity));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);

        ShadowDialog.getLatestDialog().dismiss();
        // A token the server does not know is sent with no callback, so only the app's own 401
        // handling can log the user out and reopen the prompt.
        UserManager.INSTANCE.setToken("token-the-server-never-gave");
        ApiClient.getInstance().request(String.class, "/v1/user/info", null);
        waitFor(() -> !UserSession.get().isLoggedIn());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof LoginPromptDialog && prompt.isShowing());
    }

    @Test
    public void logoutClearsTheSession() {
        logInFromPrompt();
        UserSession.get().logout();
        assertFalse(UserSession.get().isLoggedIn());
        // The token stored in preferences must be emptied too, not only the in-memory session; a
        // missing key reads as the same empty default.
        assertEquals("", SpUtils.getString("sp_key_token", ""));
    }

    /** Taps the prompt's agreement and login, then hands WeChat's answer to the entry activity as WeChat would. */
    private void logInFromPrompt() {
        assertFalse(LoginPromptDialog.Companion.showIfLoggedOut(activity));
        Dialog prompt = ShadowDialog.getLatestDialog();
        View tick = prompt.findViewById(R.id.layout_protocol);
        // The tick's background colour is recorded before the tap, so that the change caused by
        // ticking can be compared.
        int unticked = fill(tick);
        tick.performClick();
        assertNotEquals("the agreement tick has a colour of its own once ticked", unticked, fill(tick));
        prompt.findViewById(R.id.layout_login).performClick();
        // The login tap starts WXEntryActivity. The test replays that Intent in place of the
        // WeChat app's answer.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the activity runs its handling of the answer, which logs in asynchronously;
        // hence the wait.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        waitFor(() -> UserSession.get().isLoggedIn());
    }

    /** The colour that a view's background draws in its current state. */
    private static int fill(View view) {
        // getCurrent() picks the drawable that the background's current state shows. The cast
        // fails the test if that drawable is not a GradientDrawable.
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private static void waitFor(BooleanSupplier done) {
        // 500 rounds of 20 ms give roughly 10 seconds of wall time before the final assertion
        // fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            // After each sleep, runs the main-thread work that network threads have posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
