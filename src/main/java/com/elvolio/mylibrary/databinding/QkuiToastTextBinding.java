/*
 * getRoot returns the public, non-final rootView, which no code in this class assigns, so it is
 * null until set.
 */
package com.elvolio.mylibrary.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvolio.mylibrary.baseView.QkTextView;

public final class QkuiToastTextBinding implements ViewBinding {
  @NonNull
  public QkTextView rootView;

  @Override
  @NonNull
  public QkTextView getRoot() {
    return rootView;
  }
}
