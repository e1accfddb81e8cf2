/*
 * Binds the dialog_argeement layout, a RelativeLayout root with two QkTextView controls and two
 * TextViews, to final fields. inflate creates the tree and passes it to bind. bind resolves the
 * four children by id and returns a full binding, or it throws with the name of the first id it
 * cannot find.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogArgeementBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final QkTextView buttonCancel;

  @NonNull
  public final QkTextView buttonOk;

  @NonNull
  public final TextView textBase;

  @NonNull
  public final TextView textTitle;

  public DialogArgeementBinding(@NonNull RelativeLayout rootView,
      @NonNull QkTextView buttonCancel, @NonNull QkTextView buttonOk, @NonNull TextView textBase,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.textBase = textBase;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArgeementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArgeementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params. Attach is false so that inflate
    // returns the root itself.
    View root = inflater.inflate(R.layout.dialog_argeement, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArgeementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id tracks the current lookup. If btn_cancel is found but btn_ok is not, the throw names
    // btn_ok, and text_base and text_title are not searched.
    missingId: {
      // The field buttonCancel is looked up as btn_cancel and buttonOk as btn_ok, so a search by
      // field name in the layout will not find them.
      id = R.id.btn_cancel;
      QkTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      QkTextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.text_base;
      TextView textBase = ViewBindings.findChildViewById(rootView, id);
      if (textBase == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist.
      return new DialogArgeementBinding((RelativeLayout) rootView, buttonCancel, buttonOk, textBase,
          textTitle);
    }
    // The message carries the failing id's full resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
