/*
 * Shares one ThreadPoolExecutor for background work, with numbered thread names and a bounded
 * queue, plus a Handler on the main looper for posting results back to the UI thread. Callers
 * submit work through execute.
 */
package com.elvolio.mylibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description: 公共线程池
 */
public class ThreadPoolUtils {
    public static int corePoolSize = 5;
    public static int maxPoolSize = 100;
    /**
     * Paired with TimeUnit.SECONDS below, so threads above the core count may stay idle up to
     * 10,000 seconds before ending.
     */
    public static int keepAliveTime = 10 * 1000;
    /**
     * With 5 core threads busy, tasks 6 to 15 wait here; the 16th task starts a sixth thread.
     */
    public static BlockingQueue workQueue = new ArrayBlockingQueue<Runnable>(10);
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 线程工厂
     */
    public static ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 0, so names run "myThreadPool thread:0", ":1" and so on.
            return new Thread(r, "myThreadPool thread:" + threadCounter.getAndIncrement());
        }
    };

    /**
     * 最多同时执行5个核心线程，超出的需要放到队列中等待空闲线程，如果等待队列也满了，
     * 那就需要开启额外的线程来执行，如果线程数也达到了上限(100)，那就只能执行线程拒绝策略了
     */
    public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory);

    public static void execute(Runnable runnable) {
        // No rejection handler is given, so the default AbortPolicy throws
        // RejectedExecutionException once 100 threads run and 10 tasks wait.
        threadPool.execute(runnable);
    }


}
