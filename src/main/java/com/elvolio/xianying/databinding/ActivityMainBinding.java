/*
 * Binds the activity_main layout, a ConstraintLayout root that also serves as contentLayout. Three
 * children are found by ID: bottom_tab_banner_container, nav_host_fragment_activity_main and
 * nav_view. inflate produces the tree, and bind resolves the children in that order. It stops at
 * the first missing child with an exception naming it, so no instance is built with a null field.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomTabBannerContainer;

  /**
   * Not looked up: bind stores the root view here, so when bound this is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as RelativeLayout. The view with this ID must be a RelativeLayout or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout navHostFragmentActivityMain;

  @NonNull
  public final BottomNavigationView navView;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomTabBannerContainer, @NonNull ConstraintLayout contentLayout,
      @NonNull RelativeLayout navHostFragmentActivityMain,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.bottomTabBannerContainer = bottomTabBannerContainer;
    this.contentLayout = contentLayout;
    this.navHostFragmentActivityMain = navHostFragmentActivityMain;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that attaching happens only in the branch below. That
    // branch calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_tab_banner_container;
      FrameLayout bottomTabBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBannerContainer == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, because findChildViewById looks only inside
      // the root's children and would not match the root's own ID. This step has no null check and
      // cannot break out.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.nav_host_fragment_activity_main;
      RelativeLayout navHostFragmentActivityMain = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentActivityMain == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomTabBannerContainer,
          contentLayout, navHostFragmentActivityMain, navView);
    }
    // Reached only through a break, with id holding the ID that failed. The resource name makes
    // the exception message point to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
