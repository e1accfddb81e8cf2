/*
 * Holds a QkConstraintLayout root in a public mutable field set by callers; getRoot returns the
 * value last assigned.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;

public final class LayoutSyvelixVideoFloatBinding implements ViewBinding {
  @NonNull
  public QkConstraintLayout rootView;

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }
}
