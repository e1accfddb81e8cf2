/*
 * Binds the ten required child views of R.layout.dialog_bind_phone (two input fields, a close
 * image, container layouts and text views) to final fields of one holder whose root is a
 * QkConstraintLayout. Callers either inflate the layout through one of the two inflate overloads
 * or pass an existing root to bind; both routes run the same lookup, which checks the ids in the
 * fixed order of the fields and stops at the first one absent. The holder keeps no other state,
 * and its fields are never reassigned.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogBindPhoneBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final EditText editInputCode;

  @NonNull
  public final EditText editInputPhone;

  @NonNull
  public final ImageView imgClose;

  /**
   * A nested QkConstraintLayout found by its own id, separate from rootView; both have the same
   * type, but only rootView is returned by getRoot.
   */
  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutSendCode;

  @NonNull
  public final QkFrameLayout layoutTitle;

  @NonNull
  public final QkTextView textBind;

  @NonNull
  public final QkTextView textSendCode;

  @NonNull
  public final QkTextView textTip;

  @NonNull
  public final QkTextView textTitle;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each
   * argument was actually found in the layout.
   */
  public DialogBindPhoneBinding(@NonNull QkConstraintLayout rootView,
      @NonNull EditText editInputCode, @NonNull EditText editInputPhone,
      @NonNull ImageView imgClose, @NonNull QkConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutSendCode, @NonNull QkFrameLayout layoutTitle,
      @NonNull QkTextView textBind, @NonNull QkTextView textSendCode, @NonNull QkTextView textTip,
      @NonNull QkTextView textTitle) {
    this.rootView = rootView;
    this.editInputCode = editInputCode;
    this.editInputPhone = editInputPhone;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.layoutSendCode = layoutSendCode;
    this.layoutTitle = layoutTitle;
    this.textBind = textBind;
    this.textSendCode = textSendCode;
    this.textTip = textTip;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so no layout params are generated for the root and it
   * stays unattached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never forwarded to LayoutInflater; the root is added with addView after
   * inflation instead, so a true value requires a non-null parent.
   */
  @NonNull
  public static DialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only the first absent id is reported: with edit_input_code present and edit_input_phone
    // absent, the checks stop at the second lookup and later views such as img_close are never
    // searched.
    missingId: {
      id = R.id.edit_input_code;
      EditText editInputCode = ViewBindings.findChildViewById(rootView, id);
      if (editInputCode == null) {
        break missingId;
      }

      id = R.id.edit_input_phone;
      EditText editInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (editInputPhone == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_send_code;
      ConstraintLayout layoutSendCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendCode == null) {
        break missingId;
      }

      id = R.id.layout_title;
      QkFrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_bind;
      QkTextView textBind = ViewBindings.findChildViewById(rootView, id);
      if (textBind == null) {
        break missingId;
      }

      id = R.id.text_send_code;
      QkTextView textSendCode = ViewBindings.findChildViewById(rootView, id);
      if (textSendCode == null) {
        break missingId;
      }

      id = R.id.text_tip;
      QkTextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      id = R.id.text_title;
      QkTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DialogBindPhoneBinding((QkConstraintLayout) rootView, editInputCode, editInputPhone,
          imgClose, layoutContent, layoutSendCode, layoutTitle, textBind, textSendCode, textTip,
          textTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message names the view, for example ending in ":id/text_tip" when only text_tip is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
