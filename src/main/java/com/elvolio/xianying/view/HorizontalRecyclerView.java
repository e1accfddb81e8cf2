/*
 * Keeps the last raw touch point so each move step can be compared with the one before it, then
 * lets RecyclerView handle the event as usual.
 */
package com.elvolio.xianying.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/***
 * 按下时请求父布局不要拦截触摸事件；
 * 移动时如果x轴上的距离不小于y轴上的距离，则重新允许父布局拦截。
 */
public class HorizontalRecyclerView extends RecyclerView {
    public int lastX = 0;
    public int lastY = 0;

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates stay comparable between events even if the view itself moves.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int deltaX = 0;
        int deltaY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                deltaX += Math.abs(x - lastX);
                deltaY += Math.abs(y - lastY);
                // Only the step since the previous event counts, and a tie counts as horizontal;
                // for example, moving from (100, 200) to (110, 205) gives 10 against 5, so the
                // parent may intercept again.
                if (deltaX >= deltaY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }


        return super.dispatchTouchEvent(ev);
    }
}
