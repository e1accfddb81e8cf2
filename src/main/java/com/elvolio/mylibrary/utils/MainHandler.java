package com.elvolio.mylibrary.utils;

import android.os.Handler;

/** The main-looper Handler, the same one as ThreadUtils.mainHandler. */
public class MainHandler {

    public static final Handler handler = ThreadUtils.mainHandler;

    public static Handler getHandler() {
        return handler;
    }

    public static Handler get() {
        return handler;
    }
}
