/*
 * Binding whose entire root is a single QkTextView held in a field.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvolio.mylibrary.baseView.QkTextView;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  public QkTextView rootView;

  /**
   * Returns that QkTextView directly as the root.
   */
  @Override
  @NonNull
  public QkTextView getRoot() {
    return rootView;
  }

}
