/*
 * Binds the activity_withdraw_log layout to eight typed child views under a ConstraintLayout root.
 * inflate builds the tree and hands it to bind. bind looks up each child by id, and it either
 * returns a binding whose views were all found or throws naming the first absent one. Each field
 * is final and assigned once in the constructor.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.views.titltbar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWithdrawLogBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so if the layout's root element has another type,
   * bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final ConstraintLayout layoutNoResult;

  @NonNull
  public final ConstraintLayout layoutResult;

  @NonNull
  public final NestedScrollView layoutScrollview;

  @NonNull
  public final ConstraintLayout layoutScrollviewRoot;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Assigns each argument without any check. Only bind verifies that the views exist.
   */
  public ActivityWithdrawLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageEmpty, @NonNull ConstraintLayout layoutNoResult,
      @NonNull ConstraintLayout layoutResult, @NonNull NestedScrollView layoutScrollview,
      @NonNull ConstraintLayout layoutScrollviewRoot, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.imageEmpty = imageEmpty;
    this.layoutNoResult = layoutNoResult;
    this.layoutResult = layoutResult;
    this.layoutScrollview = layoutScrollview;
    this.layoutScrollviewRoot = layoutScrollviewRoot;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawLogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and nothing is attached. The
    // caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself, and a parent, when
    // given, supplies only layout params.
    View root = inflater.inflate(R.layout.activity_withdraw_log, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before every lookup, so after a break it holds the id that failed. For
    // example, if image_empty and layout_no_result are found but layout_result is not, the message
    // names layout_result, and the later five ids are not searched.
    missingId: {
      id = R.id.image_empty;
      // If the view found under this id is not an ImageView, this assignment throws a
      // ClassCastException.
      ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.layout_no_result;
      ConstraintLayout layoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.layout_result;
      ConstraintLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layout_scrollview;
      NestedScrollView layoutScrollview = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrollview == null) {
        break missingId;
      }

      id = R.id.layout_scrollview_root;
      ConstraintLayout layoutScrollviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrollviewRoot == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Runs only after all eight lookups return non-null.
      return new ActivityWithdrawLogBinding((ConstraintLayout) rootView, imageEmpty,
          layoutNoResult, layoutResult, layoutScrollview, layoutScrollviewRoot, recyclerview,
          refreshLayout, titleBar);
    }
    // The resource name of the failed id, such as one ending in id/layout_result, is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
