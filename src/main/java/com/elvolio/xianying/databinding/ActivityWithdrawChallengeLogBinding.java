/*
 * Binds the activity_withdraw_challenge_log layout to typed fields, so callers reach its thirteen
 * child views without looking each one up again. A caller either uses inflate, which builds the
 * view tree and passes it to bind, or calls bind on a root that is already inflated. bind resolves
 * every child by id before it calls the constructor, so a binding that bind returns holds no null
 * view. The fields are final and set once, so a binding stays tied to the tree it was built from.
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
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.mylibrary.views.titltbar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWithdrawChallengeLogBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. bind casts the root to ConstraintLayout, so the layout's
   * root element must be that class or a subclass.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAllType;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final QkConstraintLayout layoutMoneyAmount;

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
  public final QkTextView textRules;

  @NonNull
  public final TextView textTypeMoney;

  @NonNull
  public final QkTextView textTypeWithdraw;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stores each argument as given and checks none of them. bind is the path that looks the views
   * up and makes sure none is null before it gets here.
   */
  public ActivityWithdrawChallengeLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAllType, @NonNull ImageView imageEmpty,
      @NonNull QkConstraintLayout layoutMoneyAmount, @NonNull ConstraintLayout layoutNoResult,
      @NonNull ConstraintLayout layoutResult, @NonNull NestedScrollView layoutScrollview,
      @NonNull ConstraintLayout layoutScrollviewRoot, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull QkTextView textRules,
      @NonNull TextView textTypeMoney, @NonNull QkTextView textTypeWithdraw,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.imageAllType = imageAllType;
    this.imageEmpty = imageEmpty;
    this.layoutMoneyAmount = layoutMoneyAmount;
    this.layoutNoResult = layoutNoResult;
    this.layoutResult = layoutResult;
    this.layoutScrollview = layoutScrollview;
    this.layoutScrollviewRoot = layoutScrollviewRoot;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.textRules = textRules;
    this.textTypeMoney = textTypeMoney;
    this.textTypeWithdraw = textTypeWithdraw;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawChallengeLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and is left detached.
    // The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawChallengeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated for that parent. Attach is
    // always false, so inflate returns the layout's own root rather than the parent, which is the
    // view bind must search.
    View root = inflater.inflate(R.layout.activity_withdraw_challenge_log, parent, false);
    // The view is attached by hand only when asked. If attachToParent is true and parent is null,
    // parent.addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawChallengeLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // When a lookup fails, the labelled block jumps past the constructor call to the throw below.
    // id is assigned before each lookup, so it names the view that was not found. For example, if
    // image_all_type is found but image_empty is not, id holds R.id.image_empty at the break, and
    // the eleven later views are never searched.
    missingId: {
      id = R.id.image_all_type;
      // findChildViewById searches beneath rootView. If the view with this id has another class,
      // the assignment throws a ClassCastException instead of yielding null.
      ImageView imageAllType = ViewBindings.findChildViewById(rootView, id);
      if (imageAllType == null) {
        break missingId;
      }

      id = R.id.image_empty;
      ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.layout_money_amount;
      QkConstraintLayout layoutMoneyAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoneyAmount == null) {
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

      id = R.id.text_rules;
      QkTextView textRules = ViewBindings.findChildViewById(rootView, id);
      if (textRules == null) {
        break missingId;
      }

      id = R.id.text_type_money;
      TextView textTypeMoney = ViewBindings.findChildViewById(rootView, id);
      if (textTypeMoney == null) {
        break missingId;
      }

      id = R.id.text_type_withdraw;
      QkTextView textTypeWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (textTypeWithdraw == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed.
      return new ActivityWithdrawChallengeLogBinding((ConstraintLayout) rootView, imageAllType,
          imageEmpty, layoutMoneyAmount, layoutNoResult, layoutResult, layoutScrollview,
          layoutScrollviewRoot, recyclerview, refreshLayout, textRules, textTypeMoney,
          textTypeWithdraw, titleBar);
    }
    // getResourceName returns a name of the form package:type/entry, so the message ends in the
    // layout id, for instance id/image_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
