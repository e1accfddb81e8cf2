/*
 * Wraps one app-wide SharedPreferences file for reading and writing ints, opened lazily behind a
 * double-checked singleton. The file name depends on whether the current process is the main one,
 * so other processes use a separate file. The preferences and editor are static and shared by
 * every instance.
 */
package com.elvolio.mylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: 本地缓存工具类
 */
public class PreferenceUtils {

    public PreferenceUtils() {
        if (preferences == null || editor == null) {
            preferences = AppUtils.getAppContext().getSharedPreferences(
                    AppUtils.isMainProcess(AppUtils.getAppContext()) ? "moudou_sp_stable" : "moudou_sp_pre",
                    Context.MODE_PRIVATE);
            editor = preferences.edit();
        }

    }

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static PreferenceUtils instance;
    public static char lock[] = new char[0];

    public static PreferenceUtils getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PreferenceUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0, not defaultValue, when preferences is null.
     */
    public int getInt(String key, int defaultValue) {
        return preferences != null ? preferences.getInt(key, defaultValue) : 0;
    }

    public void putInt(String key, int value) {
        if (preferences != null && editor != null) {
            editor.putInt(key, value);
            // apply writes to disk asynchronously; the same shared editor is reused for every put.
            editor.apply();
        }
    }
}
