/*
 * Holds typed references to the views of one inflated welfare-tab layout, so screen code reaches
 * them as fields instead of searching by id each time. A caller either uses inflate, which
 * inflates the layout, optionally adds it to a parent and then hands it to bind, or calls bind
 * directly on a view tree it already has. bind looks up each required id beneath the root in a
 * fixed order and passes the results to the constructor, which stores them in public final fields;
 * getRoot returns the root they were found under. One missing id makes bind throw rather than
 * return a partly filled object, so an instance produced by bind has no null field.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkLinearLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.main.MoreAppsProgressView;
import com.elvolio.xianying.view.JinZhuFloatView;

/**
 * An instance never changes after construction: each field is final and set once, and the class
 * keeps no other state. It holds strong references to the views, so a holder that keeps the
 * binding after the views are discarded also keeps the whole view tree from being collected.
 */
public final class FragmentWelfareTabBinding implements ViewBinding {
  /**
   * The top of the tree. bind stores the view it was given here after casting it to
   * ConstraintLayout, and that cast runs only after all child lookups succeed, so a root of
   * another class fails with ClassCastException only when every id was found.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This and each field after it is found by id beneath the root. The found view must be of the
   * declared class or a subclass, otherwise the assignment in bind throws ClassCastException
   * before any later id is checked.
   */
  @NonNull
  public final LinearLayout bannerIndicator;

  /**
   * This class sets no adapter on the ViewPager2, so it shows no pages until the owning screen
   * supplies one.
   */
  @NonNull
  public final ViewPager2 bannerViewPager;

  /**
   * Declared as the library's QkTextView rather than a plain TextView, so the view carrying this
   * id in the layout must be that class or extend it, or bind fails on the cast.
   */
  @NonNull
  public final QkTextView buttonTaskJinzhu;

  /**
   * Declared as a FrameLayout despite its name. The lookup checks only the class, so any click
   * handling comes from the layout or from the screen code, not from this binding.
   */
  @NonNull
  public final FrameLayout buttonTaskMoreApps;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imageCheckinRule;

  @NonNull
  public final ImageView imageCustomerService;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final ImageView imageRankRewardAvatar;

  @NonNull
  public final ImageView imageRankRewardRule;

  @NonNull
  public final ImageView imageSetting;

  @NonNull
  public final ImageView imageTaskHeaderAvatar;

  @NonNull
  public final ImageView imageTaskInviteGift;

  @NonNull
  public final ImageView imageTaskJinzhu;

  @NonNull
  public final ImageView imageTaskMoreApps;

  @NonNull
  public final ImageView imageWithdrawRankTitle;

  /**
   * A second ConstraintLayout, separate from the root. The lookup in bind searches only beneath
   * the root and never matches the root view itself, so even a root carrying this id would not
   * satisfy it.
   */
  @NonNull
  public final ConstraintLayout layoutBanner;

  /**
   * Several containers below are QkConstraintLayout rather than ConstraintLayout. Changing the
   * class in the layout requires changing the field and constructor parameter types here too, or
   * the cast in bind fails at run time.
   */
  @NonNull
  public final QkConstraintLayout layoutCheckin;

  @NonNull
  public final LinearLayout layoutCheckinDays;

  @NonNull
  public final LinearLayout layoutCustomerService;

  @NonNull
  public final LinearLayout layoutDailyRedPacketProgress;

  /**
   * The daily, weekly, month and last-week tab containers are four unrelated fields. Nothing here
   * groups them, so any notion of which tab is selected has to be kept by the code that uses the
   * binding.
   */
  @NonNull
  public final LinearLayout layoutDailyTab;

  /**
   * FrameLayout stacks its children at the same position, so overlapping children in this banner
   * draw in child order, later ones on top.
   */
  @NonNull
  public final FrameLayout layoutInviteCampaignBanner;

  @NonNull
  public final LinearLayout layoutInviteIncomeRow;

  @NonNull
  public final LinearLayout layoutInviteRows;

  @NonNull
  public final QkConstraintLayout layoutInviteSummary;

  @NonNull
  public final LinearLayout layoutInviteWalletRow;

  @NonNull
  public final LinearLayout layoutLastWeekTab;

  @NonNull
  public final LinearLayout layoutMonthTab;

  @NonNull
  public final QkConstraintLayout layoutRankReward;

  /**
   * The rank tab row is a QkLinearLayout, unlike the plain LinearLayout tab containers. bind
   * checks each id against its own declared class, so the two kinds cannot be swapped in the
   * layout without changing this file.
   */
  @NonNull
  public final QkLinearLayout layoutRankTab;

  @NonNull
  public final QkConstraintLayout layoutTaskInviteGift;

  @NonNull
  public final QkConstraintLayout layoutTaskMoreApps;

  @NonNull
  public final LinearLayout layoutTaskMoreEntry;

  @NonNull
  public final FrameLayout layoutTaskRedPacketBanner;

  @NonNull
  public final QkConstraintLayout layoutTaskVisualHeader;

