/*
 * Moves draw items from callers into an ItemQueue, and from the queue into a DrawManager, through
 * a Handler on the thread that calls start. postItem sends an insert message. A self-rescheduling
 * poll message hands each queued batch to the manager every 100 ms until release clears the
 * manager.
 */
package overlay.render;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import item.DrawItem;

public class Dispatcher {

    public DrawManager manager;

    public ItemQueue queue;

    public DispatchHandler handler;

    /**
     * start must follow, since postItem drops items while handler is null.
     */
    public Dispatcher(ItemQueue q, DrawManager m) {
        manager = m;
        queue = q;
    }

    public void postItem(int index, DrawItem item) {
        if (handler != null) {
            // Wrapping index and item in a Request lets the insert run on the handler's thread.
            Request req = new Request();
            req.cellIndex = index;
            req.item = item;
            Message msg = handler.obtainMessage();
            msg.obj = req;
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Clearing manager ends the poll loop at its next check. Removing message 1 drops a scheduled
     * poll, and detach releases the queue and unlinks the handler, so insert messages still queued
     * are ignored.
     */
    public void release() {
        manager = null;
        if (handler != null) {
            handler.removeMessages(1);
            handler.detach();
        }
    }

    public void start() {
        // The no-argument Handler constructor binds to the calling thread's Looper, so start needs
        // a thread that has one.
        handler = new DispatchHandler(this);
    }

    public static class Request {
        public DrawItem item;
        public int cellIndex;
    }

    public static class DispatchHandler extends Handler {

        public Dispatcher pn;

        public final int delayMs = 100;

        public DispatchHandler(Dispatcher p) {
            pn = p;
            // The first poll message is sent here, so polling starts as soon as the handler
            // exists.
            obtainMessage(1).sendToTarget();
        }

        public void detach() {
            if (pn != null) {
                if (pn.queue != null) {
                    pn.queue.release();
                }
                pn = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (pn != null && pn.manager != null) {
                        if (pn.queue != null) {
                            ArrayList<DrawItem> items = pn.queue.poll();
                            if (items != null) {
                                pn.manager.addItems(items);
                            }
                        }
                        Message nMessage = this.obtainMessage();
                        nMessage.what = 1;
                        // Reposted only while pn and manager are set, so the loop stops by itself
                        // after release.
                        this.sendMessageDelayed(nMessage, 100);
                    }
                    break;
                case 2:
                    if (pn != null && msg.obj instanceof Request) {
                        Request req = (Request) msg.obj;
                        pn.queue.insert(req.cellIndex, req.item);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
