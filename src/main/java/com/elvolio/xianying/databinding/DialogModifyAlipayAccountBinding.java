/*
 * Binds the views of the dialog_modify_alipay_account layout to typed fields, so callers reach
 * them without lookups of their own. Either inflate overload builds the layout and hands its root
 * to bind. bind resolves each required child by id and either returns a fully filled binding or
 * throws, naming the first id it could not find. The one-argument inflate passes a null parent, so
 * the layout is inflated detached.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogModifyAlipayAccountBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to this type, so a root of any
   * other class ends in a ClassCastException.
   */
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final EditText editAlipayAccount;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkFrameLayout layoutTitle;

  @NonNull
  public final QkTextView textBind;

  @NonNull
  public final QkTextView textTitle;

  public DialogModifyAlipayAccountBinding(@NonNull QkConstraintLayout rootView,
      @NonNull EditText editAlipayAccount, @NonNull ImageView imgClose,
      @NonNull QkConstraintLayout layoutContent, @NonNull QkFrameLayout layoutTitle,
      @NonNull QkTextView textBind, @NonNull QkTextView textTitle) {
    this.rootView = rootView;
    this.editAlipayAccount = editAlipayAccount;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
    this.textBind = textBind;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyAlipayAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyAlipayAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when asked to attach, so the parent only supplies
    // layout params and the add happens once, in the next step; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_modify_alipay_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyAlipayAccountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
    // Looks up views in field order; if, say, img_close is absent, id holds R.id.img_close at the
    // break, the exception names that resource, and the later ids are never looked up.
    missingId: {
      id = R.id.edit_alipay_account;
      EditText editAlipayAccount = ViewBindings.findChildViewById(rootView, id);
      if (editAlipayAccount == null) {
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

      id = R.id.text_bind;
      QkTextView textBind = ViewBindings.findChildViewById(rootView, id);
      if (textBind == null) {
        break missingId;
      }

      id = R.id.text_title;
      QkTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DialogModifyAlipayAccountBinding((QkConstraintLayout) rootView, editAlipayAccount,
          imgClose, layoutContent, layoutTitle, textBind, textTitle);
    }
    // Reached only via a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