  @NonNull
  public final LinearLayout layoutWeeklyTab;

  @NonNull
  public final QkConstraintLayout layoutWithdrawRecord;

  /**
   * This class sets no progress or maximum on the bar. It shows whatever the layout declares, with
   * ProgressBar's default range of 0 to 100 if none is given, until the screen code updates it.
   */
  @NonNull
  public final ProgressBar progressDailyRedPacket;

  /**
   * Neither an adapter nor a layout manager is set here. A RecyclerView without a layout manager
   * lays out no items, so the owning screen must supply both before this list shows anything.
   */
  @NonNull
  public final RecyclerView recyclerviewWithdrawRank;

  /**
   * Views nested inside this scroll view are found by the same descendant search as direct
   * children of the root. Depth in the tree does not affect whether a lookup in bind succeeds.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * A HorizontalScrollView accepts at most one direct child, so whatever it scrolls has to sit
   * inside a single container in the layout.
   */
  @NonNull
  public final HorizontalScrollView scrollRankTab;

  @NonNull
  public final FrameLayout taskChallengeHost;

  /**
   * This is a separate RecyclerView from recyclerviewWithdrawRank, with its own id, and it also
   * gets no adapter or layout manager from this class.
   */
  @NonNull
  public final RecyclerView taskChallengeRecycler;

  @NonNull
  public final QkConstraintLayout taskJinzhuEntry;

  /**
   * Declared with this app's JinZhuFloatView class. bind only checks that the found view can be
   * cast to it and calls no method on it.
   */
  @NonNull
  public final JinZhuFloatView taskJinzhuView;

  @NonNull
  public final QkTextView textCheckinAction;

  @NonNull
  public final TextView textCheckinDesc;

  @NonNull
  public final TextView textCheckinRound;

  @NonNull
  public final TextView textCheckinTitle;

  @NonNull
  public final TextView textCustomerService;

  /**
   * This text and the progress bar above are independent views. Nothing here keeps them in step,
   * so updating one leaves the other unchanged.
   */
  @NonNull
  public final TextView textDailyRedPacketProgress;

  @NonNull
  public final QkTextView textFillInviteCode;

  @NonNull
  public final QkTextView textInviteAction;

  @NonNull
  public final TextView textInviteActive;

  @NonNull
  public final TextView textInviteCode;

  @NonNull
  public final QkTextView textInviteFriend;

  @NonNull
  public final TextView textInviteGreeting;

  @NonNull
  public final TextView textInviteIncomeRow;

  @NonNull
  public final TextView textInviteIncomeValue;

  @NonNull
  public final TextView textInviteToday;

  @NonNull
  public final TextView textInviteTotal;

  @NonNull
  public final QkTextView textInviteWallet;

  @NonNull
  public final TextView textInviteWalletRow;

  @NonNull
  public final TextView textInviteWalletValue;

  /**
   * textName and textTaskHeaderName are different views with different ids, so setting one does
   * not change the other.
   */
  @NonNull
  public final TextView textName;

  @NonNull
  public final QkTextView textRankRewardClaim;

  @NonNull
  public final TextView textRankRewardDesc;

  @NonNull
  public final TextView textRankRewardTitle;

  /**
   * These four rank-tab labels are plain TextViews, one for each of the four tab containers. This
   * binding does not link a label to its container beyond both being found under the same root.
   */
  @NonNull
  public final TextView textRankTabDay;

  @NonNull
  public final TextView textRankTabLastWeek;

  @NonNull
  public final TextView textRankTabMonth;

  @NonNull
  public final TextView textRankTabWeek;

  @NonNull
  public final TextView textTaskCheckinEntry;

  @NonNull
  public final TextView textTaskHeaderCash;

  @NonNull
  public final TextView textTaskHeaderChallenge;

  @NonNull
  public final TextView textTaskHeaderHint;

  @NonNull
  public final TextView textTaskHeaderName;

  @NonNull
  public final QkTextView textTaskInviteGiftArrow;

  @NonNull
  public final TextView textTaskInviteGiftDesc;

  @NonNull
  public final TextView textTaskInviteGiftTitle;

  @NonNull
  public final TextView textTaskJinzhuDesc;

  @NonNull
  public final TextView textTaskJinzhuTitle;

  @NonNull
  public final TextView textTaskMoreAppsDesc;

  @NonNull
  public final TextView textTaskMoreAppsDownload;

  @NonNull
  public final TextView textTaskMoreAppsInstall;

  @NonNull
  public final TextView textTaskMoreAppsTitle;

  @NonNull
  public final TextView textTaskRankEntry;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final QkTextView textWithdrawPerson;

  /**
   * Declared as a plain View, so any view class carrying this id satisfies the lookup. Only its
   * presence is checked.
   */
  @NonNull
  public final View viewCheckinAccent;

  @NonNull
  public final View viewRankRewardClaimOverlay;

