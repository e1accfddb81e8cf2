/*
 * Holds draw items until Dispatcher polls them, and each item is given a position among the rows
 * built by initCells as it leaves. Urgent items are drained before pending ones. insert and poll
 * are synchronized on the queue.
 */
package overlay.render;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import positioning.ItemPositioner;
import item.DrawItem;
import cell.Cell;
import com.elvolio.mylibrary.utils.DensityUtils;

public class ItemQueue {

    public ItemPositioner positioner;

    public Cell[] cells;

    public volatile ArrayList<DrawItem> pending = new ArrayList<>();

    public volatile ArrayList<DrawItem> urgent = new ArrayList<>();

    public ReentrantLock lock = new ReentrantLock();

    public Context context;

    public ItemQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void insert(int index, DrawItem item) {
        lock.lock();
        try {
            // A non-negative index must not exceed pending's size, or ArrayList throws; any
            // negative index appends.
            if (index > -1) {
                pending.add(index, item);
            } else {
                pending.add(item);
            }
        } finally {
            lock.unlock();
        }
    }

    public void release() {
        urgent.clear();
        pending.clear();
        context = null;
    }

    /**
     * positioner and cells must be set before items are polled. Each call takes items from only
     * one of the two lists.
     */
    public synchronized ArrayList<DrawItem> poll() {
        if (isEmpty()) return null;

        ArrayList<DrawItem> result = new ArrayList<>();
        ArrayList<DrawItem> list;
        if (urgent.size() > 0) {
            list = urgent;
        } else {
            list = pending;
        }

        int defaultSize = 30;
        // 上限每轮按剩余大小重新计算，直到列表取空
        while ((list.size() > defaultSize ? defaultSize : list.size()) > 0) {
            // Since min(size, 30) is positive whenever the list is non-empty, one call empties the
            // chosen list; e.g. 45 pending items come back as a single batch of 45.
            DrawItem item = list.get(0);
            positioner.position(item, cells);
            result.add(item);
            list.remove(0);
        }

        if (result.size() > 0) {
            return result;
        } else {
            return null;
        }
    }

    /**
     * Same 40 dp row layout as DrawManager.initCells, built here for the positioner; it needs
     * context, so it must run before release.
     */
    public void initCells(int type, int height) {
        int size = DensityUtils.toPx(context, 40);
        int max = height / size;
        cells = new Cell[max];

        for (int i = 0; i < max; i++) {
            Cell cell = new Cell();
            cell.type = type;
            cell.size = size;
            cell.offset = size * i;
            cells[i] = cell;
        }
    }

    public boolean isEmpty() {
        return urgent.size() == 0 && pending.size() == 0;
    }

    public void setPositioner(ItemPositioner positioner) {
        this.positioner = positioner;
    }
}
