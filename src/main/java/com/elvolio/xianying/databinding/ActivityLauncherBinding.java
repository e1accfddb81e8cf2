/*
 * Binds the activity_launcher layout, whose one required child is the FrameLayout with ID
 * launcher_ad under a ConstraintLayout root. inflate builds the tree, and bind finds that child
 * and throws with its resource name if it is absent.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child reference. bind fails unless a descendant inside the root carries launcher_ad.
   */
  @NonNull
  public final FrameLayout launcherAd;

  public ActivityLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout launcherAd) {
    this.rootView = rootView;
    this.launcherAd = launcherAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root to parent only on request. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block has only one break, so the exception message can
    // only name launcher_ad.
    missingId: {
      id = R.id.launcher_ad;
      FrameLayout launcherAd = ViewBindings.findChildViewById(rootView, id);
      if (launcherAd == null) {
        break missingId;
      }

      return new ActivityLauncherBinding((ConstraintLayout) rootView, launcherAd);
    }
    // Converts the numeric ID to its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
