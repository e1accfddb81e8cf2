/*
 * Holds a ConstraintLayout root in a public mutable field set by callers; getRoot returns the
 * value last assigned.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutUriProxyBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
