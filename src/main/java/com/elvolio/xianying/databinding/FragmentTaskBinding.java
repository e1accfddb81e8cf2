/*
 * Turns an inflated task-screen layout into one object that holds typed references to its root and
 * fifty child views, so callers avoid repeated lookups. Callers either call inflate, which
 * inflates the layout resource and passes the result to bind, or call bind directly on a view tree
 * they already have. bind looks up every required child by id in a fixed order. It stops at the
 * first one it cannot find and throws with that id's resource name. The constructor then receives
 * every reference at once, and all fields stay final for the life of the binding.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkLinearLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.view.HomeFloatView;

/**
 * Immutable holder for one inflated view tree. Every reference points into the tree that was
 * passed to bind, so a binding must not outlive or be reused across a different inflation of the
 * layout.
 */
public final class FragmentTaskBinding implements ViewBinding {
  /**
   * The top-level view of the layout, stored as a ConstraintLayout because bind casts the root to
   * that type; getRoot hands back this same instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each child field below is filled by one lookup in bind. The field's declared type must match
   * the element type used in the layout, or that lookup fails with a cast error.
   */
  @NonNull
  public final HomeFloatView homeFloatView;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final ImageView imageRankTabDay;

  @NonNull
  public final ImageView imageRankTabMonth;

  @NonNull
  public final ImageView imageRankTabWeek;

  @NonNull
  public final ImageView imageSetting;

  @NonNull
  public final ImageView imageTask;

  @NonNull
  public final ImageView imageVip;

  @NonNull
  public final ImageView imageWithdraw;

  @NonNull
  public final ImageView imageWithdrawRankTitle;

  /**
   * The Qk-prefixed types come from the shared library's base views. They are kept under their
   * exact classes here, so their own members are reachable without casting.
   */
  @NonNull
  public final QkLinearLayout layoutDailyTab;

  @NonNull
  public final QkFrameLayout layoutFrameRank;

  @NonNull
  public final QkFrameLayout layoutInviteFriendPop;

  @NonNull
  public final QkConstraintLayout layoutLeft;

  @NonNull
  public final QkConstraintLayout layoutLeft1;

  @NonNull
  public final QkLinearLayout layoutMonthTab;

  @NonNull
  public final QkLinearLayout layoutRankTab;

  @NonNull
  public final QkConstraintLayout layoutRight;

  @NonNull
  public final QkConstraintLayout layoutRight1;

  @NonNull
  public final QkConstraintLayout layoutRules;

  @NonNull
  public final ConstraintLayout layoutTaskTopVersion;

  @NonNull
  public final ConstraintLayout layoutTaskTopVersion1;

  @NonNull
  public final ConstraintLayout layoutTaskTopVersion2;

  @NonNull
  public final QkLinearLayout layoutWeeklyTab;

  @NonNull
  public final QkConstraintLayout layoutWithdrawRecord;

  /**
   * The two lists are plain RecyclerView references. Nothing in this binding sets an adapter or
   * layout manager on them.
   */
  @NonNull
  public final RecyclerView recyclerviewWithdrawRank;

  @NonNull
  public final RecyclerView taskRecyclerView;

  @NonNull
  public final QkTextView textFillInviteCode;

  @NonNull
  public final TextView textInviteCode;

  @NonNull
  public final QkTextView textInviteFriend;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textMonthWithdrawal;

  @NonNull
  public final TextView textMonthWithdrawalKey;

  @NonNull
  public final TextView textMonthWithdrawalUnit;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPopTips;

  @NonNull
  public final TextView textRankTabDay;

  @NonNull
  public final TextView textRankTabMonth;

  @NonNull
  public final TextView textRankTabWeek;

  @NonNull
  public final QkTextView textRules;

  @NonNull
  public final TextView textTask;

  @NonNull
  public final QkTextView textTaskButton;

  @NonNull
  public final TextView textTotalWithdrawal;

  @NonNull
  public final TextView textTotalWithdrawalKey;

  @NonNull
  public final TextView textTotalWithdrawalUnit;

  @NonNull
  public final TextView textVipTime;

  @NonNull
  public final QkTextView textWithdrawButton;

