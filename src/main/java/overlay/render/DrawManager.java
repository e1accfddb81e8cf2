/*
 * Holds items waiting to be drawn and draws them onto a Canvas row by row. Items arrive through
 * addItems. Each draw walks up to 30 of them, binds each to the cell row given by its index, and
 * passes visible ones to the renderer registered for the item's type.
 */
package overlay.render;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import item.DrawItem;
import listener.DrawListener;
import cell.Cell;
import renderer.ImageRenderer;
import renderer.Renderer;
import renderer.TextRenderer;
import com.elvolio.mylibrary.utils.DensityUtils;

public final class DrawManager {

    // 渲染器
    public HashMap<Integer, Renderer> renderers = new HashMap<>();

    // 网格列表
    public Cell[] cells;

    public Context context;

    public volatile ArrayList<DrawItem> pendingItems = new ArrayList<>();

    public boolean paused;

    public boolean drawing;

    public DrawListener listener;

    public DrawManager(Context context) {
        this.context = context.getApplicationContext();
        registerRenderers();
        // Renderers must already be registered, so each receives the initial inactive state.
        dispatchStateChange(false);
    }

    /**
     * Splits the height into rows of 40 dp; e.g. at 3 px per dp a row is 120 px, so a height of
     * 1000 gives 8 rows at offsets 0 to 840, and the remaining 40 px get no cell.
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

    public void draw(Canvas canvas) {
        drawItems(pendingItems, canvas);
    }

    public final synchronized void drawItems(ArrayList<DrawItem> list, Canvas canvas) {
        drawing = true;
        // drawing is already set before this return; isIdle clears it when the list is empty.
        if (list == null || list.size() == 0) return;

        int defaultSize = 30;

        // 上限随列表大小重新计算，失效的条目会被移除
        for (int i = 0; i < (list.size() > defaultSize ? defaultSize : list.size()); i++) {
            DrawItem item = list.get(i);
            if (paused || !item.isValid()) {
                // Removing an item and stepping i back makes the item that shifts into slot i the
                // next one checked. While paused, every item the loop reaches is removed this way.
                list.remove(i);
                i--;
                continue;
            }
            Renderer renderer = rendererFor(item);
            // getCellIndex must be below the row count set by initCells.
            Cell cell = cells[item.getCellIndex()];
            cell.bind(item);

            if (item.isVisible()) {
                // 渲染
                drawItem(item, renderer, canvas, cell);
            }
        }

        // A pause therefore lasts one pass. Items that stay valid remain in pendingItems and are
        // drawn again on later passes.
        paused = false;
        drawing = false;
    }

    /**
     * Returns null for a type without a registered renderer.
     */
    public final Renderer rendererFor(DrawItem item) {
        int type = item.getType();
        return renderers.get(type);
    }

    public void dispatchStateChange(boolean active) {
        Iterator iterator = renderers.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();
            Renderer renderer = renderers.get(key);
            renderer.onStateChanged(active);
        }
    }

    public void dispatchVisibility(boolean active) {
        Iterator iterator = renderers.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();
            Renderer renderer = renderers.get(key);
            renderer.onVisibilityChanged(active);
        }
    }

    public final void registerRenderers() {
        ImageRenderer emojiRenderer = new ImageRenderer();
        TextRenderer textRenderer = new TextRenderer();
        // Keys 1 and 2 are the only types registered; an item of any other type gets no renderer.
        renderers.put(2, textRenderer);
        renderers.put(1, emojiRenderer);
    }

    /**
     * Besides answering, resets drawing when there is nothing to draw.
     */
    public boolean isIdle() {
        if (pendingItems == null || pendingItems.size() == 0) {
            drawing = false;
            return true;
        }
        return false;
    }

    public final void drawItem(DrawItem item, Renderer render, Canvas canvas, Cell cell) {
        render.render(canvas, item, cell);
    }

    public void addItems(ArrayList<DrawItem> itemList) {
        if (itemList != null) {
            if (itemList.size() > 0) {
                pendingItems.addAll(itemList);
            }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setListener(DrawListener listener) {
        this.listener = listener;
    }
}
