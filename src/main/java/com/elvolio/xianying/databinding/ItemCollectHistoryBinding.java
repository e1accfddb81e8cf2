/*
 * Wraps a FrameLayout as the root view of a ViewBinding.
 */
package com.elvolio.xianying.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCollectHistoryBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  /**
   * Returns rootView as stored, inflating nothing.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
