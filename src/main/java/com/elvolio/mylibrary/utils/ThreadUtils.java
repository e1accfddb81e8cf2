/*
 * Offers a main-thread Handler and one background Handler. The worker thread starts on the first
 * getBackgroundHandler call, inside a double-checked class lock so it starts once, and getLooper
 * waits until its looper is ready. Work posted there runs serially.
 */
package com.elvolio.mylibrary.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {
    static  public final Handler mainHandler=new Handler(Looper.getMainLooper());
    static  public Handler backgroundHandler;
    static public final HandlerThread handlerThread = new HandlerThread("Worker_HANDLER");
    public static Handler getBackgroundHandler(){
        if(backgroundHandler==null){
            synchronized (ThreadUtils.class){
                if(backgroundHandler==null){
                    handlerThread.start();
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return  backgroundHandler;
    }
    public static Handler getMainHandler(){
        return  mainHandler;
    }
}
