/*
 * Exposes a QkLinearLayout field as this ViewBinding's root view.
 */
package com.elvolio.xianying.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvolio.mylibrary.baseView.QkLinearLayout;

public final class ItemFriendListAdapterBinding implements ViewBinding {
  /**
   * Public, non-final field; set it before calling getRoot.
   */
  @NonNull
  public QkLinearLayout rootView;

  @Override
  @NonNull
  public QkLinearLayout getRoot() {
    return rootView;
  }

}
