package com.geduo.lingying.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvolio.xianying.bean.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.report2.UserManager;
import network.ApiClient;
import router.Router;
import session.UserSession;
import storage.SpUtils;
import stubserver.State;
import stubserver.StubServer;

/** What the user-screen tests share: the stub backend, a signed-in user, screens opened by their routes. */
final class UserScreens {

    /** Screens opened by a test, closed when it ends. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    private UserScreens() {
    }

    /** Hosts {@code fragment} in a plain activity, as the main screen's tab manager would. */
    static FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        OPENED.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller.get();
    }

    /**
     * Ends a test: its screens are closed and the session and user store emptied (both outlive a Robolectric
     * test), then the backend stops.
     */
    static void finish(StubServer server) {
        for (ActivityController<? extends Activity> controller : OPENED) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        OPENED.clear();
        UserSession.get().clear();
        UserManager.INSTANCE.cacheUser(null);
        UserManager.INSTANCE.cacheUserChallenge(null);
        UserManager.INSTANCE.cacheUserWithdrawal(null);
        if (server != null) server.stop();
    }

    /** Starts the stub backend and points the app at it, as the hidden environment switch does. */
    static StubServer startServer() {
        StubServer server = StubServer.start(0);
        String url = "http://127.0.0.1:" + server.port();
        SpUtils.putString("env_api_host", url);
        ApiClient.getInstance().setBaseUrl(url);
        return server;
    }

    /** Signs in through the backend's WeChat login with {@code code} and keeps the session and user as a login does. */
    static State.User login(StubServer server, String code) {
        JsonObject data = post(server, "/v1/user/wx_login", null, "code", code);
        String token = data.get("token").getAsString();
        UserSession.get().login(token);
        UserManager.INSTANCE.setUser(new Gson().fromJson(data.get("user"), User.class));
        return server.state().userByToken(token);
    }

    /** A backend call made outside the app (for another user, say); returns the envelope's data. */
    static JsonObject post(StubServer server, String path, String token, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            String query = token == null ? "" : "?token=" + token;
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path + query).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject envelope = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                if (envelope.get("code").getAsInt() != 0) fail(path + ": " + envelope);
                return envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : new JsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** Opens the screen at {@code path} the way the app does (Router over ARouter) and brings the started activity up. */
    static <T extends Activity> T open(String path, Bundle extras) {
        routerOnThisApplication();
        Router.INSTANCE.navigate(path, extras);
        return started(path);
    }

    /** Brings up the screen that the last navigation or tap ({@code what}) started. */
    static <T extends Activity> T started(String what) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started for " + what, started);
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(started.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, started).setup();
            OPENED.add(controller);
            T activity = controller.get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ARouter initialises once per class loader and keeps the Application it was given; each Robolectric test has
     * its own Application, so the router is handed the current one.
     */
    static void routerOnThisApplication() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving 50 ms a round (for animations), until {@code done} holds (backend
     * answers arrive on the looper); at most 10 s.
     */
    static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting: " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
