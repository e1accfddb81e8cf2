/*
 * Binds the views of the layout_drama_detail_over layout. inflate inflates the layout and passes
 * its root to bind. bind looks up five child views by id and returns a holder of final fields with
 * them and the root. The lookups run in a fixed order and stop at the first id that finds no view,
 * which is then reported by resource name in a NullPointerException.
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
import com.elvolio.mylibrary.baseView.QkConstraintLayout;

public final class LayoutDramaDetailOverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageZhuiju;

  @NonNull
  public final QkConstraintLayout layoutBottom;

  @NonNull
  public final TextView textIndex;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textZhuiju;

  /**
   * Stores the references as given without checking them; only bind guarantees that each one is
   * non-null.
   */
  public LayoutDramaDetailOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageZhuiju, @NonNull QkConstraintLayout layoutBottom,
      @NonNull TextView textIndex, @NonNull TextView textTitle, @NonNull TextView textZhuiju) {
    this.rootView = rootView;
    this.imageZhuiju = imageZhuiju;
    this.layoutBottom = layoutBottom;
    this.textIndex = textIndex;
    this.textTitle = textTitle;
    this.textZhuiju = textZhuiju;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDramaDetailOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params while attaching stays false, so the returned
    // view is always the inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_drama_detail_over, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDramaDetailOverBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view. If text_index
    // is absent, for example, image_zhuiju and layout_bottom pass and the message ends with a
    // resource name such as id/text_index.
    missingId: {
      id = R.id.image_zhuiju;
      ImageView imageZhuiju = ViewBindings.findChildViewById(rootView, id);
      if (imageZhuiju == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      QkConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.text_index;
      TextView textIndex = ViewBindings.findChildViewById(rootView, id);
      if (textIndex == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_zhuiju;
      TextView textZhuiju = ViewBindings.findChildViewById(rootView, id);
      if (textZhuiju == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutDramaDetailOverBinding((ConstraintLayout) rootView, imageZhuiju, layoutBottom,
          textIndex, textTitle, textZhuiju);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
