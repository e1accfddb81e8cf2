/*
 * Holds typed references to the views of the piggy lottery dialog and builds them either by
 * inflating the layout or by binding a root that is already inflated. inflate never lets the
 * inflater attach; it adds the root itself when asked, so both paths end in bind. bind looks up
 * the nine child views in a fixed order and stops at the first one that is missing, throwing a
 * NullPointerException that names that id. When every view is found, they are wrapped in one
 * binding whose final fields never change.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;

/**
 * Binding for R.layout.dialog_jinzhu, the piggy lottery dialog. layoutContent and imageClose sit
 * directly in the root ConstraintLayout, and the texts sit in layoutContent, so all of them carry
 * ConstraintLayout.LayoutParams.
 */
public final class DialogJinzhuBinding implements ViewBinding {
  /**
   * The same object getRoot returns, the inflated root cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textPool;

  @NonNull
  public final TextView textRule;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textWinners;

  /**
   * Typed as a plain View, so any view class under view_header binds.
   */
  @NonNull
  public final View viewHeader;

  public DialogJinzhuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageClose,
      @NonNull ConstraintLayout layoutContent, @NonNull TextView textAction,
      @NonNull TextView textDetail, @NonNull TextView textPool, @NonNull TextView textRule,
      @NonNull TextView textStatus, @NonNull TextView textWinners, @NonNull View viewHeader) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.layoutContent = layoutContent;
    this.textAction = textAction;
    this.textDetail = textDetail;
    this.textPool = textPool;
    this.textRule = textRule;
    this.textStatus = textStatus;
    this.textWinners = textWinners;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJinzhuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to build LayoutParams from,
    // so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJinzhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for that parent without
    // adding the view, so addView below keeps them.
    View root = inflater.inflate(R.layout.dialog_jinzhu, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJinzhuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break from this labeled block skips the return and falls through to the error path.
    missingId: {
      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // layoutContent is looked up from the root, and so are the texts inside it, because the
      // search reaches nested views.
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.text_pool;
      TextView textPool = ViewBindings.findChildViewById(rootView, id);
      if (textPool == null) {
        break missingId;
      }

      id = R.id.text_rule;
      TextView textRule = ViewBindings.findChildViewById(rootView, id);
      if (textRule == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_winners;
      TextView textWinners = ViewBindings.findChildViewById(rootView, id);
      if (textWinners == null) {
        break missingId;
      }

      id = R.id.view_header;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogJinzhuBinding((ConstraintLayout) rootView, imageClose, layoutContent,
          textAction, textDetail, textPool, textRule, textStatus, textWinners, viewHeader);
    }
    // id still holds the failed lookup; if text_rule is absent, the first seven lookups succeed
    // and the message names text_rule's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
