/*
 * Wraps a FrameLayout as a ViewBinding root; nothing in the class sets the mutable rootView field,
 * so callers assign it before calling getRoot.
 */
package com.elvolio.xianying.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DjxDramaRewardDialogLayoutBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
