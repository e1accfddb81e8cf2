/*
 * Inflates the dialog_home_login layout, or wraps a view already inflated from it, and checks that
 * ten required child views exist before exposing them as final typed fields. Both inflate
 * overloads lead to bind. bind looks up each id under the root in a fixed order, casts the root to
 * QkConstraintLayout and passes everything to the constructor. The first id with no matching view
 * stops the lookups and becomes a NullPointerException naming that resource. Callers then reach
 * the dialog's widgets through the fields and the whole tree through getRoot.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkLinearLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogHomeLoginBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkTextView layoutLogin;

  @NonNull
  public final QkLinearLayout layoutProtocol;

  @NonNull
  public final TextView textFloatTip;

  @NonNull
  public final TextView textProtocol;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textTitle;

  /**
   * Stores the references as given, with no lookup or null check; bind is the path that verifies
   * each view exists before calling this.
   */
  public DialogHomeLoginBinding(@NonNull QkConstraintLayout rootView, @NonNull ImageView imageBg,
      @NonNull ImageView imgClose, @NonNull QkConstraintLayout layoutContent,
      @NonNull QkTextView layoutLogin, @NonNull QkLinearLayout layoutProtocol,
      @NonNull TextView textFloatTip, @NonNull TextView textProtocol, @NonNull TextView textSubTitle,
      @NonNull TextView textTips, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.layoutLogin = layoutLogin;
    this.layoutProtocol = layoutProtocol;
    this.textFloatTip = textFloatTip;
    this.textProtocol = textProtocol;
    this.textSubTitle = textSubTitle;
    this.textTips = textTips;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // the false flag keeps that null parent away from addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout params. Attachment,
    // when requested, is the explicit addView below, and either way bind receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_home_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Checks run in declaration order and stop at the first gap. If both img_close and text_title
    // were absent, id would still hold img_close when the block is left, so only that name reaches
    // the message.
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

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_login;
      QkTextView layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_protocol;
      QkLinearLayout layoutProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutProtocol == null) {
        break missingId;
      }

      id = R.id.text_float_tip;
      TextView textFloatTip = ViewBindings.findChildViewById(rootView, id);
      if (textFloatTip == null) {
        break missingId;
      }

      id = R.id.text_protocol;
      TextView textProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textProtocol == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a QkConstraintLayout; any other root type
      // fails here with a ClassCastException even after all ten children were found.
      return new DialogHomeLoginBinding((QkConstraintLayout) rootView, imageBg, imgClose,
          layoutContent, layoutLogin, layoutProtocol, textFloatTip, textProtocol, textSubTitle,
          textTips, textTitle);
    }
    // Reached only through a break, so id is the resource that was not found; getResourceName
    // turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
