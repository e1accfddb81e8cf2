/*
 * Binds the dialog_invite_code layout. inflate builds the view tree and hands its root to bind,
 * which finds seven named children under it, including a VerificationCodeView. bind wraps them
 * with the root in one object of final fields. Lookups go in a fixed order, and the first id that
 * yields no view ends the search with a NullPointerException carrying that id's resource name. A
 * returned binding therefore has every field set.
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
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.view.invitecode.VerificationCodeView;

public final class DialogInviteCodeBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkFrameLayout layoutTitle;

  @NonNull
  public final QkTextView textConfirm;

  @NonNull
  public final QkTextView textTitle;

  @NonNull
  public final VerificationCodeView verificationCode;

  public DialogInviteCodeBinding(@NonNull QkConstraintLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView imgClose, @NonNull QkConstraintLayout layoutContent,
      @NonNull QkFrameLayout layoutTitle, @NonNull QkTextView textConfirm,
      @NonNull QkTextView textTitle, @NonNull VerificationCodeView verificationCode) {
    this.rootView = rootView;
    this.image1 = image1;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
    this.textConfirm = textConfirm;
    this.textTitle = textTitle;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to take layout params from, and the false
    // flag means no addView is attempted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own; the separate addView just below does, which keeps
    // the returned root the layout's own QkConstraintLayout rather than the parent passed in.
    View root = inflater.inflate(R.layout.dialog_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteCodeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // image1 is checked first and verification_code last, so when several ids are missing the
    // error names the earliest one in this sequence; for example, image1 is reported over
    // layout_title.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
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

      id = R.id.layout_title;
      QkFrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      QkTextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_title;
      QkTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.verification_code;
      // The generic lookup returns whatever view carries this id. If that view is not a
      // VerificationCodeView, the assignment fails with a ClassCastException rather than reaching
      // the null branch.
      VerificationCodeView verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // The root itself is cast to QkConstraintLayout, so the layout's top element must be of that
      // type for binding to succeed.
      return new DialogInviteCodeBinding((QkConstraintLayout) rootView, image1, imgClose,
          layoutContent, layoutTitle, textConfirm, textTitle, verificationCode);
    }
    // id still holds the failed lookup because every exit from the block above goes through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
