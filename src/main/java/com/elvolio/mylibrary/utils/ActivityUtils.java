package com.elvolio.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Checks whether a context or activity can still show UI, and finds the activity behind a context. */
public class ActivityUtils {

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** A context that is no activity (e.g. the application) is valid; an activity only while alive. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = getActivity(context);
        return activity == null || isActivityValid(activity);
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
