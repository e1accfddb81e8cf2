package com.elvolio.mylibrary.utils;

/** Parses stored JSON into beans and holds the handler that GsonUtils.reportError reports to. */
public class LoginGuard {

    public interface ErrorHandler {
        void onError(Throwable tr);
    }

    private static ErrorHandler errorHandler;

    public static ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    /** Parses json with the app's Gson; a malformed text throws, as the callers expect. */
    public static <T> T parse(String json, Class<T> clazz) {
        return GsonUtils.createGson().fromJson(json, clazz);
    }
}
