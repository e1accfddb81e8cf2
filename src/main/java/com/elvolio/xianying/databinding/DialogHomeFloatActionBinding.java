/*
 * Binds the eleven required views of R.layout.dialog_home_float_action to final fields under a
 * QkConstraintLayout root: three images, a close wrapper, two inner QkConstraintLayout containers
 * and several text views. The two inflate overloads produce the view tree and pass its root to
 * bind, which is also the entry point for an already-inflated root. bind looks up the ids in the
 * same order as the fields and constructs the holder only when every lookup returns a view. The
 * first failure throws, so bind never returns a partly bound object.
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

public final class DialogHomeFloatActionBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imageGroupAvatar;

  @NonNull
  public final ImageView imageQrCode;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final FrameLayout layoutCloseWrap;

  /**
   * One of two QkConstraintLayout fields besides rootView; each is a distinct child found by its
   * own id, while getRoot returns only rootView.
   */
  @NonNull
  public final QkConstraintLayout layoutDialogContent;

  @NonNull
  public final QkConstraintLayout layoutTopCard;

  @NonNull
  public final TextView textGroupDesc;

  @NonNull
  public final TextView textGroupName;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textSaveHint;

  @NonNull
  public final QkTextView textSaveQr;

  /**
   * Argument order matches field order, and bind passes the resolved views in exactly this order,
   * so reordering the parameters needs the same change in bind.
   */
  public DialogHomeFloatActionBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView imageGroupAvatar, @NonNull ImageView imageQrCode,
      @NonNull ImageView imgClose, @NonNull FrameLayout layoutCloseWrap,
      @NonNull QkConstraintLayout layoutDialogContent, @NonNull QkConstraintLayout layoutTopCard,
      @NonNull TextView textGroupDesc, @NonNull TextView textGroupName,
      @NonNull TextView textHeader, @NonNull TextView textSaveHint,
      @NonNull QkTextView textSaveQr) {
    this.rootView = rootView;
    this.imageGroupAvatar = imageGroupAvatar;
    this.imageQrCode = imageQrCode;
    this.imgClose = imgClose;
    this.layoutCloseWrap = layoutCloseWrap;
    this.layoutDialogContent = layoutDialogContent;
    this.layoutTopCard = layoutTopCard;
    this.textGroupDesc = textGroupDesc;
    this.textGroupName = textGroupName;
    this.textHeader = textHeader;
    this.textSaveHint = textSaveHint;
    this.textSaveQr = textSaveQr;
  }

  /**
   * Returns the same root that bind received, already cast to QkConstraintLayout.
   */
  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeFloatActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached so the returned View is the layout root passed to bind,
   * not the parent that an attaching inflate would return; attaching then goes through addView and
   * needs a non-null parent.
   */
  @NonNull
  public static DialogHomeFloatActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_float_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeFloatActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With eleven sequential checks, only the first absent view is reported; if image_group_avatar
    // through layout_top_card all exist and text_group_desc does not, id is R.id.text_group_desc
    // and the remaining four views are never looked up.
    missingId: {
      id = R.id.image_group_avatar;
      ImageView imageGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageGroupAvatar == null) {
        break missingId;
      }

      id = R.id.image_qr_code;
      ImageView imageQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageQrCode == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_close_wrap;
      FrameLayout layoutCloseWrap = ViewBindings.findChildViewById(rootView, id);
      if (layoutCloseWrap == null) {
        break missingId;
      }

      id = R.id.layout_dialog_content;
      QkConstraintLayout layoutDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogContent == null) {
        break missingId;
      }

      id = R.id.layout_top_card;
      QkConstraintLayout layoutTopCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopCard == null) {
        break missingId;
      }

      id = R.id.text_group_desc;
      TextView textGroupDesc = ViewBindings.findChildViewById(rootView, id);
      if (textGroupDesc == null) {
        break missingId;
      }

      id = R.id.text_group_name;
      TextView textGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textGroupName == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.text_save_hint;
      TextView textSaveHint = ViewBindings.findChildViewById(rootView, id);
      if (textSaveHint == null) {
        break missingId;
      }

      id = R.id.text_save_qr;
      QkTextView textSaveQr = ViewBindings.findChildViewById(rootView, id);
      if (textSaveQr == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root view passed in is not a
      // QkConstraintLayout, even when all eleven children were found.
      return new DialogHomeFloatActionBinding((QkConstraintLayout) rootView, imageGroupAvatar,
          imageQrCode, imgClose, layoutCloseWrap, layoutDialogContent, layoutTopCard, textGroupDesc,
          textGroupName, textHeader, textSaveHint, textSaveQr);
    }
    // The resource name puts the failing id into the exception message as package:id/entry text
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
