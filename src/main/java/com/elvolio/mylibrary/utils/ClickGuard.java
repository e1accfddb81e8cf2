package com.elvolio.mylibrary.utils;

/** Drops a second click within ClickDebouncer's interval. */
public class ClickGuard {

    public static boolean isFastClick() {
        return ClickDebouncer.isFastClick();
    }
}
