/*
 * Holds a RelativeLayout root in a public mutable field that callers set directly; getRoot returns
 * whatever was last assigned.
 */
package com.elvolio.xianying.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutIdentifyingCodeBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
