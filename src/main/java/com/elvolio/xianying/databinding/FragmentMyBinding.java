/*
 * Binds the fragment_my layout by finding each required child view by id and keeping typed
 * references to them in final fields. inflate parses the layout, optionally attaches it by hand,
 * and passes the root to bind. bind performs nineteen lookups in a fixed order and throws on the
 * first id it cannot find. The root ConstraintLayout is stored twice, as rootView and rootView2,
 * both pointing at the view passed to bind.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkLinearLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView friendDesc;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imageDefault;

  @NonNull
  public final QkConstraintLayout layoutChallenge;

  @NonNull
  public final QkConstraintLayout layoutFeedback;

  @NonNull
  public final QkConstraintLayout layoutFriend;

  @NonNull
  public final QkConstraintLayout layoutHistory;

  @NonNull
  public final ConstraintLayout layoutPay;

  @NonNull
  public final QkLinearLayout layoutPayButton;

  @NonNull
  public final QkConstraintLayout layoutRedpacket;

  /**
   * This is the same object as rootView, because bind casts the root once and passes it for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout rootView2;

  @NonNull
  public final QkConstraintLayout layoutSetting;

  @NonNull
  public final LinearLayout layoutSingleBg;

  @NonNull
  public final QkConstraintLayout layoutUser;

  @NonNull
  public final QkConstraintLayout layoutWithdraw;

  @NonNull
  public final QkTextView textIntroduction1;

  @NonNull
  public final QkTextView textIntroduction2;

  @NonNull
  public final QkTextView textIntroduction3;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * rootView and rootView2 are separate parameters, although bind passes the same view for both.
   * Another caller may pass different views, and nothing here checks them.
   */
  public FragmentMyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView friendDesc,
      @NonNull ImageView imageBg, @NonNull ImageView imageDefault,
      @NonNull QkConstraintLayout layoutChallenge, @NonNull QkConstraintLayout layoutFeedback,
      @NonNull QkConstraintLayout layoutFriend, @NonNull QkConstraintLayout layoutHistory,
      @NonNull ConstraintLayout layoutPay, @NonNull QkLinearLayout layoutPayButton,
      @NonNull QkConstraintLayout layoutRedpacket, @NonNull ConstraintLayout rootView2,
      @NonNull QkConstraintLayout layoutSetting, @NonNull LinearLayout layoutSingleBg,
      @NonNull QkConstraintLayout layoutUser, @NonNull QkConstraintLayout layoutWithdraw,
      @NonNull QkTextView textIntroduction1, @NonNull QkTextView textIntroduction2,
      @NonNull QkTextView textIntroduction3, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.friendDesc = friendDesc;
    this.imageBg = imageBg;
    this.imageDefault = imageDefault;
    this.layoutChallenge = layoutChallenge;
    this.layoutFeedback = layoutFeedback;
    this.layoutFriend = layoutFriend;
    this.layoutHistory = layoutHistory;
    this.layoutPay = layoutPay;
    this.layoutPayButton = layoutPayButton;
    this.layoutRedpacket = layoutRedpacket;
    this.rootView2 = rootView2;
    this.layoutSetting = layoutSetting;
    this.layoutSingleBg = layoutSingleBg;
    this.layoutUser = layoutUser;
    this.layoutWithdraw = layoutWithdraw;
    this.textIntroduction1 = textIntroduction1;
    this.textIntroduction2 = textIntroduction2;
    this.textIntroduction3 = textIntroduction3;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the first constructor argument. rootView2 plays no part here.
    return rootView;
  }

  /**
   * Callers with no parent pass null and false. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attach set to false lets the root take layout params from it.
    // The actual attach is deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws after the root may already be in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Every miss breaks out to the error path with id set to the failed lookup. Falling through to
    // the return means all nineteen children were found.
    missingId: {
      id = R.id.friendDesc;
      // findChildViewById is generic, so the declared type of each local decides the cast. A view
      // of another class under this id fails with ClassCastException, not with the missing-view
      // message.
      TextView friendDesc = ViewBindings.findChildViewById(rootView, id);
      if (friendDesc == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.image_default;
      ImageView imageDefault = ViewBindings.findChildViewById(rootView, id);
      if (imageDefault == null) {
        break missingId;
      }

      id = R.id.layout_challenge;
      QkConstraintLayout layoutChallenge = ViewBindings.findChildViewById(rootView, id);
      if (layoutChallenge == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      QkConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_friend;
      QkConstraintLayout layoutFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutFriend == null) {
        break missingId;
      }

      id = R.id.layout_history;
      QkConstraintLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layout_pay;
      ConstraintLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.layout_pay_button;
      QkLinearLayout layoutPayButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayButton == null) {
        break missingId;
      }

      id = R.id.layout_redpacket;
      QkConstraintLayout layoutRedpacket = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedpacket == null) {
        break missingId;
      }

      // This cast sits between the layout_redpacket and layout_setting lookups. A root that is not
      // a ConstraintLayout throws ClassCastException only after the first ten lookups have
      // succeeded. A miss among those ten is reported first as a missing view.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.layout_setting;
      QkConstraintLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_single_bg;
      LinearLayout layoutSingleBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingleBg == null) {
        break missingId;
      }

      id = R.id.layout_user;
      QkConstraintLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.layout_withdraw;
      QkConstraintLayout layoutWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdraw == null) {
        break missingId;
      }

      id = R.id.text_introduction1;
      QkTextView textIntroduction1 = ViewBindings.findChildViewById(rootView, id);
      if (textIntroduction1 == null) {
        break missingId;
      }

      id = R.id.text_introduction2;
      QkTextView textIntroduction2 = ViewBindings.findChildViewById(rootView, id);
      if (textIntroduction2 == null) {
        break missingId;
      }

      id = R.id.text_introduction3;
      QkTextView textIntroduction3 = ViewBindings.findChildViewById(rootView, id);
      if (textIntroduction3 == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView2 fills both the root slot and the rootView2 slot, which is what makes the two
      // fields identical.
      return new FragmentMyBinding(rootView2, friendDesc, imageBg, imageDefault,
          layoutChallenge, layoutFeedback, layoutFriend, layoutHistory, layoutPay, layoutPayButton,
          layoutRedpacket, rootView2, layoutSetting, layoutSingleBg, layoutUser, layoutWithdraw,
          textIntroduction1, textIntroduction2, textIntroduction3, textSubTitle, textTitle);
    }
    // For example, if only text_title is absent, all eighteen earlier lookups pass and id ends as
    // R.id.text_title. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
