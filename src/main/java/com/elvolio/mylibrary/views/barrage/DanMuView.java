/*
 * Runs a danmaku overlay as a frame loop. add queues items, and each onDraw moves the showing
 * items by the elapsed time and drops those gone off the left edge. It then places waiting items
 * into free rows, draws them, and schedules the next frame while anything remains. The waiting
 * queue and the showing list are changed only on the main thread, because add and clear repost
 * themselves there from any other thread. Setting lastFrame to 0 makes the next frame move
 * nothing, which prepare and setPaused rely on.
 */
package com.elvolio.mylibrary.views.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import danmaku.DanmakuItem;
import display.DanmakuController;

/**
 * Danmaku scrolling right to left in rows 40dp high. An added item waits until a row has room
 * (its last item fully on screen and 16dp clear), then enters at the right edge. Items are taken
 * only between prepare() and release(), while shown and enabled.
 */
public class DanMuView extends View implements DanmakuController {
    /**
     * Speed in dp per second for an item without a positive speed; speed() scales it by density,
     * so at density 2 it is 100px per second.
     */
    private static final int DEFAULT_SPEED_DP = 50;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final LinkedList<DanmakuItem> waiting = new LinkedList<>();
    private final List<Moving> showing = new ArrayList<>();
    private final float density;
    private boolean prepared;
    private boolean hidden;
    private boolean paused;
    private boolean barrageEnabled = true;
    /**
     * Uptime of the previous frame, or 0 when the next frame must not advance the items.
     */
    private long lastFrame;

    /**
     * An item on screen: its row, its left edge x in px and its measured box; textLeft is the
     * text's offset from x.
     */
    private static final class Moving {
        DanmakuItem item;
        int row;
        float x;
        float width;
        float height;
        float textLeft;
    }

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void prepare() {
        prepared = true;
        lastFrame = 0;
        invalidate();
    }

    public void release() {
        prepared = false;
        clear();
    }

    /** Hidden, the view drops what it shows and takes no new items. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (hidden) {
            clear();
        }
    }

    /** Paused, the items stand still. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        // Resetting lastFrame keeps the time spent paused from being applied as one large step
        // when the view resumes.
        lastFrame = 0;
        invalidate();
    }

    /** Disabled, the view drops what it shows and takes no new items. */
    public void setBarrageEnabled(boolean enabled) {
        this.barrageEnabled = enabled;
        if (!enabled) {
            clear();
        }
    }

    @Override
    public void add(DanmakuItem item) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> add(item));
            return;
        }
        // Items are dropped, not queued, while the view is not prepared, hidden or disabled; an
        // item without text is ignored because measuring and drawing need it.
        if (item == null || item.text == null || !prepared || hidden || !barrageEnabled) {
            return;
        }
        waiting.add(item);
        postInvalidateOnAnimation();
    }

    @Override
    public void clear() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::clear);
            return;
        }
        waiting.clear();
        showing.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // Seconds since the last frame, or 0 right after a reset or while paused; a 16 ms gap at
        // 50dp/s and density 2 moves items 1.6px.
        float seconds = lastFrame == 0 || paused ? 0 : (now - lastFrame) / 1000f;
        lastFrame = paused ? 0 : now;

        Iterator<Moving> iterator = showing.iterator();
        while (iterator.hasNext()) {
            Moving moving = iterator.next();
            moving.x -= speed(moving.item) * seconds;
            // An item is removed only once its right edge passes x = 0, that is, when it is wholly
            // off screen.
            if (moving.x + moving.width < 0) {
                iterator.remove();
            }
        }
        // While paused, no new items enter, so waiting items stay queued.
        if (!paused) {
            placeWaiting();
        }
        for (Moving moving : showing) {
            draw(canvas, moving);
        }
        // The loop stops itself when paused or when nothing is left; add and setPaused restart it
        // by invalidating.
        if (!paused && (!showing.isEmpty() || !waiting.isEmpty())) {
            postInvalidateOnAnimation();
        }
    }

    private void placeWaiting() {
        float rowHeight = 40 * density;
        // Rows are whole 40dp bands, and a view shorter than one band still gets one row; a view
        // 100dp high has 2 rows.
        int rows = Math.max(1, (int) (getHeight() / rowHeight));
        while (!waiting.isEmpty()) {
            int row = freeRow(rows);
            // When no row has room, the rest of the queue stays in order for a later frame.
            if (row < 0) {
                return;
            }
            Moving moving = measure(waiting.removeFirst());
            moving.row = row;
            // Starts just past the right edge and scrolls in from there.
            moving.x = getWidth();
            showing.add(moving);
        }
    }

    private int freeRow(int rows) {
        // tails[r] is the furthest right edge of any item in row r, or 0 for an empty row; items
        // in rows beyond the current count are ignored.
        float[] tails = new float[rows];
        for (Moving moving : showing) {
            if (moving.row < rows) {
                tails[moving.row] = Math.max(tails[moving.row], moving.x + moving.width);
            }
        }
        for (int row = 0; row < rows; row++) {
            // A row is free when its tail plus a 16dp gap fits in the width, and the lowest free
            // row wins; at width 1080 and density 3 the tail must be at most 1032.
            if (tails[row] + 16 * density <= getWidth()) {
                return row;
            }
        }
        return -1;
    }

    private Moving measure(DanmakuItem item) {
        applyText(item);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        Moving moving = new Moving();
        moving.item = item;
        // With an icon, the text starts after startPadding, the icon and iconPadding; without one,
        // it starts after contentPadding.
        moving.textLeft = item.icon != null
                ? item.startPadding + item.iconWidth + item.iconPadding
                : item.contentPadding;
        moving.width = moving.textLeft + paint.measureText(item.text, 0, item.text.length()) + item.endPadding;
        // The box fits the taller of the text and the icon plus the vertical padding; draw centres
        // it in its row.
        float inner = item.icon != null ? Math.max(textHeight, item.iconHeight) : textHeight;
        moving.height = inner + item.topPadding + item.bottomPadding;
        return moving;
    }

    private void draw(Canvas canvas, Moving moving) {
        DanmakuItem item = moving.item;
        float rowHeight = 40 * density;
        // Centres the box vertically within its row band.
        float top = moving.row * rowHeight + (rowHeight - moving.height) / 2;
        float centerY = top + moving.height / 2;
        if (item.textBackground != null) {
            item.textBackground.setBounds((int) moving.x, (int) top,
                    (int) (moving.x + moving.width), (int) (top + moving.height));
            item.textBackground.draw(canvas);
        }
        if (item.icon != null) {
            float left = moving.x + item.startPadding;
            rect.set(left, centerY - item.iconHeight / 2, left + item.iconWidth, centerY + item.iconHeight / 2);
            canvas.drawBitmap(item.icon, null, rect, null);
        }
        // The shared paint is set again for each item, since items differ in size and colour.
        applyText(item);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Baseline that puts the middle between ascent and descent on centerY.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(item.text, 0, item.text.length(), moving.x + moving.textLeft, baseline, paint);
    }

    private void applyText(DanmakuItem item) {
        // An item's textSize is in px; a value of 0 or less falls back to 14sp.
        paint.setTextSize(item.textSize > 0 ? item.textSize : 14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(item.textColor);
    }

    private float speed(DanmakuItem item) {
        return (item.getSpeed() > 0 ? item.getSpeed() : DEFAULT_SPEED_DP) * density;
    }
}
