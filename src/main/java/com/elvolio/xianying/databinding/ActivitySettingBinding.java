/*
 * Wraps the views of the settings layout so callers reach each child through a typed field instead
 * of repeated lookups. inflate builds the tree from R.layout.activity_setting and hands its root
 * to bind. bind looks up every required child by id, then either returns a fully populated
 * instance or throws, naming the first id it could not find. The constructor only stores
 * references, so an instance built through bind never holds a null child. Every field is final, so
 * a binding stays tied to the tree it was built from, and getRoot returns the outer LinearLayout.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.views.titltbar.TitleBar;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout after all lookups succeed, so a layout whose root
   * element is another class fails there with a ClassCastException, not with the missing-view
   * message.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageArrow10;

  @NonNull
  public final ImageView imageArrow2;

  @NonNull
  public final ImageView imageArrow3;

  @NonNull
  public final ImageView imageArrow4;

  @NonNull
  public final ImageView imageArrow5;

  @NonNull
  public final ImageView imageArrow6;

  @NonNull
  public final ImageView imageArrow8;

  @NonNull
  public final ImageView imageArrow9;

  @NonNull
  public final ImageView imageLogo;

  /**
   * These ConstraintLayout fields are matched by id only; a view carrying one of these ids that is
   * not a ConstraintLayout fails in bind with a ClassCastException at the assignment.
   */
  @NonNull
  public final ConstraintLayout layoutContact;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  @NonNull
  public final ConstraintLayout layoutItemPermission;

  @NonNull
  public final ConstraintLayout layoutItemPrivacy;

  @NonNull
  public final ConstraintLayout layoutItemSdk;

  @NonNull
  public final ConstraintLayout layoutItemSelf;

  @NonNull
  public final ConstraintLayout layoutItemUserProtocol;

  @NonNull
  public final ConstraintLayout layoutPrivacySetting;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  /**
   * Unlike every other field, this view's id is read in bind from a different R class than the
   * rest, so the layout must give the view the id as that class defines it.
   */
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textLoginOut;

  @NonNull
  public final TextView textLogoff;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView textProtocol;

  @NonNull
  public final TextView textVersion;

  /**
   * TitleBar is a custom view class from the com.elvolio.mylibrary package; bind requires the tree
   * to contain one under R.id.title_bar.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * Stores the resolved views without checking them; the NonNull annotations are not enforced at
   * runtime, so anyone calling this directly instead of through bind must pass real views.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageArrow,
      @NonNull ImageView imageArrow10, @NonNull ImageView imageArrow2, @NonNull ImageView imageArrow3,
      @NonNull ImageView imageArrow4, @NonNull ImageView imageArrow5, @NonNull ImageView imageArrow6,
      @NonNull ImageView imageArrow8, @NonNull ImageView imageArrow9, @NonNull ImageView imageLogo,
      @NonNull ConstraintLayout layoutContact, @NonNull ConstraintLayout layoutFeedback,
      @NonNull ConstraintLayout layoutItemPermission, @NonNull ConstraintLayout layoutItemPrivacy,
      @NonNull ConstraintLayout layoutItemSdk, @NonNull ConstraintLayout layoutItemSelf,
      @NonNull ConstraintLayout layoutItemUserProtocol,
      @NonNull ConstraintLayout layoutPrivacySetting, @NonNull ConstraintLayout layoutUserInfo,
      @NonNull TextView text, @NonNull TextView textLoginOut, @NonNull TextView textLogoff,
      @NonNull TextView textPrivacy, @NonNull TextView textProtocol, @NonNull TextView textVersion,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageArrow10 = imageArrow10;
    this.imageArrow2 = imageArrow2;
    this.imageArrow3 = imageArrow3;
    this.imageArrow4 = imageArrow4;
    this.imageArrow5 = imageArrow5;
    this.imageArrow6 = imageArrow6;
    this.imageArrow8 = imageArrow8;
    this.imageArrow9 = imageArrow9;
    this.imageLogo = imageLogo;
    this.layoutContact = layoutContact;
    this.layoutFeedback = layoutFeedback;
    this.layoutItemPermission = layoutItemPermission;
    this.layoutItemPrivacy = layoutItemPrivacy;
    this.layoutItemSdk = layoutItemSdk;
    this.layoutItemSelf = layoutItemSelf;
    this.layoutItemUserProtocol = layoutItemUserProtocol;
    this.layoutPrivacySetting = layoutPrivacySetting;
    this.layoutUserInfo = layoutUserInfo;
    this.text = text;
    this.textLoginOut = textLoginOut;
    this.textLogoff = textLogoff;
    this.textPrivacy = textPrivacy;
    this.textProtocol = textProtocol;
    this.textVersion = textVersion;
    this.titleBar = titleBar;
  }

  /**
   * Satisfies ViewBinding with a covariant return type, so callers get a LinearLayout without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes that need a parent to resolve are not applied,
   * and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: parent only supplies layout params for the root,
    // and leaving attachment to the addView below makes the inflater return the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException; the view is added before bind runs, so a bind failure still leaves it
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id being tried, and the code after the labeled block is reached only
   * through a break, with id still set. Example: if image_arrow and image_arrow10 resolve but
   * image_arrow2 does not, id equals R.id.image_arrow2 and the exception message ends with that
   * id's resource name.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_arrow;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when rootView is not a ViewGroup, in which case image_arrow is the id reported.
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_arrow10;
      ImageView imageArrow10 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow10 == null) {
        break missingId;
      }

      id = R.id.image_arrow2;
      ImageView imageArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow2 == null) {
        break missingId;
      }

      id = R.id.image_arrow3;
      ImageView imageArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow3 == null) {
        break missingId;
      }

      id = R.id.image_arrow4;
      ImageView imageArrow4 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow4 == null) {
        break missingId;
      }

      id = R.id.image_arrow5;
      ImageView imageArrow5 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow5 == null) {
        break missingId;
      }

      id = R.id.image_arrow6;
      ImageView imageArrow6 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow6 == null) {
        break missingId;
      }

      id = R.id.image_arrow8;
      ImageView imageArrow8 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow8 == null) {
        break missingId;
      }

      id = R.id.image_arrow9;
      ImageView imageArrow9 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow9 == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_contact;
      ConstraintLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      ConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_item_permission;
      ConstraintLayout layoutItemPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPermission == null) {
        break missingId;
      }

      id = R.id.layout_item_privacy;
      ConstraintLayout layoutItemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_item_sdk;
      ConstraintLayout layoutItemSdk = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemSdk == null) {
        break missingId;
      }

      id = R.id.layout_item_self;
      ConstraintLayout layoutItemSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemSelf == null) {
        break missingId;
      }

      id = R.id.layout_item_user_protocol;
      ConstraintLayout layoutItemUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemUserProtocol == null) {
        break missingId;
      }

      id = R.id.layout_privacy_setting;
      ConstraintLayout layoutPrivacySetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacySetting == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      ConstraintLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      // This one id comes from a different R class than every other lookup; the search itself
      // works the same way.
      id = com.kwad.sdk.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_login_out;
      TextView textLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (textLoginOut == null) {
        break missingId;
      }

      id = R.id.text_logoff;
      TextView textLogoff = ViewBindings.findChildViewById(rootView, id);
      if (textLogoff == null) {
        break missingId;
      }

      id = R.id.text_privacy;
      TextView textPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacy == null) {
        break missingId;
      }

      id = R.id.text_protocol;
      TextView textProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textProtocol == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The argument order must match the
      // constructor's parameters, since many neighbours share a type and a swap would still
      // compile.
      return new ActivitySettingBinding((LinearLayout) rootView, imageArrow, imageArrow10,
          imageArrow2, imageArrow3, imageArrow4, imageArrow5, imageArrow6, imageArrow8, imageArrow9,
          imageLogo, layoutContact, layoutFeedback, layoutItemPermission, layoutItemPrivacy,
          layoutItemSdk, layoutItemSelf, layoutItemUserProtocol, layoutPrivacySetting,
          layoutUserInfo, text, textLoginOut, textLogoff, textPrivacy, textProtocol, textVersion,
          titleBar);
    }
    // getResourceName gives the package:type/entry form; if these resources do not know the id, it
    // throws Resources.NotFoundException and that propagates instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // The method either returns a complete binding or throws this unchecked exception; no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
