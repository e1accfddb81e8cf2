/*
 * Binds the view_float_task layout, whose LinearLayout root holds an ImageView and a QkTextView.
 * inflate inflates the layout and hands the root to bind. bind finds the two children by id and
 * reuses the root as contentRoot. It throws a NullPointerException naming the first id that finds
 * nothing.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class ViewFloatTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageCaishen;

  /**
   * Refers to the same LinearLayout object as rootView, so changes through either field act on one
   * view.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final QkTextView textTip;

  @NonNull
  public static ViewFloatTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Parent gives layout params but is not attached to, so bind receives the inflated root.
    // attachToRoot true needs a non-null root.
    View rootView = inflater.inflate(R.layout.view_float_task, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ViewFloatTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_caishen;
      ImageView imageCaishen = ViewBindings.findChildViewById(rootView, id);
      if (imageCaishen == null) {
        break missingId;
      }

      // The root layout also serves as the content container.
      LinearLayout contentRoot = (LinearLayout) rootView;

      // The root cast above runs between lookups, so a root that is not a LinearLayout throws
      // ClassCastException before text_tip is checked.
      id = R.id.text_tip;
      QkTextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      return new ViewFloatTaskBinding((LinearLayout) rootView, imageCaishen, contentRoot, textTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ViewFloatTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCaishen,
      @NonNull LinearLayout contentRoot, @NonNull QkTextView textTip) {
    this.rootView = rootView;
    this.imageCaishen = imageCaishen;
    this.contentRoot = contentRoot;
    this.textTip = textTip;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
