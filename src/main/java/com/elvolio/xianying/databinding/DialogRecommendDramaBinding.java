/*
 * Holds a root view for getRoot; nothing here sets the public, non-final rootView, so whoever
 * creates the binding must assign it before calling getRoot.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;

public final class DialogRecommendDramaBinding implements ViewBinding {
  @NonNull
  public QkConstraintLayout rootView;

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }
}
