package com.elvolio.mylibrary.utils;

/** Start work of the main screen: begins listening for connectivity changes (NetworkReceiver). */
public class AppStartHelper {

    public static void start() {
        NetworkReceiver.register();
    }
}
