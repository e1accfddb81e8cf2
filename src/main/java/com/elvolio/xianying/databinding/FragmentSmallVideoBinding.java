/*
 * Binds the fragment_small_video layout: inflate creates the view tree, and bind finds five child
 * views by id under a QkConstraintLayout root, then passes them all to the constructor. The lookup
 * stops at the first missing view and throws with that view's resource name, so a binding exists
 * only when every field holds a view.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.view.HomeFloatView;
import com.elvolio.xianying.view.TaskView;

/**
 * FragmentSmallVideo 布局的 ViewBinding 类，用于访问页面中的视图组件。
 * 
 * 此类提供了对布局中视图的类型安全访问，包括：
 * - FrameLayout 内容容器
 * - 首页漂浮视图
 * - 任务视图和推荐区域文本
 * 
 */
public final class FragmentSmallVideoBinding implements ViewBinding {

    
    /**
     * The layout's root, kept as the custom QkConstraintLayout type so getRoot can return it
     * without a cast.
     */
    @NonNull
    public final QkConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout containerLayout;

    /**
     * Uses the same homeFloatView id as the short play binding, but the lookup only searches under
     * this layout's root, so the two never find each other's view.
     */
    @NonNull
    public final HomeFloatView homeFloatView;

    @NonNull
    public final QkConstraintLayout recommendLayout;

    @NonNull
    public final TaskView taskView;

    @NonNull
    public final QkTextView recommendText;

    /**
     * Assigns each view as given with no checks; bind is the path that guarantees all six come
     * from one inflated tree.
     */
    public FragmentSmallVideoBinding(
            @NonNull QkConstraintLayout rootView,
            @NonNull FrameLayout containerLayout,
            @NonNull HomeFloatView homeFloatView,
            @NonNull QkConstraintLayout recommendLayout,
            @NonNull TaskView taskView,
            @NonNull QkTextView recommendText) {
        this.rootLayout = rootView;
        this.containerLayout = containerLayout;
        this.homeFloatView = homeFloatView;
        this.recommendLayout = recommendLayout;
        this.taskView = taskView;
        this.recommendText = recommendText;
    }

    @NonNull
    @Override
    public QkConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params here; when
        // attachToParent is true, parent must be non-null for the addView call that follows.
        View root = inflater.inflate(R.layout.fragment_small_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmallVideoBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id kept for the error message.
        int id;
        // Every step writes id before its lookup, so a break carries the missing view's id. For
        // example, if fl_container and homeFloatView are found but layout_recommend is not, the
        // error names layout_recommend and the last two ids are never checked.
        missingId: {
            id = R.id.fl_container;
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.homeFloatView;
            HomeFloatView homeFloatView = ViewBindings.findChildViewById(rootView, id);
            if (homeFloatView == null) {
                break missingId;
            }

            id = R.id.layout_recommend;
            QkConstraintLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
            if (recommendLayout == null) {
                break missingId;
            }

            id = R.id.layout_task;
            TaskView taskView = ViewBindings.findChildViewById(rootView, id);
            if (taskView == null) {
                break missingId;
            }

            id = R.id.text_recommend;
            QkTextView recommendText = ViewBindings.findChildViewById(rootView, id);
            if (recommendText == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the cast throws a ClassCastException if
            // rootView is not a QkConstraintLayout.
            return new FragmentSmallVideoBinding((QkConstraintLayout) rootView, containerLayout, homeFloatView,
                    recommendLayout, taskView, recommendText);
        }
        // getResourceName gives the readable package:type/entry name of the id left by the break,
        // which the exception message then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
