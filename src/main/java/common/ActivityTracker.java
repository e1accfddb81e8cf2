/*
 * Tracks the app's activities through the lifecycle callbacks. Creation appends an activity to a
 * list, destruction removes it, and resume records it as current, so the last list element is the
 * most recently created living activity while current follows the resumed one. The list is guarded
 * by this object's lock, but current is set without it. register must run before anything is
 * tracked, and it also stores the application context that appContext returns.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of living activities; App registers it as its ActivityLifecycleCallbacks. The
 * current activity is the last one resumed, the top activity the last one on the stack.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The one instance that all four static getters return.
     */
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> stack = new ArrayList<>();
    private Activity current;
    private Context appContext;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static ActivityTracker get() {
        return INSTANCE;
    }

    public static ActivityTracker instance() {
        return INSTANCE;
    }

    public static ActivityTracker topManager() {
        return INSTANCE;
    }

    /** Starts tracking the application's activities. */
    public void register(Application application) {
        appContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity currentActivity() {
        return current;
    }

    public Activity getCurrentActivity() {
        return current;
    }

    public synchronized Activity getTopActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public Activity topActivity() {
        return getTopActivity();
    }

    public Context appContext() {
        return appContext;
    }

    public void finishAll() {
        List<Activity> copy;
        synchronized (this) {
            // The loop works on a copy taken under the lock, so finish is not called while holding
            // the lock, and removals by onActivityDestroyed do not disturb the iteration.
            copy = new ArrayList<>(stack);
        }
        for (Activity activity : copy) {
            // Activities that are already finishing are skipped rather than finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing first keeps each activity in the list only once; a repeated creation callback
        // moves it to the end.
        stack.remove(activity);
        stack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
        // Current is cleared only if it is the destroyed activity, so a later-resumed one stays
        // current when an older one goes.
        if (current == activity) {
            current = null;
        }
    }
}
