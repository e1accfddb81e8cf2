/*
 * Wraps a ConstraintLayout so it can serve as a ViewBinding root.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemInviteIconBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  /**
   * Simply returns the stored rootView field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
