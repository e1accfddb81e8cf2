/*
 * Binds the dialog_invite_video_retain layout to seven children: a background image, a close
 * image, a LinearLayout for buttons, a content layout, cancel and continue QkTextViews, and a
 * title. inflate turns the layout into a tree and passes its root to bind. bind looks up the
 * children in order and returns a binding only if each is found and the root is a
 * QkConstraintLayout. Otherwise it throws, and a missing child produces a NullPointerException
 * naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogInviteVideoRetainBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkTextView textCancel;

  @NonNull
  public final QkTextView textContinue;

  @NonNull
  public final TextView textTitle;

  /**
   * Only assignment happens here. textCancel and textContinue are both QkTextView, so swapping
   * their arguments compiles and leaves each field pointing at the other's view.
   */
  public DialogInviteVideoRetainBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView imageBg, @NonNull ImageView imgClose, @NonNull LinearLayout layoutButton,
      @NonNull QkConstraintLayout layoutContent, @NonNull QkTextView textCancel,
      @NonNull QkTextView textContinue, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.imgClose = imgClose;
    this.layoutButton = layoutButton;
    this.layoutContent = layoutContent;
    this.textCancel = textCancel;
    this.textContinue = textContinue;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteVideoRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params, and passing false keeps
    // addView from being called on it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteVideoRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the addView below attaches on request, so the
    // value handed to bind is the inflated root, never the parent.
    View root = inflater.inflate(R.layout.dialog_invite_video_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteVideoRetainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Order is image_bg, img_close, layout_button, layout_content, text_cancel, text_continue,
    // text_title. With text_cancel and text_title both absent, the exception names text_cancel,
    // since the block is left at the first null.
    missingId: {
      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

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

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      QkTextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_continue;
      QkTextView textContinue = ViewBindings.findChildViewById(rootView, id);
      if (textContinue == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Every child was found; the root cast is the last condition and fails with
      // ClassCastException if the layout's top element is not a QkConstraintLayout.
      return new DialogInviteVideoRetainBinding((QkConstraintLayout) rootView, imageBg, imgClose,
          layoutButton, layoutContent, textCancel, textContinue, textTitle);
    }
    // Reached only through a break, so id names the missing view; its full resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
