/*
 * Exposes the QR image, close button, QR container and save text of R.layout.dialog_friend_poster
 * through final fields, with a QkConstraintLayout as root. bind is reached directly or after
 * either inflate overload, and it returns an instance only after all four ids resolve; otherwise
 * it throws with the name of the first absent id.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogFriendPosterBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imageQrcode;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final FrameLayout layoutQrcode;

  @NonNull
  public final QkTextView textSave;

  public DialogFriendPosterBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView imageQrcode, @NonNull ImageView imgClose,
      @NonNull FrameLayout layoutQrcode, @NonNull QkTextView textSave) {
    this.rootView = rootView;
    this.imageQrcode = imageQrcode;
    this.imgClose = imgClose;
    this.layoutQrcode = layoutQrcode;
    this.textSave = textSave;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflated root gets no layout params from any container and is
   * not attached.
   */
  @NonNull
  public static DialogFriendPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because the inflater is always told not to attach, the returned view is the layout's own root,
   * which bind needs; the root is then added to parent only when attachToParent is true, and
   * parent must be non-null in that case.
   */
  @NonNull
  public static DialogFriendPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_friend_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendPosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order image_qrcode, img_close, layout_qrcode, text_save; for example, if
    // only layout_qrcode is absent, the first two succeed and the error names layout_qrcode.
    missingId: {
      id = R.id.image_qrcode;
      ImageView imageQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imageQrcode == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_qrcode;
      FrameLayout layoutQrcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrcode == null) {
        break missingId;
      }

      id = R.id.text_save;
      QkTextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      return new DialogFriendPosterBinding((QkConstraintLayout) rootView, imageQrcode, imgClose,
          layoutQrcode, textSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
