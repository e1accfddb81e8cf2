/*
 * Builds a typed handle over the dialog_wx_login layout: inflate creates the view tree and hands
 * its root to bind, which finds nine child views by id and passes them with the root to the
 * constructor. Each final field gives direct access to one view and getRoot returns the root. bind
 * can also wrap a tree inflated elsewhere if every id is present with a matching view class and
 * the root is a QkConstraintLayout.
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

public final class DialogWxLoginBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final QkConstraintLayout layoutContent;

  /**
   * Typed as QkTextView, so the view under layout_login must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final QkTextView layoutLogin;

  /**
   * The only QkLinearLayout among these bindings; a layout that places a different container under
   * layout_protocol makes bind throw ClassCastException.
   */
  @NonNull
  public final QkLinearLayout layoutProtocol;

  @NonNull
  public final TextView textFloatTip;

  @NonNull
  public final TextView textProtocol;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  public DialogWxLoginBinding(@NonNull QkConstraintLayout rootView, @NonNull ImageView imageLogo,
      @NonNull ImageView imgClose, @NonNull QkConstraintLayout layoutContent,
      @NonNull QkTextView layoutLogin, @NonNull QkLinearLayout layoutProtocol,
      @NonNull TextView textFloatTip, @NonNull TextView textProtocol,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.layoutLogin = layoutLogin;
    this.layoutProtocol = layoutProtocol;
    this.textFloatTip = textFloatTip;
    this.textProtocol = textProtocol;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent, which bind
    // needs; parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.dialog_wx_login, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly,
    // and bind runs after the root is already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWxLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; with layout_protocol and text_title
      // both absent, only layout_protocol is named in the exception.
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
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
      // findChildViewById searches beneath the root, not the root itself, and the result is cast
      // here to QkLinearLayout.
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

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root is cast last, so a missing child
      // is reported before a wrong root type.
      return new DialogWxLoginBinding((QkConstraintLayout) rootView, imageLogo, imgClose,
          layoutContent, layoutLogin, layoutProtocol, textFloatTip, textProtocol, textSubTitle,
          textTitle);
    }
    // id still holds the value set before the failed lookup, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
