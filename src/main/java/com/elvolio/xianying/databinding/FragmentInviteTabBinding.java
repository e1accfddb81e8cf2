/*
 * Binds the invite tab layout: a NestedScrollView root and fourteen TextViews that show balances,
 * invite code and counts, or serve as entries. Unlike the dialog bindings, it offers only the
 * three-argument inflate, which inflates without attaching and adds the root to parent itself when
 * asked. bind looks the views up in alphabetical order of their ids and throws a
 * NullPointerException naming the first one it cannot find. Otherwise it returns a binding whose
 * final fields hold every view.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;

/**
 * Binding for R.layout.fragment_invite_tab, the invite tab: balances, the invite code, the invite
 * counts and the entries that open the friend list, the wallet pages and the poster.
 */
public final class FragmentInviteTabBinding implements ViewBinding {
  /**
   * A NestedScrollView accepts only one direct child, so the fourteen texts sit inside that child;
   * the lookups in bind search beneath the root.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView activeCountText;

  @NonNull
  public final TextView balanceText;

  /**
   * Like every entry here it is a plain TextView, and this class attaches no listeners to any of
   * them.
   */
  @NonNull
  public final TextView copyCodeButton;

  @NonNull
  public final TextView friendIncomeText;

  @NonNull
  public final TextView friendListEntry;

  @NonNull
  public final TextView friendTotalText;

  @NonNull
  public final TextView halfYearInviteText;

  @NonNull
  public final TextView incomeDetailEntry;

  @NonNull
  public final TextView inviteCodeText;

  @NonNull
  public final TextView inviteWalletEntry;

  @NonNull
  public final TextView posterEntry;

  @NonNull
  public final TextView todayInviteText;

  @NonNull
  public final TextView walletBalanceText;

  @NonNull
  public final TextView yesterdayInviteText;

  public FragmentInviteTabBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView activeCountText, @NonNull TextView balanceText,
      @NonNull TextView copyCodeButton, @NonNull TextView friendIncomeText,
      @NonNull TextView friendListEntry, @NonNull TextView friendTotalText,
      @NonNull TextView halfYearInviteText, @NonNull TextView incomeDetailEntry,
      @NonNull TextView inviteCodeText, @NonNull TextView inviteWalletEntry,
      @NonNull TextView posterEntry, @NonNull TextView todayInviteText,
      @NonNull TextView walletBalanceText, @NonNull TextView yesterdayInviteText) {
    this.rootView = rootView;
    this.activeCountText = activeCountText;
    this.balanceText = balanceText;
    this.copyCodeButton = copyCodeButton;
    this.friendIncomeText = friendIncomeText;
    this.friendListEntry = friendListEntry;
    this.friendTotalText = friendTotalText;
    this.halfYearInviteText = halfYearInviteText;
    this.incomeDetailEntry = incomeDetailEntry;
    this.inviteCodeText = inviteCodeText;
    this.inviteWalletEntry = inviteWalletEntry;
    this.posterEntry = posterEntry;
    this.todayInviteText = todayInviteText;
    this.walletBalanceText = walletBalanceText;
    this.yesterdayInviteText = yesterdayInviteText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The only inflate here, so callers who want an unattached root pass null and false explicitly;
   * with null the root's layout_ attributes are dropped.
   */
  @NonNull
  public static FragmentInviteTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for parent while the
    // attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_invite_tab, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break from this labeled block skips the return, leaving id set to the lookup that failed.
    missingId: {
      // The lookups run in alphabetical order of id name. So if poster_entry and balance_text are
      // both missing, the message names balance_text, because it is looked up first.
      id = R.id.active_count_text;
      TextView activeCountText = ViewBindings.findChildViewById(rootView, id);
      if (activeCountText == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.copy_code_button;
      TextView copyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (copyCodeButton == null) {
        break missingId;
      }

      id = R.id.friend_income_text;
      TextView friendIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (friendIncomeText == null) {
        break missingId;
      }

      id = R.id.friend_list_entry;
      TextView friendListEntry = ViewBindings.findChildViewById(rootView, id);
      if (friendListEntry == null) {
        break missingId;
      }

      id = R.id.friend_total_text;
      TextView friendTotalText = ViewBindings.findChildViewById(rootView, id);
      if (friendTotalText == null) {
        break missingId;
      }

      id = R.id.half_year_invite_text;
      TextView halfYearInviteText = ViewBindings.findChildViewById(rootView, id);
      if (halfYearInviteText == null) {
        break missingId;
      }

      id = R.id.income_detail_entry;
      TextView incomeDetailEntry = ViewBindings.findChildViewById(rootView, id);
      if (incomeDetailEntry == null) {
        break missingId;
      }

      id = R.id.invite_code_text;
      TextView inviteCodeText = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeText == null) {
        break missingId;
      }

      id = R.id.invite_wallet_entry;
      TextView inviteWalletEntry = ViewBindings.findChildViewById(rootView, id);
      if (inviteWalletEntry == null) {
        break missingId;
      }

      id = R.id.poster_entry;
      TextView posterEntry = ViewBindings.findChildViewById(rootView, id);
      if (posterEntry == null) {
        break missingId;
      }

      id = R.id.today_invite_text;
      TextView todayInviteText = ViewBindings.findChildViewById(rootView, id);
      if (todayInviteText == null) {
        break missingId;
      }

      id = R.id.wallet_balance_text;
      TextView walletBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceText == null) {
        break missingId;
      }

      id = R.id.yesterday_invite_text;
      TextView yesterdayInviteText = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayInviteText == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here.
      return new FragmentInviteTabBinding((NestedScrollView) rootView, activeCountText, balanceText,
          copyCodeButton, friendIncomeText, friendListEntry, friendTotalText, halfYearInviteText,
          incomeDetailEntry, inviteCodeText, inviteWalletEntry, posterEntry, todayInviteText,
          walletBalanceText, yesterdayInviteText);
    }
    // If only yesterday_invite_text is absent, all thirteen earlier lookups succeed and the
    // message names its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
