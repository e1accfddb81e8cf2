/*
 * Exposes a ConstraintLayout, held in a public non-final field, as the root that the ViewBinding
 * getRoot method returns.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogHomeRewardBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
