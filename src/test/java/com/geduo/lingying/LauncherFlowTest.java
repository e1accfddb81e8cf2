package com.geduo.lingying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.elvolio.xianying.bean.AppConstantsConfigKt;
import com.elvolio.xianying.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import core.PermissionManager;
import network.ApiClient;
import storage.SpUtils;
import stubserver.StubServer;

/**
 * The app started as a phone starts it, from the manifest's LAUNCHER, against the stand-in backend:
 * agreeing to the privacy terms runs the launcher's flow to the main screen; declining ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherFlowTest {

    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        routerUses(app);
        // As EggsActivity sets the environment, then the restart reads the config again.
        SpUtils.putString("env_api_host", "http://127.0.0.1:" + server.port());
        AppConstantsConfigKt.initAppConstantsConfig();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void agreeingRunsTheLaunchFlowToTheMainScreen() throws Exception {
        assertEquals("http://127.0.0.1:" + server.port(), ApiClient.getInstance().getBaseUrl());
        synchronized (server.state()) {
            server.state().appConfig.put("newest_app_version", "7.7.7");
        }
        // Inside a virtual-app container the data folder still ends in the app's own name.
        app.getApplicationInfo().dataDir = "/data/data/io.container/virtual/data/user/0/" + app.getPackageName();

        ActivityController<MainActivity> main = launchToMainScreen(app);

        assertTrue(PermissionManager.getInstance().hasAllPermissions());
        assertTrue("the config that /v1/config/start answered is kept",
            SpUtils.getString("key_app_config").contains("\"newest_app_version\":\"7.7.7\""));
        idleUntil(() -> String.valueOf(server.state().reportsTo("/v1/log/report")).contains("cheat_check_result"));
        assertTrue("the device check reports the container",
            String.valueOf(server.state().reportsTo("/v1/log/report")).contains("virtual=true"));
        assertFalse(main.get().isFinishing());
        main.pause().stop().destroy();
    }

    /**
     * Starts the app from the manifest's LAUNCHER, agrees to the privacy terms and brings up the
     * main screen that the launcher's route starts; the caller closes it.
     */
    public static ActivityController<MainActivity> launchToMainScreen(Application app) throws Exception {
        ActivityController<Activity> launcher = launchFromLauncherIntent(app);
        click(app, privacyDialog(), "btn_ok");
        idleUntil(() -> launcher.get().isFinishing());

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the main route started a screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void laterStartShowsTheSplashAdThenTakesTheMainRoute() throws Exception {
        PermissionManager.getInstance().markGranted();
        SpUtils.putBoolean("first_launcher", false);

        ActivityController<Activity> launcher = launchFromLauncherIntent(app);
        assertNull("consent given before: no privacy dialog", ShadowDialog.getLatestDialog());
        ViewGroup adContainer = launcher.get().findViewById(
            app.getResources().getIdentifier("launcher_ad", "id", app.getPackageName()));

        idleUntil(() -> adContainer.getChildCount() > 0);
        assertFalse("the splash ad shows before the main screen", launcher.get().isFinishing());
        idleUntil(() -> launcher.get().isFinishing());

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the main route started a screen after the splash closed", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void comingBackDuringTheSplashAdOpensTheMainScreenOnce() throws Exception {
        PermissionManager.getInstance().markGranted();
        SpUtils.putBoolean("first_launcher", false);

        ActivityController<Activity> launcher = launchFromLauncherIntent(app);
        ViewGroup adContainer = launcher.get().findViewById(
            app.getResources().getIdentifier("launcher_ad", "id", app.getPackageName()));
        idleUntil(() -> adContainer.getChildCount() > 0);
        // The user leaves and comes back while the splash ad shows: the launcher goes on to main.
        launcher.pause().stop().restart().start().resume();
        assertTrue(launcher.get().isFinishing());
        // The splash ad's own close comes later and must not open the main screen again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull("the main screen opens once", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void decliningFinishesTheLauncher() {
        ActivityController<Activity> launcher = launchFromLauncherIntent(app);
        click(app, privacyDialog(), "btn_cancel");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.get().isFinishing());
        assertFalse(PermissionManager.getInstance().hasAllPermissions());
        assertEquals("", SpUtils.getString("key_app_config"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Starts the manifest's LAUNCHER activity. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> launchFromLauncherIntent(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a LAUNCHER activity", intent);
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the launcher is in the build", e);
        }
        return (ActivityController<Activity>) Robolectric.buildActivity(cls, intent).setup();
    }

    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy dialog shows", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(Application app, Dialog dialog, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        assertTrue(dialog.findViewById(id).performClick());
    }

    /**
     * ARouter is set up once per process and starts screens from that process's Application. The
     * tests share one JVM, so it is handed this test's Application, as a new process would give it.
     */
    public static void routerUses(Application app) throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /** Runs the main looper on, 50 ms a step, while the launcher's worker thread talks to the server. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
