package com.geduo.lingying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.elvolio.xianying.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import common.ActivityTracker;
import core.AppContextHolder;
import storage.DeviceIdStore;
import storage.SpUtils;

/** The manifest's Application sets up the context holder, the activity tracker and the store. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationSetsUpTheCore() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, AppContextHolder.getInstance().getContext());

        SpUtils.putLong("key_root_time_nano", 42L);
        assertEquals("42", SpUtils.getString("key_root_time_nano"));
        DeviceIdStore.save(app, "oaid-1");
        assertEquals("oaid-1", SpUtils.getOaid());
    }

    @Test
    public void trackerFollowsTheActivityStack() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityTracker.getInstance().getTopActivity());
        assertSame(controller.get(), ActivityTracker.getInstance().getCurrentActivity());
        controller.pause().stop().destroy();
        assertNull(ActivityTracker.getInstance().getTopActivity());
    }
}
