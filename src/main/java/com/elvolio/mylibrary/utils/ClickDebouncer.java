/*
 * checkFastClick returns true when the same id repeats within interval ms of the last accepted
 * click, and a rejected click does not move lastClickTime. With 800 ms, id 5 at 1000 is accepted,
 * at 1500 rejected, and at 1900 accepted. The state is static and shared by all callers.
 */
package com.elvolio.mylibrary.utils;

import android.view.View;

public class ClickDebouncer implements View.OnClickListener{
    public static long clickInterval=800;
    public static long lastClickTime=0;
    public static int lastClickId=-1;
    public static boolean isFastClick(){
      return checkFastClick(-1,clickInterval);
    }
    public static   boolean checkFastClick(int id, long interval) {
        long time = System.currentTimeMillis();
        long timeD=lastClickTime;
        int idV = lastClickId;
        if (idV == id && timeD > 0 && time - timeD < interval) {
            return true;
        }
        lastClickTime =time;
        lastClickId = id;
        return false;
    }
    @Override
    public void onClick(View v) {

    }
}
