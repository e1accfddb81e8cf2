package com.geduo.lingying.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elvolio.xianying.bean.AppConstantsConfigKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.reward.MustGetHttpUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import storage.SpUtils;

/**
 * Runs the app as a user starts it: the manifest's LAUNCHER activity with the backend set through
 * env_api_host (as the hidden environment switch sets it) and the must-get host through its own setting, the privacy dialog agreed to, and every
 * screen that the app then starts brought up in turn. Saves what the screen shows: first the
 * privacy dialog (screen-privacy.png), then the last screen (screen.png), in build/app/target.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    static final String API_HOST = "start.api_host";
    private static final File OUT = new File(System.getProperty("start.out", "target"));

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString("env_api_host", System.getProperty(API_HOST, ""));
        SpUtils.putString(MustGetHttpUtils.KEY_HOST, System.getProperty(API_HOST, ""));
        // The switch restarts the app, which reads the bundled config and the host again.
        AppConstantsConfigKt.initAppConstantsConfig();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a LAUNCHER activity", launch);
        List<Activity> screens = new ArrayList<>();
        screens.add(start(launch));
        idle(500);

        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            save(screens.get(0), privacy, "screen-privacy.png");
            int ok = app.getResources().getIdentifier("btn_ok", "id", app.getPackageName());
            privacy.findViewById(ok).performClick();
        }

        // The launcher syncs its config on a worker thread, then hands over to the next screen;
        // each screen the app starts is brought up in turn.
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline && !screens.get(0).isFinishing()) {
            idle(100);
        }
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; idle(500)) {
            Activity screen = startIfBuilt(next);
            if (screen != null) {
                screens.add(screen);
            }
        }
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        save(top(screens), dialog != null && dialog.isShowing() ? dialog : null, "screen.png");
    }

    private static Activity top(List<Activity> screens) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) return screens.get(i);
        }
        return screens.get(screens.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        return controller.get();
    }

    /** A screen whose class is not in the build yet is reported and skipped. */
    private static Activity startIfBuilt(Intent intent) {
        try {
            System.out.println("start: " + intent.getComponent().getClassName());
            return start(intent);
        } catch (ClassNotFoundException e) {
            System.out.println("start: not in the build: " + e.getMessage());
            return null;
        }
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window, and a dialog's window over it where it sits, into a PNG. */
    private static void save(Activity activity, Dialog dialog, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            float dimAmount = (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0 ? params.dimAmount : 0f;
            canvas.drawColor(Color.argb(Math.round(dimAmount * 255), 0, 0, 0));
            int gravity = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int top = gravity == Gravity.BOTTOM ? height - dialogDecor.getHeight()
                : gravity == Gravity.TOP ? 0 : (height - dialogDecor.getHeight()) / 2;
            canvas.save();
            canvas.translate((width - dialogDecor.getWidth()) / 2f, top);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        OUT.mkdirs();
        File file = new File(OUT, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath() + " (" + activity.getClass().getName() + ")");
    }
}
