/*
 * Binds the dialog_task_guide layout's background image, close icon, button, content container and
 * title to fields next to its root. inflate creates the layout and passes the root to bind. bind
 * finds all five children by id in field order and returns the binding, or throws a
 * NullPointerException naming the first id not found.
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
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogTaskGuideBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imgClose;

  /**
   * The view with id layout_button must be a QkTextView or subclass, since the lookup result is
   * assigned to that type.
   */
  @NonNull
  public final QkTextView layoutButton;

  @NonNull
  public final QkConstraintLayout layoutContent;

  /**
   * A plain TextView, so any TextView subclass at text_title satisfies bind.
   */
  @NonNull
  public final TextView textTitle;

  public DialogTaskGuideBinding(@NonNull QkConstraintLayout rootView, @NonNull ImageView imageBg,
      @NonNull ImageView imgClose, @NonNull QkTextView layoutButton,
      @NonNull QkConstraintLayout layoutContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.imgClose = imgClose;
    this.layoutButton = layoutButton;
    this.layoutContent = layoutContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so attaching is impossible and the root's own layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the attach, when requested, happens once in addView below; that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_task_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskGuideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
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
      QkTextView layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Only this return leaves the block normally; every path that skips it ends in the throw
      // below.
      return new DialogTaskGuideBinding((QkConstraintLayout) rootView, imageBg, imgClose,
          layoutButton, layoutContent, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
