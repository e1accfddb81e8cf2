/*
 * Exposes the LinearLayout in its public, non-final rootView field through getRoot; the class
 * itself never assigns that field.
 */
package com.elvolio.xianying.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogUnlockBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