  @NonNull
  public final TextView textWithdrawMoney;

  @NonNull
  public final QkTextView textWithdrawPerson;

  /**
   * A live WebView inside the layout. Its lifetime follows the fragment's view tree, so holding
   * this binding longer keeps the WebView alive too.
   */
  @NonNull
  public final WebView webviewRule;

  /**
   * Only copies each argument into its field; it does no null or type checks of its own. Its
   * non-null guarantees come from bind, which reaches this call only after every lookup succeeded.
   * The parameter order must stay in step with the argument list in bind, because many neighbours
   * share a type and a swap would still compile.
   */
  public FragmentTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeFloatView homeFloatView, @NonNull ImageView imageHead,
      @NonNull ImageView imageRankTabDay, @NonNull ImageView imageRankTabMonth,
      @NonNull ImageView imageRankTabWeek, @NonNull ImageView imageSetting,
      @NonNull ImageView imageTask, @NonNull ImageView imageVip, @NonNull ImageView imageWithdraw,
      @NonNull ImageView imageWithdrawRankTitle, @NonNull QkLinearLayout layoutDailyTab,
      @NonNull QkFrameLayout layoutFrameRank, @NonNull QkFrameLayout layoutInviteFriendPop,
      @NonNull QkConstraintLayout layoutLeft, @NonNull QkConstraintLayout layoutLeft1,
      @NonNull QkLinearLayout layoutMonthTab, @NonNull QkLinearLayout layoutRankTab,
      @NonNull QkConstraintLayout layoutRight, @NonNull QkConstraintLayout layoutRight1,
      @NonNull QkConstraintLayout layoutRules, @NonNull ConstraintLayout layoutTaskTopVersion,
      @NonNull ConstraintLayout layoutTaskTopVersion1,
      @NonNull ConstraintLayout layoutTaskTopVersion2, @NonNull QkLinearLayout layoutWeeklyTab,
      @NonNull QkConstraintLayout layoutWithdrawRecord,
      @NonNull RecyclerView recyclerviewWithdrawRank, @NonNull RecyclerView taskRecyclerView,
      @NonNull QkTextView textFillInviteCode, @NonNull TextView textInviteCode,
      @NonNull QkTextView textInviteFriend, @NonNull TextView textMoney,
      @NonNull TextView textMonthWithdrawal, @NonNull TextView textMonthWithdrawalKey,
      @NonNull TextView textMonthWithdrawalUnit, @NonNull TextView textName,
      @NonNull TextView textPopTips, @NonNull TextView textRankTabDay,
      @NonNull TextView textRankTabMonth, @NonNull TextView textRankTabWeek,
      @NonNull QkTextView textRules, @NonNull TextView textTask, @NonNull QkTextView textTaskButton,
      @NonNull TextView textTotalWithdrawal, @NonNull TextView textTotalWithdrawalKey,
      @NonNull TextView textTotalWithdrawalUnit, @NonNull TextView textVipTime,
      @NonNull QkTextView textWithdrawButton, @NonNull TextView textWithdrawMoney,
      @NonNull QkTextView textWithdrawPerson, @NonNull WebView webviewRule) {
    // All assignments run unconditionally, so after construction every final field refers to
    // exactly the view that was passed in.
    this.rootView = rootView;
    this.homeFloatView = homeFloatView;
    this.imageHead = imageHead;
    this.imageRankTabDay = imageRankTabDay;
    this.imageRankTabMonth = imageRankTabMonth;
    this.imageRankTabWeek = imageRankTabWeek;
    this.imageSetting = imageSetting;
    this.imageTask = imageTask;
    this.imageVip = imageVip;
    this.imageWithdraw = imageWithdraw;
    this.imageWithdrawRankTitle = imageWithdrawRankTitle;
    this.layoutDailyTab = layoutDailyTab;
    this.layoutFrameRank = layoutFrameRank;
    this.layoutInviteFriendPop = layoutInviteFriendPop;
    this.layoutLeft = layoutLeft;
    this.layoutLeft1 = layoutLeft1;
    this.layoutMonthTab = layoutMonthTab;
    this.layoutRankTab = layoutRankTab;
    this.layoutRight = layoutRight;
    this.layoutRight1 = layoutRight1;
    this.layoutRules = layoutRules;
    this.layoutTaskTopVersion = layoutTaskTopVersion;
    this.layoutTaskTopVersion1 = layoutTaskTopVersion1;
    this.layoutTaskTopVersion2 = layoutTaskTopVersion2;
    this.layoutWeeklyTab = layoutWeeklyTab;
    this.layoutWithdrawRecord = layoutWithdrawRecord;
    this.recyclerviewWithdrawRank = recyclerviewWithdrawRank;
    this.taskRecyclerView = taskRecyclerView;
    this.textFillInviteCode = textFillInviteCode;
    this.textInviteCode = textInviteCode;
    this.textInviteFriend = textInviteFriend;
    this.textMoney = textMoney;
    this.textMonthWithdrawal = textMonthWithdrawal;
    this.textMonthWithdrawalKey = textMonthWithdrawalKey;
    this.textMonthWithdrawalUnit = textMonthWithdrawalUnit;
    this.textName = textName;
    this.textPopTips = textPopTips;
    this.textRankTabDay = textRankTabDay;
    this.textRankTabMonth = textRankTabMonth;
    this.textRankTabWeek = textRankTabWeek;
    this.textRules = textRules;
    this.textTask = textTask;
    this.textTaskButton = textTaskButton;
    this.textTotalWithdrawal = textTotalWithdrawal;
    this.textTotalWithdrawalKey = textTotalWithdrawalKey;
    this.textTotalWithdrawalUnit = textTotalWithdrawalUnit;
    this.textVipTime = textVipTime;
    this.textWithdrawButton = textWithdrawButton;
    this.textWithdrawMoney = textWithdrawMoney;
    this.textWithdrawPerson = textWithdrawPerson;
    this.webviewRule = webviewRule;
  }

  /**
   * Satisfies ViewBinding with a narrower ConstraintLayout return type, so callers can use
   * constraint-specific members without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the task layout and binds it. parent may be null only when attachToParent is false,
   * because the attach step dereferences it directly.
   */
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed to false makes the returned view the layout's own root
    // rather than the parent. Passing true would return the parent, which bind would then cast to
    // ConstraintLayout and search in the wrong tree. Passing the parent still lets the inflater
    // build layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    // The attach is done by hand after inflation, so the root gets the parent-derived layout
    // params and still becomes the parent's child when requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws even though the root may already
    // sit in the parent.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a fully populated binding. If any
   * lookup returns null, it throws a NullPointerException naming the first missing id. For
   * example, a layout lacking image_head passes the homeFloatView check, breaks at image_head, and
   * reports that id even if later views are also absent.
   */
  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed; the error path reads it below.
    int id;
    // A labelled block replaces fifty nested ifs. Any failed check breaks straight to the error
    // path after the block. Success leaves only through the return at its end, so control never
    // falls through to the error path.
    missingId: {
      id = R.id.homeFloatView;
      // findChildViewById searches the root's descendants rather than the root itself. Its generic
      // result is cast to the variable's type on assignment, so a view of the wrong class fails
      // here with a ClassCastException rather than the missing-id message.
      HomeFloatView homeFloatView = ViewBindings.findChildViewById(rootView, id);
      // A null result means the inflated tree has no view with this id, which can happen when bind
      // is given a view from a different layout.
      if (homeFloatView == null) {
        break missingId;
      }

      id = R.id.image_head;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.image_rank_tab_day;
      ImageView imageRankTabDay = ViewBindings.findChildViewById(rootView, id);
      if (imageRankTabDay == null) {
        break missingId;
      }

      id = R.id.image_rank_tab_month;
      ImageView imageRankTabMonth = ViewBindings.findChildViewById(rootView, id);
      if (imageRankTabMonth == null) {
        break missingId;
      }

      id = R.id.image_rank_tab_week;
      ImageView imageRankTabWeek = ViewBindings.findChildViewById(rootView, id);
      if (imageRankTabWeek == null) {
        break missingId;
      }

      id = R.id.image_setting;
      ImageView imageSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageSetting == null) {
        break missingId;
      }

      id = R.id.image_task;
      ImageView imageTask = ViewBindings.findChildViewById(rootView, id);
      if (imageTask == null) {
        break missingId;
      }

      id = R.id.image_vip;
      ImageView imageVip = ViewBindings.findChildViewById(rootView, id);
      if (imageVip == null) {
        break missingId;
      }

      id = R.id.image_withdraw;
      ImageView imageWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (imageWithdraw == null) {
        break missingId;
      }

      id = R.id.image_withdraw_rank_title;
      ImageView imageWithdrawRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageWithdrawRankTitle == null) {
        break missingId;
      }

      id = R.id.layout_daily_tab;
      QkLinearLayout layoutDailyTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutDailyTab == null) {
        break missingId;
      }

      id = R.id.layout_frame_rank;
      QkFrameLayout layoutFrameRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrameRank == null) {
        break missingId;
      }

      id = R.id.layout_invite_friend_pop;
      QkFrameLayout layoutInviteFriendPop = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteFriendPop == null) {
        break missingId;
      }

      id = R.id.layout_left;
      QkConstraintLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_left1;
      QkConstraintLayout layoutLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft1 == null) {
        break missingId;
      }

      id = R.id.layout_month_tab;
      QkLinearLayout layoutMonthTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthTab == null) {
        break missingId;
      }

      id = R.id.layout_rank_tab;
      QkLinearLayout layoutRankTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutRankTab == null) {
        break missingId;
      }

      id = R.id.layout_right;
      QkConstraintLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.layout_right1;
      QkConstraintLayout layoutRight1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight1 == null) {
        break missingId;
      }

      id = R.id.layout_rules;
      QkConstraintLayout layoutRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutRules == null) {
        break missingId;
      }

      // The three top-version containers are all required. Layout variants that drop any of them
      // would fail here, at the first absent one.
      id = R.id.layout_task_top_version;
      ConstraintLayout layoutTaskTopVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskTopVersion == null) {
        break missingId;
      }

      id = R.id.layout_task_top_version1;
      ConstraintLayout layoutTaskTopVersion1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskTopVersion1 == null) {
        break missingId;
      }

      id = R.id.layout_task_top_version2;
      ConstraintLayout layoutTaskTopVersion2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskTopVersion2 == null) {
        break missingId;
      }

      id = R.id.layout_weekly_tab;
      QkLinearLayout layoutWeeklyTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeeklyTab == null) {
        break missingId;
      }

      id = R.id.layout_withdraw_record;
      QkConstraintLayout layoutWithdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawRecord == null) {
        break missingId;
      }

      id = R.id.recyclerview_withdraw_rank;
      RecyclerView recyclerviewWithdrawRank = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewWithdrawRank == null) {
        break missingId;
      }

      // The id for the task list mixes underscores and camel case. Its field name follows the
      // generated conversion, so renaming the id in the layout changes the field name too.
      id = R.id.task_recyclerView;
      RecyclerView taskRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_fill_invite_code;
      QkTextView textFillInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (textFillInviteCode == null) {
        break missingId;
      }

      id = R.id.text_invite_code;
      TextView textInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (textInviteCode == null) {
        break missingId;
      }

      id = R.id.text_invite_friend;
      QkTextView textInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (textInviteFriend == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.text_month_withdrawal;
      TextView textMonthWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (textMonthWithdrawal == null) {
        break missingId;
      }

      id = R.id.text_month_withdrawal_key;
      TextView textMonthWithdrawalKey = ViewBindings.findChildViewById(rootView, id);
      if (textMonthWithdrawalKey == null) {
        break missingId;
      }

      id = R.id.text_month_withdrawal_unit;
      TextView textMonthWithdrawalUnit = ViewBindings.findChildViewById(rootView, id);
      if (textMonthWithdrawalUnit == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_pop_tips;
      TextView textPopTips = ViewBindings.findChildViewById(rootView, id);
      if (textPopTips == null) {
        break missingId;
      }

      id = R.id.text_rank_tab_day;
      TextView textRankTabDay = ViewBindings.findChildViewById(rootView, id);
      if (textRankTabDay == null) {
        break missingId;
      }

      id = R.id.text_rank_tab_month;
      TextView textRankTabMonth = ViewBindings.findChildViewById(rootView, id);
      if (textRankTabMonth == null) {
        break missingId;
      }

      id = R.id.text_rank_tab_week;
      TextView textRankTabWeek = ViewBindings.findChildViewById(rootView, id);
      if (textRankTabWeek == null) {
        break missingId;
      }

      id = R.id.text_rules;
      QkTextView textRules = ViewBindings.findChildViewById(rootView, id);
      if (textRules == null) {
        break missingId;
      }

      id = R.id.text_task;
      TextView textTask = ViewBindings.findChildViewById(rootView, id);
      if (textTask == null) {
        break missingId;
      }

      id = R.id.text_task_button;
      QkTextView textTaskButton = ViewBindings.findChildViewById(rootView, id);
      if (textTaskButton == null) {
        break missingId;
      }

      id = R.id.text_total_withdrawal;
      TextView textTotalWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (textTotalWithdrawal == null) {
        break missingId;
      }

      id = R.id.text_total_withdrawal_key;
      TextView textTotalWithdrawalKey = ViewBindings.findChildViewById(rootView, id);
      if (textTotalWithdrawalKey == null) {
        break missingId;
      }

      id = R.id.text_total_withdrawal_unit;
      TextView textTotalWithdrawalUnit = ViewBindings.findChildViewById(rootView, id);
      if (textTotalWithdrawalUnit == null) {
        break missingId;
      }

      id = R.id.text_vip_time;
      TextView textVipTime = ViewBindings.findChildViewById(rootView, id);
      if (textVipTime == null) {
        break missingId;
      }

      id = R.id.text_withdraw_button;
      QkTextView textWithdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (textWithdrawButton == null) {
        break missingId;
      }

      id = R.id.text_withdraw_money;
      TextView textWithdrawMoney = ViewBindings.findChildViewById(rootView, id);
      if (textWithdrawMoney == null) {
        break missingId;
      }

      id = R.id.text_withdraw_person;
      QkTextView textWithdrawPerson = ViewBindings.findChildViewById(rootView, id);
      if (textWithdrawPerson == null) {
        break missingId;
      }

      // Last required lookup. Reaching the constructor call below means all fifty children were
      // found non-null.
      id = R.id.webview_rule;
      WebView webviewRule = ViewBindings.findChildViewById(rootView, id);
      if (webviewRule == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has succeeded. A root
      // of another type would therefore throw a ClassCastException here, not the missing-id error.
      // The argument order mirrors the constructor's parameter list one for one.
      return new FragmentTaskBinding((ConstraintLayout) rootView, homeFloatView, imageHead,
          imageRankTabDay, imageRankTabMonth, imageRankTabWeek, imageSetting, imageTask, imageVip,
          imageWithdraw, imageWithdrawRankTitle, layoutDailyTab, layoutFrameRank,
          layoutInviteFriendPop, layoutLeft, layoutLeft1, layoutMonthTab, layoutRankTab, layoutRight,
          layoutRight1, layoutRules, layoutTaskTopVersion, layoutTaskTopVersion1,
          layoutTaskTopVersion2, layoutWeeklyTab, layoutWithdrawRecord, recyclerviewWithdrawRank,
          taskRecyclerView, textFillInviteCode, textInviteCode, textInviteFriend, textMoney,
          textMonthWithdrawal, textMonthWithdrawalKey, textMonthWithdrawalUnit, textName,
          textPopTips, textRankTabDay, textRankTabMonth, textRankTabWeek, textRules, textTask,
          textTaskButton, textTotalWithdrawal, textTotalWithdrawalKey, textTotalWithdrawalUnit,
          textVipTime, textWithdrawButton, textWithdrawMoney, textWithdrawPerson, webviewRule);
    }
    // Reached only through a break. id still holds the failing lookup's value, and getResourceName
    // turns it into the package:type/entry form, e.g. the package name followed by id/image_head.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch a missing required view see this
    // type and a message that ends with the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
