/*
 * Supplies tag data and views to TagFlowLayout. The layout registers a callback through
 * setOnDataChanged, and notifyDataChanged runs that callback to rebuild every tag.
 */
package com.elvolio.mylibrary.views.flowlayout;

import android.view.View;

import java.util.List;

import flowview.FlowLayout;

/**
 * Tags for a TagFlowLayout. The list is kept, not copied: change it, then call
 * notifyDataChanged.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        // With no layout attached, or after the adapter was replaced, there is no callback and the
        // call does nothing.
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    int getCount() {
        // A null list counts as zero tags.
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
