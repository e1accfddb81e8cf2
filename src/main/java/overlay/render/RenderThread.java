/*
 * Runs a background loop that calls the callback's flush while its DrawManager has items. It
 * sleeps 100 ms between checks when idle, when paused or when it has no manager. shutdown ends the
 * loop and detaches both the callback and the manager.
 */
package overlay.render;

import android.graphics.Canvas;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

import callback.RenderCallback;

public class RenderThread extends Thread {

    public volatile boolean running;
    public volatile DrawManager manager;

    /**
     * Held weakly so this thread does not keep the callback from being garbage-collected.
     */
    public volatile WeakReference<RenderCallback> callback;

    public boolean paused = false;
    public ReentrantLock lock = new ReentrantLock();

    public RenderThread(DrawManager manager, RenderCallback drawCallback) {
        this.manager = manager;
        this.callback = new WeakReference<>(drawCallback);
        running = true;
    }

    public void draw(Canvas canvas) {
        // Reading into a local keeps a concurrent shutdown from nulling manager between the check
        // and the call.
        DrawManager current = manager;
        if (current != null) {
            current.draw(canvas);
        }
    }

    public void shutdown() {
        running = false;
        callback.clear();
        // The interrupt wakes a sleeping loop early so it rechecks running and exits.
        this.interrupt();
        manager = null;
    }

    @Override
    public void run() {
        super.run();
        while (running) {
            DrawManager current = manager;
            if (current == null || current.isIdle() || paused) { // 空闲
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            lock.lock();
            try {
                RenderCallback drawCallback = callback != null ? callback.get() : null;
                if (drawCallback != null) {
                    drawCallback.flush();
                }
            } finally {
                lock.unlock();
            }
        }
    }
}
