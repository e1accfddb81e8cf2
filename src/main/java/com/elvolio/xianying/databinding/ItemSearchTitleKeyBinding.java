/*
 * Exposes a LinearLayout as this ViewBinding's root view.
 */
package com.elvolio.xianying.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchTitleKeyBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  /**
   * Returns the public field as stored, with no lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