  /**
   * Declared with this app's MoreAppsProgressView class. As with the other custom types, the
   * layout must use that class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final MoreAppsProgressView viewTaskMoreAppsProgress;

  /**
   * Stores each argument in the field of the same name and checks nothing. The NonNull annotations
   * are not enforced at run time, so a direct caller passing null gets a null field. bind calls
   * this constructor only after every lookup has returned a view.
   */
  public FragmentWelfareTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerIndicator, @NonNull ViewPager2 bannerViewPager,
      @NonNull QkTextView buttonTaskJinzhu, @NonNull FrameLayout buttonTaskMoreApps,
      @NonNull ImageView imageBg, @NonNull ImageView imageCheckinRule,
      @NonNull ImageView imageCustomerService, @NonNull ImageView imageHead,
      @NonNull ImageView imageRankRewardAvatar, @NonNull ImageView imageRankRewardRule,
      @NonNull ImageView imageSetting, @NonNull ImageView imageTaskHeaderAvatar,
      @NonNull ImageView imageTaskInviteGift, @NonNull ImageView imageTaskJinzhu,
      @NonNull ImageView imageTaskMoreApps, @NonNull ImageView imageWithdrawRankTitle,
      @NonNull ConstraintLayout layoutBanner, @NonNull QkConstraintLayout layoutCheckin,
      @NonNull LinearLayout layoutCheckinDays, @NonNull LinearLayout layoutCustomerService,
      @NonNull LinearLayout layoutDailyRedPacketProgress, @NonNull LinearLayout layoutDailyTab,
      @NonNull FrameLayout layoutInviteCampaignBanner,
      @NonNull LinearLayout layoutInviteIncomeRow, @NonNull LinearLayout layoutInviteRows,
      @NonNull QkConstraintLayout layoutInviteSummary,
      @NonNull LinearLayout layoutInviteWalletRow, @NonNull LinearLayout layoutLastWeekTab,
      @NonNull LinearLayout layoutMonthTab, @NonNull QkConstraintLayout layoutRankReward,
      @NonNull QkLinearLayout layoutRankTab, @NonNull QkConstraintLayout layoutTaskInviteGift,
      @NonNull QkConstraintLayout layoutTaskMoreApps, @NonNull LinearLayout layoutTaskMoreEntry,
      @NonNull FrameLayout layoutTaskRedPacketBanner,
      @NonNull QkConstraintLayout layoutTaskVisualHeader, @NonNull LinearLayout layoutWeeklyTab,
      @NonNull QkConstraintLayout layoutWithdrawRecord,
      @NonNull ProgressBar progressDailyRedPacket, @NonNull RecyclerView recyclerviewWithdrawRank,
      @NonNull NestedScrollView scrollContent, @NonNull HorizontalScrollView scrollRankTab,
      @NonNull FrameLayout taskChallengeHost, @NonNull RecyclerView taskChallengeRecycler,
      @NonNull QkConstraintLayout taskJinzhuEntry, @NonNull JinZhuFloatView taskJinzhuView,
      @NonNull QkTextView textCheckinAction, @NonNull TextView textCheckinDesc,
      @NonNull TextView textCheckinRound, @NonNull TextView textCheckinTitle,
      @NonNull TextView textCustomerService, @NonNull TextView textDailyRedPacketProgress,
      @NonNull QkTextView textFillInviteCode, @NonNull QkTextView textInviteAction,
      @NonNull TextView textInviteActive, @NonNull TextView textInviteCode,
      @NonNull QkTextView textInviteFriend, @NonNull TextView textInviteGreeting,
      @NonNull TextView textInviteIncomeRow, @NonNull TextView textInviteIncomeValue,
      @NonNull TextView textInviteToday, @NonNull TextView textInviteTotal,
      @NonNull QkTextView textInviteWallet, @NonNull TextView textInviteWalletRow,
      @NonNull TextView textInviteWalletValue, @NonNull TextView textName,
      @NonNull QkTextView textRankRewardClaim, @NonNull TextView textRankRewardDesc,
      @NonNull TextView textRankRewardTitle, @NonNull TextView textRankTabDay,
      @NonNull TextView textRankTabLastWeek, @NonNull TextView textRankTabMonth,
      @NonNull TextView textRankTabWeek, @NonNull TextView textTaskCheckinEntry,
      @NonNull TextView textTaskHeaderCash, @NonNull TextView textTaskHeaderChallenge,
      @NonNull TextView textTaskHeaderHint, @NonNull TextView textTaskHeaderName,
      @NonNull QkTextView textTaskInviteGiftArrow, @NonNull TextView textTaskInviteGiftDesc,
      @NonNull TextView textTaskInviteGiftTitle, @NonNull TextView textTaskJinzhuDesc,
      @NonNull TextView textTaskJinzhuTitle, @NonNull TextView textTaskMoreAppsDesc,
      @NonNull TextView textTaskMoreAppsDownload, @NonNull TextView textTaskMoreAppsInstall,
      @NonNull TextView textTaskMoreAppsTitle, @NonNull TextView textTaskRankEntry,
      @NonNull TextView textTitle, @NonNull QkTextView textWithdrawPerson,
      @NonNull View viewCheckinAccent, @NonNull View viewRankRewardClaimOverlay,
      @NonNull MoreAppsProgressView viewTaskMoreAppsProgress) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerViewPager = bannerViewPager;
    this.buttonTaskJinzhu = buttonTaskJinzhu;
    this.buttonTaskMoreApps = buttonTaskMoreApps;
    this.imageBg = imageBg;
    this.imageCheckinRule = imageCheckinRule;
    this.imageCustomerService = imageCustomerService;
    this.imageHead = imageHead;
    this.imageRankRewardAvatar = imageRankRewardAvatar;
    this.imageRankRewardRule = imageRankRewardRule;
    this.imageSetting = imageSetting;
    this.imageTaskHeaderAvatar = imageTaskHeaderAvatar;
    this.imageTaskInviteGift = imageTaskInviteGift;
    this.imageTaskJinzhu = imageTaskJinzhu;
    this.imageTaskMoreApps = imageTaskMoreApps;
    this.imageWithdrawRankTitle = imageWithdrawRankTitle;
    this.layoutBanner = layoutBanner;
    this.layoutCheckin = layoutCheckin;
    this.layoutCheckinDays = layoutCheckinDays;
    this.layoutCustomerService = layoutCustomerService;
    this.layoutDailyRedPacketProgress = layoutDailyRedPacketProgress;
    this.layoutDailyTab = layoutDailyTab;
    this.layoutInviteCampaignBanner = layoutInviteCampaignBanner;
    this.layoutInviteIncomeRow = layoutInviteIncomeRow;
    this.layoutInviteRows = layoutInviteRows;
    this.layoutInviteSummary = layoutInviteSummary;
    this.layoutInviteWalletRow = layoutInviteWalletRow;
    this.layoutLastWeekTab = layoutLastWeekTab;
    this.layoutMonthTab = layoutMonthTab;
    this.layoutRankReward = layoutRankReward;
    this.layoutRankTab = layoutRankTab;
    this.layoutTaskInviteGift = layoutTaskInviteGift;
    this.layoutTaskMoreApps = layoutTaskMoreApps;
    this.layoutTaskMoreEntry = layoutTaskMoreEntry;
    this.layoutTaskRedPacketBanner = layoutTaskRedPacketBanner;
    this.layoutTaskVisualHeader = layoutTaskVisualHeader;
    this.layoutWeeklyTab = layoutWeeklyTab;
    this.layoutWithdrawRecord = layoutWithdrawRecord;
    this.progressDailyRedPacket = progressDailyRedPacket;
    this.recyclerviewWithdrawRank = recyclerviewWithdrawRank;
    this.scrollContent = scrollContent;
    this.scrollRankTab = scrollRankTab;
    this.taskChallengeHost = taskChallengeHost;
    this.taskChallengeRecycler = taskChallengeRecycler;
    this.taskJinzhuEntry = taskJinzhuEntry;
    this.taskJinzhuView = taskJinzhuView;
    this.textCheckinAction = textCheckinAction;
    this.textCheckinDesc = textCheckinDesc;
    this.textCheckinRound = textCheckinRound;
    this.textCheckinTitle = textCheckinTitle;
    this.textCustomerService = textCustomerService;
    this.textDailyRedPacketProgress = textDailyRedPacketProgress;
    this.textFillInviteCode = textFillInviteCode;
    this.textInviteAction = textInviteAction;
    this.textInviteActive = textInviteActive;
    this.textInviteCode = textInviteCode;
    this.textInviteFriend = textInviteFriend;
    this.textInviteGreeting = textInviteGreeting;
    this.textInviteIncomeRow = textInviteIncomeRow;
    this.textInviteIncomeValue = textInviteIncomeValue;
    this.textInviteToday = textInviteToday;
    this.textInviteTotal = textInviteTotal;
    this.textInviteWallet = textInviteWallet;
    this.textInviteWalletRow = textInviteWalletRow;
    this.textInviteWalletValue = textInviteWalletValue;
    this.textName = textName;
    this.textRankRewardClaim = textRankRewardClaim;
    this.textRankRewardDesc = textRankRewardDesc;
    this.textRankRewardTitle = textRankRewardTitle;
    this.textRankTabDay = textRankTabDay;
    this.textRankTabLastWeek = textRankTabLastWeek;
    this.textRankTabMonth = textRankTabMonth;
    this.textRankTabWeek = textRankTabWeek;
    this.textTaskCheckinEntry = textTaskCheckinEntry;
    this.textTaskHeaderCash = textTaskHeaderCash;
    this.textTaskHeaderChallenge = textTaskHeaderChallenge;
    this.textTaskHeaderHint = textTaskHeaderHint;
    this.textTaskHeaderName = textTaskHeaderName;
    this.textTaskInviteGiftArrow = textTaskInviteGiftArrow;
    this.textTaskInviteGiftDesc = textTaskInviteGiftDesc;
    this.textTaskInviteGiftTitle = textTaskInviteGiftTitle;
    this.textTaskJinzhuDesc = textTaskJinzhuDesc;
    this.textTaskJinzhuTitle = textTaskJinzhuTitle;
    this.textTaskMoreAppsDesc = textTaskMoreAppsDesc;
    this.textTaskMoreAppsDownload = textTaskMoreAppsDownload;
    this.textTaskMoreAppsInstall = textTaskMoreAppsInstall;
    this.textTaskMoreAppsTitle = textTaskMoreAppsTitle;
    this.textTaskRankEntry = textTaskRankEntry;
    this.textTitle = textTitle;
    this.textWithdrawPerson = textWithdrawPerson;
    this.viewCheckinAccent = viewCheckinAccent;
    this.viewRankRewardClaimOverlay = viewRankRewardClaimOverlay;
    this.viewTaskMoreAppsProgress = viewTaskMoreAppsProgress;
  }

  /**
   * Implements ViewBinding. Narrowing the return type to ConstraintLayout is a legal covariant
   * override, so callers get the concrete type without a cast, and it is the same object passed to
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one call. parent may be null only when attachToParent is
   * false; with true and a null parent, parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentWelfareTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the last argument the inflater uses parent only to build layout params for the
    // root and returns the root itself. Passing true would return the parent instead, which bind
    // could not cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_welfare_tab, parent, false);
    // The root is added to the parent before bind runs. If a required child turns out to be
    // missing, the exception from bind leaves the root already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose descendants carry the expected ids and classes, whether it was just
   * inflated or obtained another way. It returns a new binding each call, so binding the same tree
   * twice gives two objects referring to the same views.
   */
  @NonNull
  public static FragmentWelfareTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends the search.
    int id;
    // id is declared before the labeled block so that after a break it still holds the id whose
    // lookup failed, for the error below. The label and the later String local share a name, which
    // Java allows because labels and variables are separate namespaces.
    missingId: {
      // findChildViewById returns null when rootView is not a ViewGroup. It otherwise searches
      // each child with findViewById and casts the result to this local's type at the call site.
      // So a non-ViewGroup root fails here, on the first id, and is reported as missing
      // banner_indicator.
      id = R.id.banner_indicator;
      LinearLayout bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      // If two descendants share an id, findViewById returns the first one met while walking the
      // children in order, so only that copy is bound and the other stays unreachable through this
      // class.
      id = R.id.banner_view_pager;
      ViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.button_task_jinzhu;
      QkTextView buttonTaskJinzhu = ViewBindings.findChildViewById(rootView, id);
      if (buttonTaskJinzhu == null) {
        break missingId;
      }

      id = R.id.button_task_more_apps;
      FrameLayout buttonTaskMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (buttonTaskMoreApps == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order of their names, and this order decides only which
      // one is reported when several are missing. For example, with both image_bg and text_title
      // absent, the error names image_bg because it is checked first.
      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.image_checkin_rule;
      ImageView imageCheckinRule = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckinRule == null) {
        break missingId;
      }

      id = R.id.image_customer_service;
      ImageView imageCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (imageCustomerService == null) {
        break missingId;
      }

      id = R.id.image_head;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.image_rank_reward_avatar;
      ImageView imageRankRewardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageRankRewardAvatar == null) {
        break missingId;
      }

      id = R.id.image_rank_reward_rule;
      ImageView imageRankRewardRule = ViewBindings.findChildViewById(rootView, id);
      if (imageRankRewardRule == null) {
        break missingId;
      }

      id = R.id.image_setting;
      ImageView imageSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageSetting == null) {
        break missingId;
      }

      id = R.id.image_task_header_avatar;
      ImageView imageTaskHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageTaskHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.image_task_invite_gift;
      ImageView imageTaskInviteGift = ViewBindings.findChildViewById(rootView, id);
      if (imageTaskInviteGift == null) {
        break missingId;
      }

      id = R.id.image_task_jinzhu;
      ImageView imageTaskJinzhu = ViewBindings.findChildViewById(rootView, id);
      if (imageTaskJinzhu == null) {
        break missingId;
      }

      id = R.id.image_task_more_apps;
      ImageView imageTaskMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (imageTaskMoreApps == null) {
        break missingId;
      }

      id = R.id.image_withdraw_rank_title;
      ImageView imageWithdrawRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageWithdrawRankTitle == null) {
        break missingId;
      }

      // A ConstraintLayout like the root, but found only among the root's descendants. If the
      // layout dropped this id and put it on the root instead, this lookup would return null and
      // bind would throw.
      id = R.id.layout_banner;
      ConstraintLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      // The lookup returns the view under its declared type through an unchecked generic cast. If
      // the layout puts a plain ConstraintLayout under this id, the failure is a
      // ClassCastException here, not the missing-view exception below.
      id = R.id.layout_checkin;
      QkConstraintLayout layoutCheckin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckin == null) {
        break missingId;
      }

      id = R.id.layout_checkin_days;
      LinearLayout layoutCheckinDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckinDays == null) {
        break missingId;
      }

      id = R.id.layout_customer_service;
      LinearLayout layoutCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerService == null) {
        break missingId;
      }

      id = R.id.layout_daily_red_packet_progress;
      LinearLayout layoutDailyRedPacketProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDailyRedPacketProgress == null) {
        break missingId;
      }

      id = R.id.layout_daily_tab;
      LinearLayout layoutDailyTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutDailyTab == null) {
        break missingId;
      }

      id = R.id.layout_invite_campaign_banner;
      FrameLayout layoutInviteCampaignBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteCampaignBanner == null) {
        break missingId;
      }

      id = R.id.layout_invite_income_row;
      LinearLayout layoutInviteIncomeRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteIncomeRow == null) {
        break missingId;
      }

      id = R.id.layout_invite_rows;
      LinearLayout layoutInviteRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteRows == null) {
        break missingId;
      }

      id = R.id.layout_invite_summary;
      QkConstraintLayout layoutInviteSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteSummary == null) {
        break missingId;
      }

      id = R.id.layout_invite_wallet_row;
      LinearLayout layoutInviteWalletRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteWalletRow == null) {
        break missingId;
      }

      id = R.id.layout_last_week_tab;
      LinearLayout layoutLastWeekTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastWeekTab == null) {
        break missingId;
      }

      id = R.id.layout_month_tab;
      LinearLayout layoutMonthTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthTab == null) {
        break missingId;
      }

      id = R.id.layout_rank_reward;
      QkConstraintLayout layoutRankReward = ViewBindings.findChildViewById(rootView, id);
      if (layoutRankReward == null) {
        break missingId;
      }

      // The rank tab row is found wherever it sits beneath the root. Being inside the horizontal
      // scroll view does not hide it from the search.
      id = R.id.layout_rank_tab;
      QkLinearLayout layoutRankTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutRankTab == null) {
        break missingId;
      }

      id = R.id.layout_task_invite_gift;
      QkConstraintLayout layoutTaskInviteGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskInviteGift == null) {
        break missingId;
      }

      id = R.id.layout_task_more_apps;
      QkConstraintLayout layoutTaskMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskMoreApps == null) {
        break missingId;
      }

      id = R.id.layout_task_more_entry;
      LinearLayout layoutTaskMoreEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskMoreEntry == null) {
        break missingId;
      }

      id = R.id.layout_task_red_packet_banner;
      FrameLayout layoutTaskRedPacketBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskRedPacketBanner == null) {
        break missingId;
      }

      id = R.id.layout_task_visual_header;
      QkConstraintLayout layoutTaskVisualHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskVisualHeader == null) {
        break missingId;
      }

      id = R.id.layout_weekly_tab;
      LinearLayout layoutWeeklyTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeeklyTab == null) {
        break missingId;
      }

      id = R.id.layout_withdraw_record;
      QkConstraintLayout layoutWithdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawRecord == null) {
        break missingId;
      }

      id = R.id.progress_daily_red_packet;
      ProgressBar progressDailyRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (progressDailyRedPacket == null) {
        break missingId;
      }

      id = R.id.recyclerview_withdraw_rank;
      RecyclerView recyclerviewWithdrawRank = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewWithdrawRank == null) {
        break missingId;
      }

      // Most views bound after this may sit inside this scroll view in the layout. Because
      // findViewById searches recursively, their lookups still start from rootView and do not
      // depend on this one.
      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.scroll_rank_tab;
      HorizontalScrollView scrollRankTab = ViewBindings.findChildViewById(rootView, id);
      if (scrollRankTab == null) {
        break missingId;
      }

      id = R.id.task_challenge_host;
      FrameLayout taskChallengeHost = ViewBindings.findChildViewById(rootView, id);
      if (taskChallengeHost == null) {
        break missingId;
      }

      id = R.id.task_challenge_recycler;
      RecyclerView taskChallengeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (taskChallengeRecycler == null) {
        break missingId;
      }

      id = R.id.task_jinzhu_entry;
      QkConstraintLayout taskJinzhuEntry = ViewBindings.findChildViewById(rootView, id);
      if (taskJinzhuEntry == null) {
        break missingId;
      }

      // This view's constructor already ran while the layout was inflated. So an error while
      // creating it surfaces in inflate, before bind starts, and never as a missing-id exception
      // here.
      id = R.id.task_jinzhu_view;
      JinZhuFloatView taskJinzhuView = ViewBindings.findChildViewById(rootView, id);
      if (taskJinzhuView == null) {
        break missingId;
      }

      id = R.id.text_checkin_action;
      QkTextView textCheckinAction = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinAction == null) {
        break missingId;
      }

      id = R.id.text_checkin_desc;
      TextView textCheckinDesc = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinDesc == null) {
        break missingId;
      }

      id = R.id.text_checkin_round;
      TextView textCheckinRound = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinRound == null) {
        break missingId;
      }

      id = R.id.text_checkin_title;
      TextView textCheckinTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinTitle == null) {
        break missingId;
      }

      id = R.id.text_customer_service;
      TextView textCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (textCustomerService == null) {
        break missingId;
      }

      id = R.id.text_daily_red_packet_progress;
      TextView textDailyRedPacketProgress = ViewBindings.findChildViewById(rootView, id);
      if (textDailyRedPacketProgress == null) {
        break missingId;
      }

      id = R.id.text_fill_invite_code;
      QkTextView textFillInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (textFillInviteCode == null) {
        break missingId;
      }

      id = R.id.text_invite_action;
      QkTextView textInviteAction = ViewBindings.findChildViewById(rootView, id);
      if (textInviteAction == null) {
        break missingId;
      }

      id = R.id.text_invite_active;
      TextView textInviteActive = ViewBindings.findChildViewById(rootView, id);
      if (textInviteActive == null) {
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

      id = R.id.text_invite_greeting;
      TextView textInviteGreeting = ViewBindings.findChildViewById(rootView, id);
      if (textInviteGreeting == null) {
        break missingId;
      }

      id = R.id.text_invite_income_row;
      TextView textInviteIncomeRow = ViewBindings.findChildViewById(rootView, id);
      if (textInviteIncomeRow == null) {
        break missingId;
      }

      id = R.id.text_invite_income_value;
      TextView textInviteIncomeValue = ViewBindings.findChildViewById(rootView, id);
      if (textInviteIncomeValue == null) {
        break missingId;
      }

      id = R.id.text_invite_today;
      TextView textInviteToday = ViewBindings.findChildViewById(rootView, id);
      if (textInviteToday == null) {
        break missingId;
      }

      id = R.id.text_invite_total;
      TextView textInviteTotal = ViewBindings.findChildViewById(rootView, id);
      if (textInviteTotal == null) {
        break missingId;
      }

      id = R.id.text_invite_wallet;
      QkTextView textInviteWallet = ViewBindings.findChildViewById(rootView, id);
      if (textInviteWallet == null) {
        break missingId;
      }

      id = R.id.text_invite_wallet_row;
      TextView textInviteWalletRow = ViewBindings.findChildViewById(rootView, id);
      if (textInviteWalletRow == null) {
        break missingId;
      }

      id = R.id.text_invite_wallet_value;
      TextView textInviteWalletValue = ViewBindings.findChildViewById(rootView, id);
      if (textInviteWalletValue == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_rank_reward_claim;
      QkTextView textRankRewardClaim = ViewBindings.findChildViewById(rootView, id);
      if (textRankRewardClaim == null) {
        break missingId;
      }

      id = R.id.text_rank_reward_desc;
      TextView textRankRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (textRankRewardDesc == null) {
        break missingId;
      }

      id = R.id.text_rank_reward_title;
      TextView textRankRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRankRewardTitle == null) {
        break missingId;
      }

      id = R.id.text_rank_tab_day;
      TextView textRankTabDay = ViewBindings.findChildViewById(rootView, id);
      if (textRankTabDay == null) {
        break missingId;
      }

      id = R.id.text_rank_tab_last_week;
      TextView textRankTabLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (textRankTabLastWeek == null) {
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

      id = R.id.text_task_checkin_entry;
      TextView textTaskCheckinEntry = ViewBindings.findChildViewById(rootView, id);
      if (textTaskCheckinEntry == null) {
        break missingId;
      }

      id = R.id.text_task_header_cash;
      TextView textTaskHeaderCash = ViewBindings.findChildViewById(rootView, id);
      if (textTaskHeaderCash == null) {
        break missingId;
      }

      id = R.id.text_task_header_challenge;
      TextView textTaskHeaderChallenge = ViewBindings.findChildViewById(rootView, id);
      if (textTaskHeaderChallenge == null) {
        break missingId;
      }

      id = R.id.text_task_header_hint;
      TextView textTaskHeaderHint = ViewBindings.findChildViewById(rootView, id);
      if (textTaskHeaderHint == null) {
        break missingId;
      }

      id = R.id.text_task_header_name;
      TextView textTaskHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (textTaskHeaderName == null) {
        break missingId;
      }

      id = R.id.text_task_invite_gift_arrow;
      QkTextView textTaskInviteGiftArrow = ViewBindings.findChildViewById(rootView, id);
      if (textTaskInviteGiftArrow == null) {
        break missingId;
      }

      id = R.id.text_task_invite_gift_desc;
      TextView textTaskInviteGiftDesc = ViewBindings.findChildViewById(rootView, id);
      if (textTaskInviteGiftDesc == null) {
        break missingId;
      }

      id = R.id.text_task_invite_gift_title;
      TextView textTaskInviteGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTaskInviteGiftTitle == null) {
        break missingId;
      }

      id = R.id.text_task_jinzhu_desc;
      TextView textTaskJinzhuDesc = ViewBindings.findChildViewById(rootView, id);
      if (textTaskJinzhuDesc == null) {
        break missingId;
      }

      id = R.id.text_task_jinzhu_title;
      TextView textTaskJinzhuTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTaskJinzhuTitle == null) {
        break missingId;
      }

      id = R.id.text_task_more_apps_desc;
      TextView textTaskMoreAppsDesc = ViewBindings.findChildViewById(rootView, id);
      if (textTaskMoreAppsDesc == null) {
        break missingId;
      }

      id = R.id.text_task_more_apps_download;
      TextView textTaskMoreAppsDownload = ViewBindings.findChildViewById(rootView, id);
      if (textTaskMoreAppsDownload == null) {
        break missingId;
      }

      id = R.id.text_task_more_apps_install;
      TextView textTaskMoreAppsInstall = ViewBindings.findChildViewById(rootView, id);
      if (textTaskMoreAppsInstall == null) {
        break missingId;
      }

      id = R.id.text_task_more_apps_title;
      TextView textTaskMoreAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTaskMoreAppsTitle == null) {
        break missingId;
      }

      id = R.id.text_task_rank_entry;
      TextView textTaskRankEntry = ViewBindings.findChildViewById(rootView, id);
      if (textTaskRankEntry == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_withdraw_person;
      QkTextView textWithdrawPerson = ViewBindings.findChildViewById(rootView, id);
      if (textWithdrawPerson == null) {
        break missingId;
      }

      // Any view class passes this lookup, because the local is typed as View and the cast cannot
      // fail.
      id = R.id.view_checkin_accent;
      View viewCheckinAccent = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckinAccent == null) {
        break missingId;
      }

      id = R.id.view_rank_reward_claim_overlay;
      View viewRankRewardClaimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewRankRewardClaimOverlay == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means every required lookup returned a
      // view of its declared type.
      id = R.id.view_task_more_apps_progress;
      MoreAppsProgressView viewTaskMoreAppsProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskMoreAppsProgress == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Many share a type, such as
      // ImageView or TextView, so swapping two of the same type would still compile and quietly
      // bind each field to the other view.
      return new FragmentWelfareTabBinding((ConstraintLayout) rootView, bannerIndicator,
          bannerViewPager, buttonTaskJinzhu, buttonTaskMoreApps, imageBg, imageCheckinRule,
          imageCustomerService, imageHead, imageRankRewardAvatar, imageRankRewardRule, imageSetting,
          imageTaskHeaderAvatar, imageTaskInviteGift, imageTaskJinzhu, imageTaskMoreApps,
          imageWithdrawRankTitle, layoutBanner, layoutCheckin, layoutCheckinDays,
          layoutCustomerService, layoutDailyRedPacketProgress, layoutDailyTab,
          layoutInviteCampaignBanner, layoutInviteIncomeRow, layoutInviteRows, layoutInviteSummary,
          layoutInviteWalletRow, layoutLastWeekTab, layoutMonthTab, layoutRankReward, layoutRankTab,
          layoutTaskInviteGift, layoutTaskMoreApps, layoutTaskMoreEntry, layoutTaskRedPacketBanner,
          layoutTaskVisualHeader, layoutWeeklyTab, layoutWithdrawRecord, progressDailyRedPacket,
          recyclerviewWithdrawRank, scrollContent, scrollRankTab, taskChallengeHost,
          taskChallengeRecycler, taskJinzhuEntry, taskJinzhuView, textCheckinAction, textCheckinDesc,
          textCheckinRound, textCheckinTitle, textCustomerService, textDailyRedPacketProgress,
          textFillInviteCode, textInviteAction, textInviteActive, textInviteCode, textInviteFriend,
          textInviteGreeting, textInviteIncomeRow, textInviteIncomeValue, textInviteToday,
          textInviteTotal, textInviteWallet, textInviteWalletRow, textInviteWalletValue, textName,
          textRankRewardClaim, textRankRewardDesc, textRankRewardTitle, textRankTabDay,
          textRankTabLastWeek, textRankTabMonth, textRankTabWeek, textTaskCheckinEntry,
          textTaskHeaderCash, textTaskHeaderChallenge, textTaskHeaderHint, textTaskHeaderName,
          textTaskInviteGiftArrow, textTaskInviteGiftDesc, textTaskInviteGiftTitle,
          textTaskJinzhuDesc, textTaskJinzhuTitle, textTaskMoreAppsDesc, textTaskMoreAppsDownload,
          textTaskMoreAppsInstall, textTaskMoreAppsTitle, textTaskRankEntry, textTitle,
          textWithdrawPerson, viewCheckinAccent, viewRankRewardClaimOverlay,
          viewTaskMoreAppsProgress);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // it into a name of the form package:type/entry. It throws Resources.NotFoundException instead
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so no partly built binding escapes. The message ends with
    // the resource name from the previous line rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
