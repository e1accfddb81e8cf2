/*
 * Gives typed access to the views of the activity_privacy_setting layout: a QkConstraintLayout,
 * two SwitchButtons, a plain View, four TextViews and a TitleBar under a ConstraintLayout root.
 * The inflate overloads inflate that layout and pass the root to bind, which can also take a root
 * inflated elsewhere. bind resolves all nine children by id and only then builds the binding,
 * whose final fields never change afterwards.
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
import com.elvolio.mylibrary.views.swithbutton.SwitchButton;
import com.elvolio.mylibrary.views.titltbar.TitleBar;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QkConstraintLayout privacyLayout;

  /**
   * privacySwitch and pureSwitch are found under ids privacy_switch_buton and pure_switch_buton,
   * spelled as they stand in the layout, which matters when searching for them.
   */
  @NonNull
  public final SwitchButton privacySwitch;

  @NonNull
  public final SwitchButton pureSwitch;

  /**
   * Typed only as View, so callers get no widget-specific methods on it. It is found under id
   * pure_switch_over, which differs from the field name.
   */
  @NonNull
  public final View pureSwitchOverlay;

  @NonNull
  public final TextView pureSubTitle;

  @NonNull
  public final TextView pureTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Accepts references as given; only bind checks that each was found.
   */
  public ActivityPrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull QkConstraintLayout privacyLayout, @NonNull SwitchButton privacySwitch,
      @NonNull SwitchButton pureSwitch, @NonNull View pureSwitchOverlay,
      @NonNull TextView pureSubTitle, @NonNull TextView pureTitle, @NonNull TextView subTitle,
      @NonNull TextView title, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.privacyLayout = privacyLayout;
    this.privacySwitch = privacySwitch;
    this.pureSwitch = pureSwitch;
    this.pureSwitchOverlay = pureSwitchOverlay;
    this.pureSubTitle = pureSubTitle;
    this.pureTitle = pureTitle;
    this.subTitle = subTitle;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the addView below does so only when asked. In that case it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks here with id left at the id just tried, for the message built after
    // the block.
    missingId: {
      id = R.id.layout_privacy;
      QkConstraintLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_switch_buton;
      SwitchButton privacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitch == null) {
        break missingId;
      }

      id = R.id.pure_switch_buton;
      SwitchButton pureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pureSwitch == null) {
        break missingId;
      }

      id = R.id.pure_switch_over;
      View pureSwitchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pureSwitchOverlay == null) {
        break missingId;
      }

      id = R.id.text_pure_sub_title;
      TextView pureSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (pureSubTitle == null) {
        break missingId;
      }

      id = R.id.text_pure_title;
      TextView pureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pureTitle == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only now, after all nine lookups, so a root that is not a
      // ConstraintLayout fails with ClassCastException even when every child was found.
      return new ActivityPrivacySettingBinding((ConstraintLayout) rootView, privacyLayout,
          privacySwitch, pureSwitch, pureSwitchOverlay, pureSubTitle, pureTitle, subTitle, title,
          titleBar);
    }
    // getResourceName gives the package:type/entry name. Lookups follow id names alphabetically,
    // so if both text_title and title_bar are missing, text_title is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
