/*
 * Binds the dialog_adolescent_password layout, which has a QkConstraintLayout root and seven
 * children including a VerificationCodeView. inflate builds the tree, and bind finds each child by
 * id in a fixed order. bind calls the constructor only when all seven are present; otherwise it
 * throws with the first missing resource name. Fields are final, so a binding always refers to the
 * views of the one tree it was made from.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkLinearLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.view.invitecode.VerificationCodeView;

public final class DialogAdolescentPasswordBinding implements ViewBinding {
  /**
   * The root is typed the same as layoutContent, but it is the top of the tree, and bind casts it
   * to QkConstraintLayout.
   */
  @NonNull
  public final QkConstraintLayout rootView;

  /**
   * Looked up as img_close, not by the field name.
   */
  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkLinearLayout layoutTitle;

  @NonNull
  public final QkTextView textConfirm;

  @NonNull
  public final QkTextView textSubTitle;

  @NonNull
  public final QkTextView textTitle;

  @NonNull
  public final VerificationCodeView verificationCode;

  /**
   * Stores the views as given with no null checks. That guarantee comes from bind.
   */
  public DialogAdolescentPasswordBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView imageClose, @NonNull QkConstraintLayout layoutContent,
      @NonNull QkLinearLayout layoutTitle, @NonNull QkTextView textConfirm,
      @NonNull QkTextView textSubTitle, @NonNull QkTextView textTitle,
      @NonNull VerificationCodeView verificationCode) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
    this.textConfirm = textConfirm;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdolescentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach the root. The caller must place getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdolescentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attach is false so that inflate returns the
    // layout root for bind.
    View root = inflater.inflate(R.layout.dialog_adolescent_password, parent, false);
    // If attachToParent is true while parent is null, parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdolescentPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup sets id first, so a break leaves the failing id for the message. For example,
    // with img_close, layout_content and layout_title found but text_confirm absent, the exception
    // names text_confirm, and the three later ids are skipped.
    missingId: {
      id = R.id.img_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_title;
      QkLinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      QkTextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      QkTextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      QkTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.verification_code;
      // The view found under verification_code must be a VerificationCodeView. Any other class
      // throws a ClassCastException at this assignment.
      VerificationCodeView verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // Runs only once all seven lookups have returned non-null views.
      return new DialogAdolescentPasswordBinding((QkConstraintLayout) rootView, imageClose,
          layoutContent, layoutTitle, textConfirm, textSubTitle, textTitle, verificationCode);
    }
    // The resource name ends in the entry that failed, for example id/text_confirm, so the message
    // points at the layout element to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
