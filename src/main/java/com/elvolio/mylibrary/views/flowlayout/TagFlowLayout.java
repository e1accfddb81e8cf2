/*
 * Rebuilds all of its children from the adapter on setAdapter and on each notifyDataChanged. It
 * wires every tag's click to the listener together with that tag's position.
 */
package com.elvolio.mylibrary.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import flowview.FlowLayout;

/**
 * FlowLayout that shows one view per adapter item and reports clicks on them.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        // The old adapter's callback is detached so that its later changes no longer rebuild this
        // layout.
        if (this.adapter != null) {
            this.adapter.setOnDataChanged(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChanged(this::showTags);
        }
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    private void showTags() {
        // Every child is dropped and created again; no views are reused.
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            // Copies the index into an effectively final local so the lambda can capture it.
            int position = i;
            view.setOnClickListener(v -> {
                // The listener is read at click time, so a listener set later still gets clicks;
                // its boolean result is ignored.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(view);
        }
    }
}
