/*
 * Holds typed references to the views of the activity_adolescent_setting layout, so callers need
 * no repeated ID lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * can also be called on a tree that is already inflated. It finds each of ten required child views
 * by ID in a fixed order and then builds the instance. All fields are final and set once in the
 * constructor, so an instance always refers to the tree it was bound to.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.mylibrary.views.titltbar.TitleBar;

public final class ActivityAdolescentSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to ConstraintLayout, so a layout with
   * any other root type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final QkTextView layoutButton;

  @NonNull
  public final QkFrameLayout layoutProtocol;

  @NonNull
  public final TextView textAdolescent;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textContent1;

  @NonNull
  public final TextView textContent2;

  @NonNull
  public final TextView textProtocol;

  @NonNull
  public final TextView textTitle1;

  @NonNull
  public final TitleBar titleBar;

  public ActivityAdolescentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLogo, @NonNull QkTextView layoutButton,
      @NonNull QkFrameLayout layoutProtocol, @NonNull TextView textAdolescent,
      @NonNull TextView textContent, @NonNull TextView textContent1, @NonNull TextView textContent2,
      @NonNull TextView textProtocol, @NonNull TextView textTitle1, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.layoutButton = layoutButton;
    this.layoutProtocol = layoutProtocol;
    this.textAdolescent = textAdolescent;
    this.textContent = textContent;
    this.textContent1 = textContent1;
    this.textContent2 = textContent2;
    this.textProtocol = textProtocol;
    this.textTitle1 = textTitle1;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdolescentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere. The caller must add it, for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdolescentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. Passing parent still
    // lets the inflater build layout params that suit it. When attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_adolescent_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdolescentSettingBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the lookup that failed.
    int id;
    // Each lookup runs in order, and the first one that returns null breaks out. Reaching the
    // return means all ten views were found. For example, if text_content1 is absent, id equals
    // R.id.text_content1 at the break, and only that name is reported even if later views are
    // missing too.
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_button;
      QkTextView layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_protocol;
      QkFrameLayout layoutProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutProtocol == null) {
        break missingId;
      }

      id = R.id.text_adolescent;
      TextView textAdolescent = ViewBindings.findChildViewById(rootView, id);
      if (textAdolescent == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_content1;
      TextView textContent1 = ViewBindings.findChildViewById(rootView, id);
      if (textContent1 == null) {
        break missingId;
      }

      id = R.id.text_content2;
      TextView textContent2 = ViewBindings.findChildViewById(rootView, id);
      if (textContent2 == null) {
        break missingId;
      }

      id = R.id.text_protocol;
      TextView textProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textProtocol == null) {
        break missingId;
      }

      id = R.id.text_title1;
      TextView textTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle1 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityAdolescentSettingBinding((ConstraintLayout) rootView, imageLogo,
          layoutButton, layoutProtocol, textAdolescent, textContent, textContent1, textContent2,
          textProtocol, textTitle1, titleBar);
    }
    // Turns the failing numeric ID into its full resource name, so the message shows which view is
    // missing. Throwing here means a binding with a null field is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
