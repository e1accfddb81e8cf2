/*
 * Builds a typed handle over the dialog_withdraw_success layout: inflate creates the view tree and
 * hands its root to bind, which finds sixteen child views by id, among them a FrameLayout and
 * eight numbered ImageViews, and passes them with the root to the constructor. Each final field
 * then gives direct access to one view and getRoot returns the root. bind can also wrap a tree
 * inflated elsewhere, provided every id is present with a matching view class and the root is a
 * QkConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogWithdrawSuccessBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so the view under banner_container must be a FrameLayout or subclass for
   * bind to succeed.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imagePositionBg;

  /**
   * Declared TextView, unlike the ImageView fields of the same name in the other dialog bindings
   * here; the view under img_close must be a TextView or subclass or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView imgClose;

  /**
   * The eight numbered views are separate fields, not an array; bind looks up and null-checks each
   * one on its own.
   */
  @NonNull
  public final ImageView imgVRed1;

  @NonNull
  public final ImageView imgVRed2;

  @NonNull
  public final ImageView imgVRed3;

  @NonNull
  public final ImageView imgVRed4;

  @NonNull
  public final ImageView imgVRed5;

  @NonNull
  public final ImageView imgVRed6;

  @NonNull
  public final ImageView imgVRed7;

  @NonNull
  public final ImageView imgVRed8;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkTextView layoutKnow;

  @NonNull
  public final TextView textPositionTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Arguments are stored in the order given and bind passes them in field order; since most share
   * the ImageView type, swapping two in a call would still compile but cross the references.
   */
  public DialogWithdrawSuccessBinding(@NonNull QkConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView imageBg,
      @NonNull ImageView imagePositionBg, @NonNull TextView imgClose, @NonNull ImageView imgVRed1,
      @NonNull ImageView imgVRed2, @NonNull ImageView imgVRed3, @NonNull ImageView imgVRed4,
      @NonNull ImageView imgVRed5, @NonNull ImageView imgVRed6, @NonNull ImageView imgVRed7,
      @NonNull ImageView imgVRed8, @NonNull QkConstraintLayout layoutContent,
      @NonNull QkTextView layoutKnow, @NonNull TextView textPositionTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.imageBg = imageBg;
    this.imagePositionBg = imagePositionBg;
    this.imgClose = imgClose;
    this.imgVRed1 = imgVRed1;
    this.imgVRed2 = imgVRed2;
    this.imgVRed3 = imgVRed3;
    this.imgVRed4 = imgVRed4;
    this.imgVRed5 = imgVRed5;
    this.imgVRed6 = imgVRed6;
    this.imgVRed7 = imgVRed7;
    this.imgVRed8 = imgVRed8;
    this.layoutContent = layoutContent;
    this.layoutKnow = layoutKnow;
    this.textPositionTitle = textPositionTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent; parent, if
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_withdraw_success, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss; if img_v_red_3 and text_title are
      // both absent, id holds img_v_red_3 when control leaves the block and only that one is
      // reported.
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.image_position_bg;
      ImageView imagePositionBg = ViewBindings.findChildViewById(rootView, id);
      if (imagePositionBg == null) {
        break missingId;
      }

      id = R.id.img_close;
      // The result is cast to TextView at this assignment, so an ImageView placed under img_close
      // fails here with ClassCastException rather than at the null check.
      TextView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_v_red_1;
      ImageView imgVRed1 = ViewBindings.findChildViewById(rootView, id);
      if (imgVRed1 == null) {
        break missingId;
      }

      id = R.id.img_v_red_2;
      ImageView imgVRed2 = ViewBindings.findChildViewById(rootView, id);
      if (imgVRed2 == null) {
        break missingId;
      }

      id = R.id.img_v_red_3;
      ImageView imgVRed3 = ViewBindings.findChildViewById(rootView, id);
      if (imgVRed3 == null) {
        break missingId;
      }

      id = R.id.img_v_red_4;
      ImageView imgVRed4 = ViewBindings.findChildViewById(rootView, id);
      if (imgVRed4 == null) {
        break missingId;
      }

      id = R.id.img_v_red_5;
      ImageView imgVRed5 = ViewBindings.findChildViewById(rootView, id);
      if (imgVRed5 == null) {
        break missingId;
      }

      id = R.id.img_v_red_6;
      ImageView imgVRed6 = ViewBindings.findChildViewById(rootView, id);
      if (imgVRed6 == null) {
        break missingId;
      }

      id = R.id.img_v_red_7;
      ImageView imgVRed7 = ViewBindings.findChildViewById(rootView, id);
      if (imgVRed7 == null) {
        break missingId;
      }

      id = R.id.img_v_red_8;
      ImageView imgVRed8 = ViewBindings.findChildViewById(rootView, id);
      if (imgVRed8 == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_know;
      QkTextView layoutKnow = ViewBindings.findChildViewById(rootView, id);
      if (layoutKnow == null) {
        break missingId;
      }

      id = R.id.text_position_title;
      TextView textPositionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPositionTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root cast comes last, so a missing
      // child is reported before a root of the wrong class.
      return new DialogWithdrawSuccessBinding((QkConstraintLayout) rootView, bannerContainer,
          imageBg, imagePositionBg, imgClose, imgVRed1, imgVRed2, imgVRed3, imgVRed4, imgVRed5,
          imgVRed6, imgVRed7, imgVRed8, layoutContent, layoutKnow, textPositionTitle, textTitle);
    }
    // id is the one assigned just before the failed lookup; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
