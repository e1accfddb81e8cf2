/*
 * Binds the story_frag_main layout, whose QkConstraintLayout root holds a FrameLayout, a
 * HomeFloatView and a TaskView. inflate inflates the layout and passes its root to bind. bind
 * looks up the three children in order and stops at the first missing one with a
 * NullPointerException naming its id.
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
import com.elvolio.xianying.view.HomeFloatView;
import com.elvolio.xianying.view.TaskView;

public final class StoryFragMainBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final HomeFloatView homeFloatView;

  @NonNull
  public final TaskView taskView;

  public StoryFragMainBinding(@NonNull QkConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull HomeFloatView homeFloatView,
      @NonNull TaskView taskView) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.homeFloatView = homeFloatView;
    this.taskView = taskView;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryFragMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done by addView below, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.story_frag_main, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryFragMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.homeFloatView;
      HomeFloatView homeFloatView = ViewBindings.findChildViewById(rootView, id);
      if (homeFloatView == null) {
        break missingId;
      }

      // The TaskView is found under the id layout_task, which differs from its field name, so this
      // id must stay in step with the layout.
      id = R.id.layout_task;
      TaskView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      return new StoryFragMainBinding((QkConstraintLayout) rootView, flContainer, homeFloatView,
          taskView);
    }
    // Reached only through a break, with id holding the lookup that failed. A missing
    // homeFloatView after fl_container was found, for example, gives a message ending in
    // id/homeFloatView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
