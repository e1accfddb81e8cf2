/*
 * Exposes a ConstraintLayout root through ViewBinding; getRoot returns whatever the public,
 * non-final rootView field holds when called.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
