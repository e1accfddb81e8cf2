/*
 * Binds the dialog_ad_loading layout, with its QkConstraintLayout root, a CustomProgressBar, an
 * ImageView and a TextView, to final fields. inflate creates the tree and passes it to bind, and
 * bind then finds the three children by id. bind either returns a complete binding or throws,
 * naming the first id it could not find.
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
import com.elvolio.xianying.update.CustomProgressBar;

public final class DialogAdLoadingBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final CustomProgressBar customProgressBar;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final TextView textContent;

  public DialogAdLoadingBinding(@NonNull QkConstraintLayout rootView,
      @NonNull CustomProgressBar customProgressBar, @NonNull ImageView imageBackground,
      @NonNull TextView textContent) {
    this.rootView = rootView;
    this.customProgressBar = customProgressBar;
    this.imageBackground = imageBackground;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned root is the layout's own view, which bind needs.
    View root = inflater.inflate(R.layout.dialog_ad_loading, parent, false);
    // If attachToParent is true and parent is null, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If the progress bar is found but dialognn_img_bg is not, id holds that id at the break and
    // dialognn_text_content is never searched.
    missingId: {
      id = R.id.customProgressBar;
      CustomProgressBar customProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (customProgressBar == null) {
        break missingId;
      }

      // The field names differ from the ids. imageBackground comes from dialognn_img_bg and
      // textContent comes from dialognn_text_content.
      id = R.id.dialognn_img_bg;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.dialognn_text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a QkConstraintLayout.
      return new DialogAdLoadingBinding((QkConstraintLayout) rootView, customProgressBar,
          imageBackground, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
