/*
 * Holds typed references to the piggy float's FrameLayout root and its three child views. inflate
 * builds the view tree without attaching it, adds it to the parent if asked, then passes it to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when all three
 * are found; otherwise it throws, naming the first id that was not found.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;

/**
 * Binding for R.layout.view_jinzhu_float, the draggable piggy float: its body with the status text
 * and a close button.
 */
public final class ViewJinzhuFloatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout floatBody;

  @NonNull
  public final TextView tvStatus;

  public ViewJinzhuFloatBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull FrameLayout floatBody, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.floatBody = floatBody;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJinzhuFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // gets the right view and attaching is left to addView.
    View root = inflater.inflate(R.layout.view_jinzhu_float, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJinzhuFloatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any lookup that fails breaks out of this labeled block, skipping the return, with id still
    // set to the view that was not found.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.float_body;
      FrameLayout floatBody = ViewBindings.findChildViewById(rootView, id);
      if (floatBody == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ViewJinzhuFloatBinding((FrameLayout) rootView, btnClose, floatBody, tvStatus);
    }
    // If btn_close and float_body are found but tv_status is not, id is R.id.tv_status and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
