/*
 * Binds the dialog_webview_html_tips layout. inflate builds the tree, and bind finds four child
 * views by ID and holds them with the root in final fields. textTipsHtml is a plain TextView,
 * while layoutKnow and layoutContent use the Qk view classes. A missing ID makes bind throw a
 * NullPointerException with that ID's name instead of returning.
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

public final class DialogWebviewHtmlTipsBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkTextView layoutKnow;

  @NonNull
  public final TextView textTipsHtml;

  /**
   * Stores the views unchecked; bind is what guarantees each one is present.
   */
  public DialogWebviewHtmlTipsBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull QkConstraintLayout layoutContent,
      @NonNull QkTextView layoutKnow, @NonNull TextView textTipsHtml) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.layoutKnow = layoutKnow;
    this.textTipsHtml = textTipsHtml;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewHtmlTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewHtmlTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the root view, not the parent. Attaching
    // happens next if asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_webview_html_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewHtmlTipsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order imgClose, layoutContent, layoutKnow, textTipsHtml; the first null
    // breaks out and the later lookups are skipped.
    missingId: {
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

      id = R.id.layout_know;
      QkTextView layoutKnow = ViewBindings.findChildViewById(rootView, id);
      if (layoutKnow == null) {
        break missingId;
      }

      id = R.id.text_tips_html;
      TextView textTipsHtml = ViewBindings.findChildViewById(rootView, id);
      if (textTipsHtml == null) {
        break missingId;
      }

      // Casts the root to QkConstraintLayout, so the layout's root element must be that class.
      return new DialogWebviewHtmlTipsBinding((QkConstraintLayout) rootView, imgClose,
          layoutContent, layoutKnow, textTipsHtml);
    }
    // id holds the ID that failed, such as text_tips_html, and it is turned into its full resource
    // name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
