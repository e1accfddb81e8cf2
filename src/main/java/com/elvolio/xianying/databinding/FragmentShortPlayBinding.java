/*
 * Wraps the fragment_short_play layout so callers get typed references to its root and fifteen
 * child views. Either inflate the layout and let it bind, or call bind on an existing root. bind
 * looks up the fifteen children by id in a fixed order and builds the object only once all of them
 * are found. A missing view stops the lookup at that id and raises a NullPointerException naming
 * it, so no partly filled binding is returned. All fields are final and set once in the
 * constructor, so they stay tied to that one view tree.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.xianying.view.HomeFloatView;
import com.elvolio.xianying.view.HorizontalRecyclerView;
import com.elvolio.xianying.view.TaskView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * FragmentShortPlay 布局的 ViewBinding 类，用于绑定短剧页面的视图组件。
 * 
 * 提供对布局中各个视图组件的直接引用。
 * 支持搜索、历史记录、任务、漂浮视图、筛选列表、刷新布局、滚动布局。
 * 
 * 主要组件：
 * - 历史记录布局及列表
 * - 搜索布局及文本切换器
 * - 任务视图、漂浮视图
 * - 筛选容器、内容列表、刷新布局、滚动布局
 * - 文本视图
 * 
 */
public final class FragmentShortPlayBinding implements ViewBinding {

    
    /** 根布局组件 */
    @NonNull
    public final ConstraintLayout rootLayout;

    /** 历史记录列表视图 */
    @NonNull
    public final RecyclerView historyRecyclerView;

    /** 首页漂浮视图 */
    @NonNull
    public final HomeFloatView homeFloatView;

    /** 搜索图标 */
    @NonNull
    public final ImageView searchImage;

    /** 历史记录布局容器 */
    @NonNull
    public final QkConstraintLayout historyLayout;

    /** 搜索布局容器 */
    @NonNull
    public final QkConstraintLayout searchLayout;

    /** 任务视图 */
    @NonNull
    public final TaskView taskView;

    /** 筛选容器 */
    @NonNull
    public final HorizontalRecyclerView filterContainer;

    /** 内容列表 */
    @NonNull
    public final RecyclerView recyclerView;

    /** 刷新布局 */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /** 滚动布局 */
    @NonNull
    public final ConsecutiveScrollerLayout scrollerLayout;

    /** 默认搜索提示文本 */
    @NonNull
    public final TextView defaultSearchHint;

    /** 猜你喜欢文本 */
    @NonNull
    public final TextView guessLikeText;

    /** 历史记录更多文本 */
    @NonNull
    public final TextView historyMoreText;

    /** 历史记录标题文本 */
    @NonNull
    public final TextView historyTitleText;

    /** 搜索文本切换器 */
    @NonNull
    public final TextSwitcher searchTextSwitcher;

    /**
     * Stores each view exactly as passed, with no lookup or check of its own; bind supplies views
     * already found under the root, so a direct caller must pass views from the same tree.
     */
    public FragmentShortPlayBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView historyRecyclerView,
            @NonNull HomeFloatView homeFloatView,
            @NonNull ImageView searchImage,
            @NonNull QkConstraintLayout historyLayout,
            @NonNull QkConstraintLayout searchLayout,
            @NonNull TaskView taskView,
            @NonNull HorizontalRecyclerView filterContainer,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull ConsecutiveScrollerLayout scrollerLayout,
            @NonNull TextView defaultSearchHint,
            @NonNull TextView guessLikeText,
            @NonNull TextView historyMoreText,
            @NonNull TextView historyTitleText,
            @NonNull TextSwitcher searchTextSwitcher) {
        this.rootLayout = rootView;
        this.historyRecyclerView = historyRecyclerView;
        this.homeFloatView = homeFloatView;
        this.searchImage = searchImage;
        this.historyLayout = historyLayout;
        this.searchLayout = searchLayout;
        this.taskView = taskView;
        this.filterContainer = filterContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.scrollerLayout = scrollerLayout;
        this.defaultSearchHint = defaultSearchHint;
        this.guessLikeText = guessLikeText;
        this.historyMoreText = historyMoreText;
        this.historyTitleText = historyTitleText;
        this.searchTextSwitcher = searchTextSwitcher;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use the
     * root.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentShortPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to parent without
        // attaching, leaving the attach decision to the next step.
        View root = inflater.inflate(R.layout.fragment_short_play, parent, false);
        // When attachToParent is true, the new root is added to parent here, so parent must be
        // non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, and the same lookup in bind fills the fields whether
        // or not the root was attached.
        return bind(root);
    }

    @NonNull
    public static FragmentShortPlayBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id kept for the error message.
        int id;
        // Each lookup sets id before searching, so when a break leaves this labeled block, id
        // still holds the view that was not found. For example, if layout_search is found but
        // layout_task is not, id is R.id.layout_task when control reaches the error path below.
        missingId: {
            id = R.id.history_recyclerview;
            // Lookups follow the constructor's parameter order. The first missing view ends the
            // search, so later ids are never checked and each call reports only one missing view.
            RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (historyRecyclerView == null) {
                break missingId;
            }

            id = R.id.homeFloatView;
            HomeFloatView homeFloatView = ViewBindings.findChildViewById(rootView, id);
            if (homeFloatView == null) {
                break missingId;
            }

            id = R.id.image_search;
            ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
            if (searchImage == null) {
                break missingId;
            }

            id = R.id.layout_history;
            QkConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyLayout == null) {
                break missingId;
            }

            id = R.id.layout_search;
            QkConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.layout_task;
            TaskView taskView = ViewBindings.findChildViewById(rootView, id);
            if (taskView == null) {
                break missingId;
            }

            id = R.id.recycle_filter_container;
            HorizontalRecyclerView filterContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterContainer == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.scrollerLayout;
            ConsecutiveScrollerLayout scrollerLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollerLayout == null) {
                break missingId;
            }

            id = R.id.text_default_search_hint;
            TextView defaultSearchHint = ViewBindings.findChildViewById(rootView, id);
            if (defaultSearchHint == null) {
                break missingId;
            }

            id = R.id.text_guess_like;
            TextView guessLikeText = ViewBindings.findChildViewById(rootView, id);
            if (guessLikeText == null) {
                break missingId;
            }

            id = R.id.text_history_more;
            TextView historyMoreText = ViewBindings.findChildViewById(rootView, id);
            if (historyMoreText == null) {
                break missingId;
            }

            id = R.id.text_history_title;
            TextView historyTitleText = ViewBindings.findChildViewById(rootView, id);
            if (historyTitleText == null) {
                break missingId;
            }

            id = R.id.text_search;
            TextSwitcher searchTextSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (searchTextSwitcher == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The cast requires rootView itself
            // to be a ConstraintLayout; otherwise a ClassCastException is thrown here instead of
            // the missing-view error.
            return new FragmentShortPlayBinding((ConstraintLayout) rootView, historyRecyclerView, homeFloatView,
                    searchImage, historyLayout, searchLayout, taskView, filterContainer, recyclerView, refreshLayout,
                    scrollerLayout, defaultSearchHint, guessLikeText, historyMoreText, historyTitleText,
                    searchTextSwitcher);
        }
        // Turns the numeric id into its full resource name in package:type/entry form, so the
        // message reads as, for example, something ending in id/layout_task rather than a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the @NonNull promise made by both bind and
        // inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
