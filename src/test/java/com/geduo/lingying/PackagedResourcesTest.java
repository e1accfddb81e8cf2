package com.geduo.lingying;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt packaged are the ones the app's R$ lists name, at the values those lists give. */
@RunWith(RobolectricTestRunner.class)
public class PackagedResourcesTest {
    @Test
    public void stringIsFoundByItsPinnedId() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.elvolio.xianying.R$string.app_name, R.string.app_name);
        assertEquals("短剧", context.getString(com.elvolio.xianying.R$string.app_name));
    }
}
