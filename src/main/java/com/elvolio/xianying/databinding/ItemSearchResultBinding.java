/*
 * Wraps a QkConstraintLayout as the root of a ViewBinding.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;

public final class ItemSearchResultBinding implements ViewBinding {
  /**
   * Assign before calling getRoot; it is returned unchanged.
   */
  @NonNull
  public QkConstraintLayout rootView;

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

}
