/*
 * Binds the layout_drama_flow_over layout. inflate inflates it and passes the root to bind, which
 * looks up three child views by id and wraps them with the root in a holder of final fields. The
 * first id that finds no view aborts binding with a NullPointerException naming that id.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class LayoutDramaFlowOverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QkTextView textNext;

  @NonNull
  public final TextView textTip;

  @NonNull
  public final TextView textTitle;

  public LayoutDramaFlowOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull QkTextView textNext, @NonNull TextView textTip, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textNext = textNext;
    this.textTip = textTip;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDramaFlowOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches here, so the inflated root goes
    // to bind, not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_drama_flow_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDramaFlowOverBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return, and id still holds the id of the failed lookup. If
    // text_tip is missing, for example, the message names text_tip after text_next passed.
    missingId: {
      id = R.id.text_next;
      QkTextView textNext = ViewBindings.findChildViewById(rootView, id);
      if (textNext == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new LayoutDramaFlowOverBinding((ConstraintLayout) rootView, textNext, textTip,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
