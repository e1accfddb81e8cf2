/*
 * Binds the image and text children of the dialog_net_load layout to fields of a binding whose
 * root is the layout's top view. inflate builds the layout and passes its root to bind. bind
 * returns a binding only after both children are found by id; otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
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

public final class DialogNetLoadBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView textContent;

  public DialogNetLoadBinding(@NonNull QkConstraintLayout rootView, @NonNull ImageView imgBg,
      @NonNull TextView textContent) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, when requested, happens in the
    // addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_net_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetLoadBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
    missingId: {
      id = R.id.dialognn_img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.dialognn_text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // The root is cast, not checked, so bind needs a QkConstraintLayout as the view it is given.
      return new DialogNetLoadBinding((QkConstraintLayout) rootView, imgBg, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
