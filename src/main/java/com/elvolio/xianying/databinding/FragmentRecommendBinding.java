/*
 * Binds the fragment_recommend layout, keeping final references to its root ConstraintLayout and
 * seven child views found by id. inflate hands the parsed root to bind. bind looks the children up
 * in a fixed order, stops at the first missing one, and reports it by its resource name.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.views.barrage.DanMuView;
import com.elvolio.xianying.view.HomeFloatView;
import com.elvolio.xianying.view.TaskView;

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DanMuView danmakuContainer;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final HomeFloatView homeFloatView;

  @NonNull
  public final ImageView imageZhuiju;

  @NonNull
  public final TaskView layoutTask;

  @NonNull
  public final LinearLayout layoutZhuiju;

  @NonNull
  public final TextView textZhuiju;

  /**
   * Stores the references without checks. Going through bind is what guarantees every argument was
   * actually found.
   */
  public FragmentRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull DanMuView danmakuContainer, @NonNull FrameLayout flContainer,
      @NonNull HomeFloatView homeFloatView, @NonNull ImageView imageZhuiju,
      @NonNull TaskView layoutTask, @NonNull LinearLayout layoutZhuiju,
      @NonNull TextView textZhuiju) {
    this.rootView = rootView;
    this.danmakuContainer = danmakuContainer;
    this.flContainer = flContainer;
    this.homeFloatView = homeFloatView;
    this.imageZhuiju = imageZhuiju;
    this.layoutTask = layoutTask;
    this.layoutZhuiju = layoutZhuiju;
    this.textZhuiju = textZhuiju;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attaching is deferred so that it happens
    // once, through addView.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A lookup that returns null leaves its id in id and jumps past the return to the throw below.
    missingId: {
      id = R.id.danmaku_container;
      DanMuView danmakuContainer = ViewBindings.findChildViewById(rootView, id);
      if (danmakuContainer == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Each lookup is scoped to the root passed in, so ids shared with other layouts, such as
      // this one or layout_task, do not reach views outside this tree.
      id = R.id.homeFloatView;
      HomeFloatView homeFloatView = ViewBindings.findChildViewById(rootView, id);
      if (homeFloatView == null) {
        break missingId;
      }

      id = R.id.image_zhuiju;
      ImageView imageZhuiju = ViewBindings.findChildViewById(rootView, id);
      if (imageZhuiju == null) {
        break missingId;
      }

      id = R.id.layout_task;
      TaskView layoutTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutTask == null) {
        break missingId;
      }

      id = R.id.layout_zhuiju;
      LinearLayout layoutZhuiju = ViewBindings.findChildViewById(rootView, id);
      if (layoutZhuiju == null) {
        break missingId;
      }

      id = R.id.text_zhuiju;
      TextView textZhuiju = ViewBindings.findChildViewById(rootView, id);
      if (textZhuiju == null) {
        break missingId;
      }

      // The cast comes only after all seven children were found. A root of another type fails with
      // ClassCastException, not with the missing-view message.
      return new FragmentRecommendBinding((ConstraintLayout) rootView, danmakuContainer, flContainer,
          homeFloatView, imageZhuiju, layoutTask, layoutZhuiju, textZhuiju);
    }
    // Converts the failed numeric id into its resource name for the exception text. For example, a
    // missing text_zhuiju is reported by that full name, not by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
