/*
 * Holds typed references to the root ConstraintLayout and fourteen id'd descendants of
 * R.layout.dialog_pocket_money. Callers either use inflate, which builds the tree and hands it to
 * bind, or call bind on a tree they already have. bind resolves every id before the constructor
 * runs, so a binding it returns has no null field. Nothing else is stored, and getRoot returns the
 * root the binding was built from.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogPocketMoneyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final QkConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final QkTextView withdrawText;

  @NonNull
  public final QkConstraintLayout pocketContentLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView bottomTipText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView moneyUnitText;

  @NonNull
  public final QkTextView rulesText;

  @NonNull
  public final QkTextView tipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final QkTextView withdrawPersonTipText;

  public DialogPocketMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ImageView closeImage,
      @NonNull QkConstraintLayout contentLayout, @NonNull FrameLayout titleLayout,
      @NonNull QkTextView withdrawText, @NonNull QkConstraintLayout pocketContentLayout,
      @NonNull RecyclerView recycleView, @NonNull TextView bottomTipText,
      @NonNull TextView moneyText, @NonNull TextView moneyUnitText, @NonNull QkTextView rulesText,
      @NonNull QkTextView tipText, @NonNull TextView titleText,
      @NonNull QkTextView withdrawPersonTipText) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.closeImage = closeImage;
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
    this.withdrawText = withdrawText;
    this.pocketContentLayout = pocketContentLayout;
    this.recycleView = recycleView;
    this.bottomTipText = bottomTipText;
    this.moneyText = moneyText;
    this.moneyUnitText = moneyUnitText;
    this.rulesText = rulesText;
    this.tipText = tipText;
    this.titleText = titleText;
    this.withdrawPersonTipText = withdrawPersonTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPocketMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are dropped. Prefer the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPocketMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the new root itself rather than the parent. Attaching happens separately below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pocket_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPocketMoneyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any break jumps past the return to the throw, with id still holding the id that failed. For
    // example, if imageView2 is found but img_close is absent, id is R.id.img_close when the
    // message is built.
    missingId: {
      id = R.id.imageView2;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // cast to the declared type. A view that has this id but another class therefore throws
      // ClassCastException instead of yielding null.
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_title;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.layout_withdraw;
      QkTextView withdrawText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawText == null) {
        break missingId;
      }

      id = R.id.pocketContent;
      QkConstraintLayout pocketContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (pocketContentLayout == null) {
        break missingId;
      }

      id = R.id.recycle_data;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.text_bottom_tip;
      TextView bottomTipText = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipText == null) {
        break missingId;
      }

      // Checks run in declaration order, so when several views are absent only the earliest is
      // reported. If both text_money and text_rules are missing, the message names text_money.
      id = R.id.text_money;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.text_money_unit;
      TextView moneyUnitText = ViewBindings.findChildViewById(rootView, id);
      if (moneyUnitText == null) {
        break missingId;
      }

      id = R.id.text_rules;
      QkTextView rulesText = ViewBindings.findChildViewById(rootView, id);
      if (rulesText == null) {
        break missingId;
      }

      id = R.id.text_tip;
      QkTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_withdraw_person_tip;
      QkTextView withdrawPersonTipText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawPersonTipText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast then throws ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new DialogPocketMoneyBinding((ConstraintLayout) rootView, imageView2, closeImage,
          contentLayout, titleLayout, withdrawText, pocketContentLayout, recycleView,
          bottomTipText, moneyText, moneyUnitText, rulesText, tipText, titleText,
          withdrawPersonTipText);
    }
    // getResourceName yields the package:type/entry form, so the message carries the id's name
    // from the layout. An id unknown to these resources raises Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
