/*
 * Binds the four child views of the web screen layout plus its root LinearLayout. The inflate
 * methods build the view tree from R.layout.activity_web and pass its root to bind. bind looks up
 * each child by ID and hands them all to the constructor, and getRoot returns that root.
 */
package com.elvolio.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;

/**
 * Views of R.layout.activity_web. bind fills every field, so none is ever null.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ImageView webBack;

  @NonNull
  public final ImageView webTitleBack;

  @NonNull
  public final TextView webTitleTv;

  public ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContainer,
      @NonNull ImageView webBack, @NonNull ImageView webTitleBack, @NonNull TextView webTitleTv) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.webBack = webBack;
    this.webTitleBack = webTitleBack;
    this.webTitleTv = webTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root itself afterwards. So when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // id always holds the ID looked up last, so after a break it names the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.layout_container;
      // Views are checked in a fixed order: layout_container, web_back, web_title_back, then
      // web_title_tv. Only the first missing one is reported.
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.web_back;
      ImageView webBack = ViewBindings.findChildViewById(rootView, id);
      if (webBack == null) {
        break missingId;
      }

      id = R.id.web_title_back;
      ImageView webTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (webTitleBack == null) {
        break missingId;
      }

      id = R.id.web_title_tv;
      TextView webTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (webTitleTv == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityWebBinding((LinearLayout) rootView, layoutContainer, webBack,
          webTitleBack, webTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
