/*
 * Reads the installed app's versionName from the package manager, returning an empty string when
 * it is unset or the lookup fails.
 */
package com.elvolio.mylibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed versionName of the app. */
public class AppVersion {

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic package info only.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
