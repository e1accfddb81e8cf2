/*
 * Binds the activity_friend_list layout, which holds a SmartRefreshLayout, a RecyclerView, a
 * NestedScrollView, several ConstraintLayout containers, image and text views and a TitleBar. The
 * inflate overloads build the tree and bind fills the fields. Fourteen of the fifteen child fields
 * come from ID lookups run in a fixed order. layoutRoot is not looked up but taken as the root
 * view itself. Any failed lookup ends the search and throws with the missing resource name.
 * Otherwise one instance is built that holds all sixteen references.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class ActivityFriendListBinding implements ViewBinding {
  /**
   * Same object as layoutRoot when the instance comes from bind: both are the view passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final ImageView imageFriendCount;

  @NonNull
  public final ImageView imageMoneyCount;

  @NonNull
  public final ConstraintLayout layoutNoResult;

  @NonNull
  public final ConstraintLayout layoutResult;

  @NonNull
  public final NestedScrollView layoutScrollview;

  @NonNull
  public final ConstraintLayout layoutScrollviewRoot;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * Not found by ID. bind assigns the root view here, so changes made through this field and
   * through rootView affect one view.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textFriendCount;

  @NonNull
  public final TextView textMoneyCount;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Takes rootView and layoutRoot as separate arguments, and bind passes the same view for both.
   * No check here ties the two together for a direct caller.
   */
  public ActivityFriendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageEmpty, @NonNull ImageView imageFriendCount,
      @NonNull ImageView imageMoneyCount, @NonNull ConstraintLayout layoutNoResult,
      @NonNull ConstraintLayout layoutResult, @NonNull NestedScrollView layoutScrollview,
      @NonNull ConstraintLayout layoutScrollviewRoot, @NonNull ConstraintLayout layoutTitle,
      @NonNull ConstraintLayout layoutRoot, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView textFriendCount,
      @NonNull TextView textMoneyCount, @NonNull TextView textTips, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.imageEmpty = imageEmpty;
    this.imageFriendCount = imageFriendCount;
    this.imageMoneyCount = imageMoneyCount;
    this.layoutNoResult = layoutNoResult;
    this.layoutResult = layoutResult;
    this.layoutScrollview = layoutScrollview;
    this.layoutScrollviewRoot = layoutScrollviewRoot;
    this.layoutTitle = layoutTitle;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.textFriendCount = textFriendCount;
    this.textMoneyCount = textMoneyCount;
    this.textTips = textTips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds the root to parent only when attachToParent is
    // true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the current lookup, so after a break it names the first missing view. For
    // example, a layout without text_tips fails after eleven successful lookups, and title_bar is
    // never checked.
    missingId: {
      id = R.id.image_empty;
      ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.image_friend_count;
      ImageView imageFriendCount = ViewBindings.findChildViewById(rootView, id);
      if (imageFriendCount == null) {
        break missingId;
      }

      id = R.id.image_money_count;
      ImageView imageMoneyCount = ViewBindings.findChildViewById(rootView, id);
      if (imageMoneyCount == null) {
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

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // Assigned from the root instead of searched for. findChildViewById looks only inside the
      // root's children, so it would not match the root's own ID. This step has no null check and
      // cannot break out. The cast fails only if the root is not a ConstraintLayout.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      // The list is looked up under R.id.recyclerview, all lower case, while the field is named
      // recyclerView. An ID with any other casing is a different resource and will not match here.
      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.text_friend_count;
      TextView textFriendCount = ViewBindings.findChildViewById(rootView, id);
      if (textFriendCount == null) {
        break missingId;
      }

      id = R.id.text_money_count;
      TextView textMoneyCount = ViewBindings.findChildViewById(rootView, id);
      if (textMoneyCount == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityFriendListBinding((ConstraintLayout) rootView, imageEmpty, imageFriendCount,
          imageMoneyCount, layoutNoResult, layoutResult, layoutScrollview, layoutScrollviewRoot,
          layoutTitle, layoutRoot, recyclerView, refreshLayout, textFriendCount, textMoneyCount,
          textTips, titleBar);
    }
    // Reached only through a break. Reports the resource name of the view that was not found
    // rather than its raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
