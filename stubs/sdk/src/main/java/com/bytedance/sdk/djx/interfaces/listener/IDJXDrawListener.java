// Stand-in for the drama content SDK: events of the draw feed, the same callbacks as a detail player.
package com.bytedance.sdk.djx.interfaces.listener;

public abstract class IDJXDrawListener extends IDJXDramaListener {
}
