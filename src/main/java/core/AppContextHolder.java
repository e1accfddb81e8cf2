package core;

import android.content.Context;

/**
 * Holds the Application context that App sets at start, and marks when the post-consent start
 * work has run (onAppReady, called by the launcher once the user agreed).
 */
public class AppContextHolder {

    public static final AppContextHolder instance = new AppContextHolder();

    private Context context;
    private volatile boolean ready;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static AppContextHolder get() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    /** Post-consent start hook: runs once, after the privacy agreement. */
    public void onAppReady() {
        ready = true;
    }

    public boolean isAppReady() {
        return ready;
    }
}
