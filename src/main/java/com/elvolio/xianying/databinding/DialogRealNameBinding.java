/*
 * Binds the thirteen named children of the dialog_real_name layout to fields beside the root view:
 * four text inputs, a send-code area, a close icon, containers and five text views. Either inflate
 * overload inflates the layout and passes its root to bind, which looks each child up by id in
 * field order. bind builds the binding only when all thirteen are present. At the first absent
 * view it stops, and the thrown NullPointerException names only that id, so a layout missing
 * several views reports them one per run.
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

public final class DialogRealNameBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final EditText editCardId;

  @NonNull
  public final EditText editInputCode;

  @NonNull
  public final EditText editInputName;

  @NonNull
  public final EditText editInputPhone;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final QkConstraintLayout layoutContent;

  /**
   * Declared as a plain ConstraintLayout rather than QkConstraintLayout, so the view with id
   * layout_send_code may be any ConstraintLayout or subclass.
   */
  @NonNull
  public final ConstraintLayout layoutSendCode;

  @NonNull
  public final QkFrameLayout layoutTitle;

  @NonNull
  public final QkTextView textBind;

  @NonNull
  public final QkTextView textProtocol;

  @NonNull
  public final QkTextView textSendCode;

  @NonNull
  public final QkTextView textTip;

  @NonNull
  public final QkTextView textTitle;

  /**
   * Stores the views as given without checking them; bind is the path that ensures each is
   * non-null, so direct callers must keep that themselves.
   */
  public DialogRealNameBinding(@NonNull QkConstraintLayout rootView,
      @NonNull EditText editCardId, @NonNull EditText editInputCode,
      @NonNull EditText editInputName, @NonNull EditText editInputPhone,
      @NonNull ImageView imgClose, @NonNull QkConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutSendCode, @NonNull QkFrameLayout layoutTitle,
      @NonNull QkTextView textBind, @NonNull QkTextView textProtocol,
      @NonNull QkTextView textSendCode, @NonNull QkTextView textTip, @NonNull QkTextView textTitle) {
    this.rootView = rootView;
    this.editCardId = editCardId;
    this.editInputCode = editInputCode;
    this.editInputName = editInputName;
    this.editInputPhone = editInputPhone;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.layoutSendCode = layoutSendCode;
    this.layoutTitle = layoutTitle;
    this.textBind = textBind;
    this.textProtocol = textProtocol;
    this.textSendCode = textSendCode;
    this.textTip = textTip;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no attach, so the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the parent gives only layout params; the requested
    // attach is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_real_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRealNameBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
    // Lookup order follows the field list, edit_card_id first and text_title last; if only
    // text_tip were missing, the eleven views before it would be found and discarded, and the
    // message would name text_tip.
    missingId: {
      id = R.id.edit_card_id;
      EditText editCardId = ViewBindings.findChildViewById(rootView, id);
      if (editCardId == null) {
        break missingId;
      }

      id = R.id.edit_input_code;
      EditText editInputCode = ViewBindings.findChildViewById(rootView, id);
      if (editInputCode == null) {
        break missingId;
      }

      id = R.id.edit_input_name;
      EditText editInputName = ViewBindings.findChildViewById(rootView, id);
      if (editInputName == null) {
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

      id = R.id.text_protocol;
      QkTextView textProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textProtocol == null) {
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

      // The cast of rootView runs only after every child is found, so a wrong root type surfaces
      // as a ClassCastException here rather than as a missing-id message.
      return new DialogRealNameBinding((QkConstraintLayout) rootView, editCardId, editInputCode,
          editInputName, editInputPhone, imgClose, layoutContent, layoutSendCode, layoutTitle,
          textBind, textProtocol, textSendCode, textTip, textTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
