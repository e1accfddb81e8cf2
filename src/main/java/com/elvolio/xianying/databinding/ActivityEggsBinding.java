/*
 * Binds the activity_eggs layout. The inflate overloads create the tree, and bind looks up four
 * required children by ID in this order: layout_privacy, text_env, text_title, title_bar. A
 * missing child stops the lookup at that point and raises an exception naming its resource, so no
 * instance ever has a null field.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.views.titltbar.TitleBar;

public final class ActivityEggsBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to ConstraintLayout. A root of another type fails the
   * cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QkConstraintLayout layoutPrivacy;

  @NonNull
  public final TextView textEnv;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TitleBar titleBar;

  public ActivityEggsBinding(@NonNull ConstraintLayout rootView,
      @NonNull QkConstraintLayout layoutPrivacy, @NonNull TextView textEnv,
      @NonNull TextView textTitle, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.layoutPrivacy = layoutPrivacy;
    this.textEnv = textEnv;
    this.textTitle = textTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEggsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEggsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get its layout params, but never lets the inflater attach. The
    // view is added here only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_eggs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEggsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so a break leaves it pointing at the first missing
    // child. For instance, a layout lacking text_env reports that ID and never checks text_title
    // or title_bar.
    missingId: {
      id = R.id.layout_privacy;
      QkConstraintLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.text_env;
      TextView textEnv = ViewBindings.findChildViewById(rootView, id);
      if (textEnv == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityEggsBinding((ConstraintLayout) rootView, layoutPrivacy, textEnv, textTitle,
          titleBar);
    }
    // Converts the numeric ID to its resource name for the message. Without a resources entry for
    // that ID, getResourceName itself throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
