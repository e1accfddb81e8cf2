/*
 * Maps the views of the fragment_must_get layout onto typed, final fields so callers can reach
 * them without doing their own id lookups. inflate turns the layout resource into a view tree and
 * hands it to bind. bind finds each required child by id, stops at the first one that is absent,
 * and otherwise passes every view to the constructor. The result holds references only and does no
 * work after construction. Callers either call inflate, or call bind on a tree already inflated
 * from the same layout, and then use getRoot as the view to display.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkTextView;

/**
 * Each instance ties one view tree to its fields. Because every field is final, each new inflation
 * of the layout needs a new binding.
 */
public final class FragmentMustGetBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns. bind fills both this field and refreshLayout
   * from the same object, so when built through bind the two always refer to one
   * SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout actionClassroom;

  @NonNull
  public final LinearLayout actionCustomerService;

  @NonNull
  public final LinearLayout actionGroup;

  @NonNull
  public final TextView buttonRunningCancel;

  @NonNull
  public final TextView buttonRunningContinue;

  @NonNull
  public final TextView closeMustGetNotice;

  @NonNull
  public final ImageView imageMustGetAvatar;

  @NonNull
  public final ImageView imageRunningDramaCover;

  @NonNull
  public final LinearLayout layoutMustGetNotice;

  @NonNull
  public final ConstraintLayout layoutMustGetProfile;

  @NonNull
  public final LinearLayout layoutMustGetSummaryCard;

  @NonNull
  public final LinearLayout layoutMustGetTopActions;

  @NonNull
  public final FrameLayout layoutRunningMilestones;

  @NonNull
  public final LinearLayout layoutRunningTaskCard;

  @NonNull
  public final ViewPager2 mustGetBanner;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressRunningTask;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not found by id. bind casts the root itself into this field, because the child lookup searches
   * only below the root and would never match it.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textMustGetAmount;

  @NonNull
  public final TextView textMustGetBalance;

  @NonNull
  public final TextView textMustGetMember;

  @NonNull
  public final TextView textMustGetNotice;

  @NonNull
  public final TextView textMustGetTitle;

  /**
   * Typed as QkTextView, so bind assigns the lookup result to that type. A view with this id but
   * of another class fails with a ClassCastException inside bind.
   */
  @NonNull
  public final QkTextView textMustGetWithdraw;

  @NonNull
  public final TextView textPool;

  @NonNull
  public final TextView textRule;

  @NonNull
  public final TextView textRunningCoinProgress;

  @NonNull
  public final TextView textRunningDramaTitle;

  @NonNull
  public final TextView textRunningEpisodeProgress;

  @NonNull
  public final TextView textRunningProgressPercent;

  @NonNull
  public final TextView textRunningTaskHint;

  @NonNull
  public final TextView textTaskState;

  public FragmentMustGetBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout actionClassroom, @NonNull LinearLayout actionCustomerService,
      @NonNull LinearLayout actionGroup, @NonNull TextView buttonRunningCancel,
      @NonNull TextView buttonRunningContinue, @NonNull TextView closeMustGetNotice,
      @NonNull ImageView imageMustGetAvatar, @NonNull ImageView imageRunningDramaCover,
      @NonNull LinearLayout layoutMustGetNotice, @NonNull ConstraintLayout layoutMustGetProfile,
      @NonNull LinearLayout layoutMustGetSummaryCard, @NonNull LinearLayout layoutMustGetTopActions,
      @NonNull FrameLayout layoutRunningMilestones, @NonNull LinearLayout layoutRunningTaskCard,
      @NonNull ViewPager2 mustGetBanner, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressRunningTask, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView textMustGetAmount,
      @NonNull TextView textMustGetBalance, @NonNull TextView textMustGetMember,
      @NonNull TextView textMustGetNotice, @NonNull TextView textMustGetTitle,
      @NonNull QkTextView textMustGetWithdraw, @NonNull TextView textPool,
      @NonNull TextView textRule, @NonNull TextView textRunningCoinProgress,
      @NonNull TextView textRunningDramaTitle, @NonNull TextView textRunningEpisodeProgress,
      @NonNull TextView textRunningProgressPercent, @NonNull TextView textRunningTaskHint,
      @NonNull TextView textTaskState) {
    this.rootView = rootView;
    this.actionClassroom = actionClassroom;
    this.actionCustomerService = actionCustomerService;
    this.actionGroup = actionGroup;
    this.buttonRunningCancel = buttonRunningCancel;
    this.buttonRunningContinue = buttonRunningContinue;
    this.closeMustGetNotice = closeMustGetNotice;
    this.imageMustGetAvatar = imageMustGetAvatar;
    this.imageRunningDramaCover = imageRunningDramaCover;
    this.layoutMustGetNotice = layoutMustGetNotice;
    this.layoutMustGetProfile = layoutMustGetProfile;
    this.layoutMustGetSummaryCard = layoutMustGetSummaryCard;
    this.layoutMustGetTopActions = layoutMustGetTopActions;
    this.layoutRunningMilestones = layoutRunningMilestones;
    this.layoutRunningTaskCard = layoutRunningTaskCard;
    this.mustGetBanner = mustGetBanner;
    this.nestedScrollView = nestedScrollView;
    this.progressRunningTask = progressRunningTask;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.textMustGetAmount = textMustGetAmount;
    this.textMustGetBalance = textMustGetBalance;
    this.textMustGetMember = textMustGetMember;
    this.textMustGetNotice = textMustGetNotice;
    this.textMustGetTitle = textMustGetTitle;
    this.textMustGetWithdraw = textMustGetWithdraw;
    this.textPool = textPool;
    this.textRule = textRule;
    this.textRunningCoinProgress = textRunningCoinProgress;
    this.textRunningDramaTitle = textRunningDramaTitle;
    this.textRunningEpisodeProgress = textRunningEpisodeProgress;
    this.textRunningProgressPercent = textRunningProgressPercent;
    this.textRunningTaskHint = textRunningTaskHint;
    this.textTaskState = textTaskState;
  }

  /**
   * Satisfies ViewBinding with the narrower SwipeRefreshLayout return type, so callers can use
   * refresh features on the root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the parent must be non-null, because addView is called on it
   * directly. Passing null with true ends in a NullPointerException before any binding happens.
   */
  @NonNull
  public static FragmentMustGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets LayoutInflater derive layout parameters from it while
    // still returning the layout's own root. With true it would return the parent instead, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_must_get, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout root, so both modes hand
    // bind the same view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the layout's ids. The root must be a
   * SwipeRefreshLayout: a root of another type fails with a ClassCastException once the lookups
   * before the cast have succeeded.
   */
  @NonNull
  public static FragmentMustGetBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // The labeled block gives one exit for every failed lookup. break jumps past the return to the
    // error code, where id still holds the resource id just searched for. Each step writes id
    // before its lookup, and that order must be kept when a view is added here.
    missingId: {
      // Lookups run in the constructor's parameter order, which follows the ids alphabetically.
      // Only the first missing view is reported, even if several are absent. For example, if both
      // text_rule and text_task_state are missing, the exception names text_rule, because its
      // check comes first.
      id = R.id.action_classroom;
      LinearLayout actionClassroom = ViewBindings.findChildViewById(rootView, id);
      if (actionClassroom == null) {
        break missingId;
      }

      id = R.id.action_customer_service;
      LinearLayout actionCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (actionCustomerService == null) {
        break missingId;
      }

      id = R.id.action_group;
      LinearLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.button_running_cancel;
      TextView buttonRunningCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonRunningCancel == null) {
        break missingId;
      }

      id = R.id.button_running_continue;
      TextView buttonRunningContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonRunningContinue == null) {
        break missingId;
      }

      id = R.id.close_must_get_notice;
      TextView closeMustGetNotice = ViewBindings.findChildViewById(rootView, id);
      if (closeMustGetNotice == null) {
        break missingId;
      }

      id = R.id.image_must_get_avatar;
      ImageView imageMustGetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageMustGetAvatar == null) {
        break missingId;
      }

      id = R.id.image_running_drama_cover;
      ImageView imageRunningDramaCover = ViewBindings.findChildViewById(rootView, id);
      if (imageRunningDramaCover == null) {
        break missingId;
      }

      id = R.id.layout_must_get_notice;
      LinearLayout layoutMustGetNotice = ViewBindings.findChildViewById(rootView, id);
      if (layoutMustGetNotice == null) {
        break missingId;
      }

      id = R.id.layout_must_get_profile;
      ConstraintLayout layoutMustGetProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutMustGetProfile == null) {
        break missingId;
      }

      id = R.id.layout_must_get_summary_card;
      LinearLayout layoutMustGetSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutMustGetSummaryCard == null) {
        break missingId;
      }

      id = R.id.layout_must_get_top_actions;
      LinearLayout layoutMustGetTopActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutMustGetTopActions == null) {
        break missingId;
      }

      id = R.id.layout_running_milestones;
      FrameLayout layoutRunningMilestones = ViewBindings.findChildViewById(rootView, id);
      if (layoutRunningMilestones == null) {
        break missingId;
      }

      id = R.id.layout_running_task_card;
      LinearLayout layoutRunningTaskCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutRunningTaskCard == null) {
        break missingId;
      }

      id = R.id.must_get_banner;
      ViewPager2 mustGetBanner = ViewBindings.findChildViewById(rootView, id);
      if (mustGetBanner == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress_running_task;
      ProgressBar progressRunningTask = ViewBindings.findChildViewById(rootView, id);
      if (progressRunningTask == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, since findChildViewById looks only among
      // descendants. This cast and the one in the return both require the root to be a
      // SwipeRefreshLayout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.text_must_get_amount;
      TextView textMustGetAmount = ViewBindings.findChildViewById(rootView, id);
      if (textMustGetAmount == null) {
        break missingId;
      }

      id = R.id.text_must_get_balance;
      TextView textMustGetBalance = ViewBindings.findChildViewById(rootView, id);
      if (textMustGetBalance == null) {
        break missingId;
      }

      id = R.id.text_must_get_member;
      TextView textMustGetMember = ViewBindings.findChildViewById(rootView, id);
      if (textMustGetMember == null) {
        break missingId;
      }

      id = R.id.text_must_get_notice;
      TextView textMustGetNotice = ViewBindings.findChildViewById(rootView, id);
      if (textMustGetNotice == null) {
        break missingId;
      }

      id = R.id.text_must_get_title;
      TextView textMustGetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMustGetTitle == null) {
        break missingId;
      }

      id = R.id.text_must_get_withdraw;
      QkTextView textMustGetWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (textMustGetWithdraw == null) {
        break missingId;
      }

      id = R.id.text_pool;
      TextView textPool = ViewBindings.findChildViewById(rootView, id);
      if (textPool == null) {
        break missingId;
      }

      id = R.id.text_rule;
      TextView textRule = ViewBindings.findChildViewById(rootView, id);
      if (textRule == null) {
        break missingId;
      }

      id = R.id.text_running_coin_progress;
      TextView textRunningCoinProgress = ViewBindings.findChildViewById(rootView, id);
      if (textRunningCoinProgress == null) {
        break missingId;
      }

      id = R.id.text_running_drama_title;
      TextView textRunningDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRunningDramaTitle == null) {
        break missingId;
      }

      id = R.id.text_running_episode_progress;
      TextView textRunningEpisodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (textRunningEpisodeProgress == null) {
        break missingId;
      }

      id = R.id.text_running_progress_percent;
      TextView textRunningProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (textRunningProgressPercent == null) {
        break missingId;
      }

      id = R.id.text_running_task_hint;
      TextView textRunningTaskHint = ViewBindings.findChildViewById(rootView, id);
      if (textRunningTaskHint == null) {
        break missingId;
      }

      id = R.id.text_task_state;
      TextView textTaskState = ViewBindings.findChildViewById(rootView, id);
      if (textTaskState == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so each argument here is non-null. The
      // root object appears twice, once as rootView and once as refreshLayout.
      return new FragmentMustGetBinding((SwipeRefreshLayout) rootView, actionClassroom,
          actionCustomerService, actionGroup, buttonRunningCancel, buttonRunningContinue,
          closeMustGetNotice, imageMustGetAvatar, imageRunningDramaCover, layoutMustGetNotice,
          layoutMustGetProfile, layoutMustGetSummaryCard, layoutMustGetTopActions,
          layoutRunningMilestones, layoutRunningTaskCard, mustGetBanner, nestedScrollView,
          progressRunningTask, recyclerView, refreshLayout, textMustGetAmount, textMustGetBalance,
          textMustGetMember, textMustGetNotice, textMustGetTitle, textMustGetWithdraw, textPool,
          textRule, textRunningCoinProgress, textRunningDramaTitle, textRunningEpisodeProgress,
          textRunningProgressPercent, textRunningTaskHint, textTaskState);
    }
    // getResourceName turns the numeric id into its full package, type and entry name. A missing
    // text_pool is therefore reported with a name ending in id/text_pool rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view means this class and the inflated layout do not match. It surfaces here as an
    // unchecked NullPointerException at bind time rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
