// Stand-in for the drama content SDK: options of the draw feed. The plain feed has no like, favour, info, enter,
// close or channel controls and shows no ads, so those options are taken and not used.
package com.bytedance.sdk.djx.params;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public final class DJXWidgetDrawParams {

    /** Called when the feed item is tapped, with the seconds played so far. */
    public interface EnterDelegate {
        void onEnter(Context context, DJXDrama drama, int duration);
    }

    private long topDramaId;
    private EnterDelegate enterDelegate;
    private IDJXDrawListener listener;

    private DJXWidgetDrawParams() {
    }

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    /** Drama shown first in the feed. */
    public DJXWidgetDrawParams topDramaId(long id) {
        this.topDramaId = id;
        return this;
    }

    public DJXWidgetDrawParams adOffset(int offset) {
        return this;
    }

    public DJXWidgetDrawParams drawContentType(int type) {
        return this;
    }

    public DJXWidgetDrawParams drawChannelType(int type) {
        return this;
    }

    public DJXWidgetDrawParams bottomOffset(int offset) {
        return this;
    }

    public DJXWidgetDrawParams hideLikeButton(boolean hide) {
        return this;
    }

    public DJXWidgetDrawParams hideFavorButton(boolean hide) {
        return this;
    }

    public DJXWidgetDrawParams hideDramaInfo(boolean hide) {
        return this;
    }

    public DJXWidgetDrawParams hideDramaEnter(boolean hide) {
        return this;
    }

    public DJXWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) {
        return this;
    }

    public DJXWidgetDrawParams hideChannelName(boolean hide) {
        return this;
    }

    public DJXWidgetDrawParams setEnterDelegate(EnterDelegate delegate) {
        this.enterDelegate = delegate;
        return this;
    }

    public DJXWidgetDrawParams detailConfig(DJXDramaDetailConfig config) {
        return this;
    }

    public DJXWidgetDrawParams listener(IDJXDrawListener listener) {
        this.listener = listener;
        return this;
    }

    public DJXWidgetDrawParams adListener(IDJXAdListener listener) {
        return this;
    }

    public long getTopDramaId() {
        return topDramaId;
    }

    public EnterDelegate getEnterDelegate() {
        return enterDelegate;
    }

    public IDJXDrawListener getListener() {
        return listener;
    }
}
