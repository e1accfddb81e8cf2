/*
 * Builds and shows a long custom toast holding either text or a supplied view, and offers static
 * helpers that show text toasts on the main thread, optionally on the activity ActivityTracker
 * reports as the top one. A builder collects text, gravity and view; build copies them into a
 * ToastUtils, whose display checks the context, inflates a text layout when no view was given,
 * shows the toast and schedules dismissRunnable to cancel it after 2 seconds. Each showText call
 * builds a new instance, so cancel only affects that instance's toast.
 */
package com.elvolio.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import common.ActivityTracker;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkTextView;

import java.lang.ref.WeakReference;

/**
 * @Description: ToastUtils
 */
public class ToastUtils {

    public Toast toast;
    public String text;
    public View contentView;
    public int gravity;
    /**
     * new Handler() binds to the creating thread's looper, so an instance must be built on a
     * thread with a Looper; showText always builds on the main thread.
     */
    public Handler handler = new Handler();

    public ToastUtils(ToastBuilder builder) {
        this.text = builder.getText();
        this.gravity = builder.getGravity();
        this.contentView = builder.getView();
    }

    public static ToastBuilder builder() {
        return newBuilder();
    }

    public static ToastBuilder newBuilder() {
        return new ToastBuilder();
    }

    public static class ToastBuilder {
        public int duration = -1;
        /**
         * -1 means no gravity was chosen; display then centers the toast.
         */
        public int gravity = -1;
        public String text;
        public View view;

        public ToastBuilder() {
        }

        public String getText() {
            return text;
        }

        public View getView() {
            return view;
        }

        public int getGravity() {
            return gravity;
        }

        /**
         * The only setter; gravity and view keep their defaults unless the public fields are set
         * directly.
         */
        public ToastBuilder setText2(String text) {
            this.text = text;
            return this;
        }

        public ToastUtils build() {
            return new ToastUtils(this);
        }
    }

    /**
     * 展示Toast
     *
     * @param context 上下文
     */
    public final void display(Context context) {
        if (context == null) {
            Log.e("ToastUtils", "context can not be null");
            return;
        }
        if (TextUtils.isEmpty(text) && contentView == null) {
            Log.e("ToastUtils", "content can not be null or \"\"");
            return;
        }
        final WeakReference<Context> reference = new WeakReference<>(context);
        if (reference.get() == null) {
            return;
        }
        if (reference.get() instanceof Activity) {
            // A toast on a finishing or destroyed activity is skipped.
            if (((Activity) reference.get()).isFinishing() || ((Activity) reference.get()).isDestroyed()) {
                return;
            }
        }
        try {
            View view = contentView;
            if (view == null && reference.get() != null) {
                // Inflated with no parent; the text goes into the layout's title view.
                view = LayoutInflater.from(reference.get()).inflate(R.layout.qkui_toast_text, null);
                QkTextView textView = view.findViewById(R.id.title);
                textView.setText(text);
            }
            toast = new Toast(reference.get());
            // LENGTH_LONG is requested, but dismissRunnable cancels after 2000 ms, so the toast
            // shows for about 2 seconds at most.
            toast.setDuration(Toast.LENGTH_LONG); // 设置显示时长
            toast.setGravity(gravity == -1 ? Gravity.CENTER : gravity, 0, 0); // 未指定位置时居中显示
            toast.setView(view);
            toast.show();
            // Removing first keeps only one pending dismissal when display runs again on the same
            // instance, restarting the 2-second timer.
            handler.removeCallbacks(dismissRunnable);
            handler.postDelayed(dismissRunnable, 2000);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("ToastUtils", "toast error:" + e);
        }
    }

    /**
     * 在主线程中展示文本Toast。
     *
     * @param text 文本
     */
    public static void showText(final Context context, final String text) {
        if (context == null) {
            Log.e("ToastUtils", "context can not be null");
            return;
        }
        // Off the main thread, building and showing are posted to the main looper, since the
        // instance's Handler and the Toast need a looper thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.builder().setText2(text).build().display(context);
                }
            });
        } else {
            ToastUtils.newBuilder().setText2(text).build().display(context);
        }
    }

    public static void show(Context context, String text) {
        showText(context, text);
    }

    public static void show(String text) {
        showOnTopActivity(text);
    }

    public static void showToast(String text) {
        showOnTopActivity(text);
    }

    /**
     * 在栈顶Activity上展示文本Toast
     */
    public static void showOnTopActivity(String text) {
        final Activity activity = ActivityTracker.getInstance().getTopActivity();
        // Nothing is shown when there is no valid top activity.
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        showText(activity, text);
    }

    public final void cancel() {
        if (toast != null) {
            toast.cancel();
        }
        if (dismissRunnable != null && handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }
    }

    /**
     * Field initializers run before the constructor body, so this runnable exists before display
     * first posts it; it cancels only this instance's toast.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

}
