/*
 * Builds a typed handle over the dialog_withdraw_not_enough layout: inflate turns the layout into
 * a view tree and hands its root to bind, which looks up fifteen child views by id and passes them
 * with the root to the constructor. Each field then gives direct access to one view, and getRoot
 * returns the root so it can be attached or shown. bind can also be called alone on a tree
 * inflated elsewhere, as long as that tree holds every id with a matching view class and its root
 * is a QkConstraintLayout.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

/**
 * Instances hold fixed references: every view field is final and set once in the constructor.
 */
public final class DialogWithdrawNotEnoughBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to this type, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final QkTextView layoutButtonTip;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkConstraintLayout layoutTip;

  @NonNull
  public final TextView textAccountKey;

  @NonNull
  public final TextView textAccountValue;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textAmountUnit;

  @NonNull
  public final TextView textTip;

  @NonNull
  public final TextView textTip1;

  @NonNull
  public final TextView textTipValue;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewLine;

  /**
   * Stores the references as given with no checks of its own; bind checks each one for null before
   * calling it.
   */
  public DialogWithdrawNotEnoughBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView imageClose,
      @NonNull QkTextView layoutButtonTip, @NonNull QkConstraintLayout layoutContent,
      @NonNull QkConstraintLayout layoutTip, @NonNull TextView textAccountKey,
      @NonNull TextView textAccountValue, @NonNull TextView textAmount,
      @NonNull TextView textAmountUnit, @NonNull TextView textTip, @NonNull TextView textTip1,
      @NonNull TextView textTipValue, @NonNull TextView textTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.imageClose = imageClose;
    this.layoutButtonTip = layoutButtonTip;
    this.layoutContent = layoutContent;
    this.layoutTip = layoutTip;
    this.textAccountKey = textAccountKey;
    this.textAccountValue = textAccountValue;
    this.textAmount = textAmount;
    this.textAmountUnit = textAmountUnit;
    this.textTip = textTip;
    this.textTip1 = textTip1;
    this.textTipValue = textTipValue;
    this.textTitle = textTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce LayoutParams from
    // and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the return value is the layout root rather than parent,
    // which bind needs; parent still supplies LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_withdraw_not_enough, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView is called
    // on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when an id is absent the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawNotEnoughBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so with both image2 and
      // text_title absent the error names image2 and text_title is never searched.
      id = R.id.image1;
      // findChildViewById searches beneath the root, not the root itself, and its result is cast
      // to the declared type here, so a view of another class under this id throws
      // ClassCastException.
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.layout_button_tip;
      QkTextView layoutButtonTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonTip == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      QkConstraintLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.text_account_key;
      TextView textAccountKey = ViewBindings.findChildViewById(rootView, id);
      if (textAccountKey == null) {
        break missingId;
      }

      id = R.id.text_account_value;
      TextView textAccountValue = ViewBindings.findChildViewById(rootView, id);
      if (textAccountValue == null) {
        break missingId;
      }

      id = R.id.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_amount_unit;
      TextView textAmountUnit = ViewBindings.findChildViewById(rootView, id);
      if (textAmountUnit == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      id = R.id.text_tip1;
      TextView textTip1 = ViewBindings.findChildViewById(rootView, id);
      if (textTip1 == null) {
        break missingId;
      }

      id = R.id.text_tip_value;
      TextView textTipValue = ViewBindings.findChildViewById(rootView, id);
      if (textTipValue == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the root is cast last, so a missing
      // child is reported before a wrong root type.
      return new DialogWithdrawNotEnoughBinding((QkConstraintLayout) rootView, image1, image2,
          imageClose, layoutButtonTip, layoutContent, layoutTip, textAccountKey, textAccountValue,
          textAmount, textAmountUnit, textTip, textTip1, textTipValue, textTitle, viewLine);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName turns it
    // into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown instead of returning a partial binding, so every field of a returned
    // binding refers to a real view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
