/*
 * Returns, via getRoot, whatever LinearLayout is held in the public rootView field, which nothing
 * in this class sets.
 */
package com.elvolio.xianying.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogVipBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
