/*
 * Exposes a QkConstraintLayout, kept in a public field, as a ViewBinding root.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;

public final class ItemWithdrawAdapterBinding implements ViewBinding {
  @NonNull
  public QkConstraintLayout rootView;

  /**
   * Covariant return avoids casting at call sites.
   */
  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

}
