/*
 * Binds the dialog_tips_confirm layout. inflate builds the tree and passes it to bind, which finds
 * eight child views by ID and keeps them with the root in final fields for callers to use
 * directly. Here imgClose must be an ImageView and textTitle a QkTextView, so the layout's view
 * classes must match these field types. A missing view stops the lookup and raises a
 * NullPointerException naming its ID.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogTipsConfirmBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final QkTextView layoutCancel;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkFrameLayout layoutTitle;

  @NonNull
  public final QkTextView textConfirm;

  @NonNull
  public final QkTextView textTip;

  @NonNull
  public final QkTextView textTitle;

  /**
   * Assigns the given views without checks; non-null values are ensured only when it is called
   * from bind.
   */
  public DialogTipsConfirmBinding(@NonNull QkConstraintLayout rootView, @NonNull ImageView imgClose,
      @NonNull LinearLayout layoutButton, @NonNull QkTextView layoutCancel,
      @NonNull QkConstraintLayout layoutContent, @NonNull QkFrameLayout layoutTitle,
      @NonNull QkTextView textConfirm, @NonNull QkTextView textTip, @NonNull QkTextView textTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.layoutButton = layoutButton;
    this.layoutCancel = layoutCancel;
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
    this.textConfirm = textConfirm;
    this.textTip = textTip;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, which leaves the root's XML layout parameters
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when it is requested; the addView below does the attaching and needs
    // a non-null parent in that case.
    View root = inflater.inflate(R.layout.dialog_tips_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsConfirmBinding bind(@NonNull View rootView) {
    // Set before every lookup so the error path can report which ID failed.
    int id;
    // Any failed lookup leaves this block early, and the return inside runs only when all eight
    // views are found. The ID reported is the first missing one in this order.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_cancel;
      QkTextView layoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancel == null) {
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

      // The root must itself be a QkConstraintLayout, or this cast throws ClassCastException.
      return new DialogTipsConfirmBinding((QkConstraintLayout) rootView, imgClose, layoutButton,
          layoutCancel, layoutContent, layoutTitle, textConfirm, textTip, textTitle);
    }
    // Turns the numeric ID into its package:id/entry name; for example, the name ends in
    // id/layout_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
