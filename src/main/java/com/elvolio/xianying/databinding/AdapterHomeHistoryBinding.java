/*
 * Holds just a QkConstraintLayout root in a public assignable field, and getRoot returns whatever
 * value was last stored there.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;

public final class AdapterHomeHistoryBinding implements ViewBinding {
  @NonNull
  public QkConstraintLayout rootView;

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }
}
