/*
 * Gives typed access to the editable field and the finish text view of
 * R.layout.dialog_change_input_content, rooted at a QkConstraintLayout. Both inflate overloads
 * funnel into bind, which finds each of the two views by id and builds the holder only when both
 * exist, so each instance bind returns is complete.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;

public final class DialogChangeInputContentBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView textFinish;

  public DialogChangeInputContentBinding(@NonNull QkConstraintLayout rootView,
      @NonNull EditText editContent, @NonNull TextView textFinish) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.textFinish = textFinish;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeInputContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params; attaching happens separately
   * through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogChangeInputContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_input_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeInputContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: a layout that has text_finish but lacks edit_content breaks out at the first check,
    // so the exception names edit_content and text_finish is never looked up.
    missingId: {
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.text_finish;
      TextView textFinish = ViewBindings.findChildViewById(rootView, id);
      if (textFinish == null) {
        break missingId;
      }

      return new DialogChangeInputContentBinding((QkConstraintLayout) rootView, editContent,
          textFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
