/*
 * Holds typed references to the views of the user-info layout. inflate creates the tree from
 * R.layout.activity_user_info and passes its root to bind. bind resolves all 27 required children
 * by id, in the same order the fields are declared, and either returns a fully populated instance
 * or throws, naming the first id it could not find. Every field is final and set once in the
 * constructor, so an instance stays tied to the tree it was made from, and getRoot exposes the
 * outer LinearLayout. Unlike the settings binding, every id here comes from the app's own R class.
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

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * The cast in bind fixes the root type: a layout whose root element is any other class makes
   * bind throw a ClassCastException after every lookup has already succeeded.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageArrow1;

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
  public final ImageView imageArrow7;

  @NonNull
  public final ImageView imageIcon;

  /**
   * The nine ConstraintLayout fields are matched by id alone; a view with one of these ids but
   * another class fails at the assignment in bind with a ClassCastException, not the missing-view
   * message.
   */
  @NonNull
  public final ConstraintLayout layoutAdolescent;

  @NonNull
  public final ConstraintLayout layoutAlipay;

  @NonNull
  public final ConstraintLayout layoutBindWx;

  @NonNull
  public final ConstraintLayout layoutInviteCode;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final ConstraintLayout layoutRealName;

  @NonNull
  public final ConstraintLayout layoutUserIcon;

  @NonNull
  public final ConstraintLayout layoutUserId;

  @NonNull
  public final ConstraintLayout layoutUserNickName;

  /**
   * The eight TextView fields follow the same rule. The TitleBar below is a custom view from
   * com.elvolio.mylibrary and is also required.
   */
  @NonNull
  public final TextView textAdolescentStatus;

  @NonNull
  public final TextView textAlipayStatus;

  @NonNull
  public final TextView textInviteCode;

  @NonNull
  public final TextView textNickName;

  @NonNull
  public final TextView textPhoneStatus;

  @NonNull
  public final TextView textRealNameStatus;

  @NonNull
  public final TextView textUserId;

  @NonNull
  public final TextView textWxStatus;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Takes the resolved views in exactly the order bind passes them and runs no checks, so a direct
   * caller must supply non-null views itself; the annotations do not enforce this at runtime.
   */
  public ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageArrow,
      @NonNull ImageView imageArrow1, @NonNull ImageView imageArrow2, @NonNull ImageView imageArrow3,
      @NonNull ImageView imageArrow4, @NonNull ImageView imageArrow5, @NonNull ImageView imageArrow6,
      @NonNull ImageView imageArrow7, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout layoutAdolescent, @NonNull ConstraintLayout layoutAlipay,
      @NonNull ConstraintLayout layoutBindWx, @NonNull ConstraintLayout layoutInviteCode,
      @NonNull ConstraintLayout layoutPhone, @NonNull ConstraintLayout layoutRealName,
      @NonNull ConstraintLayout layoutUserIcon, @NonNull ConstraintLayout layoutUserId,
      @NonNull ConstraintLayout layoutUserNickName, @NonNull TextView textAdolescentStatus,
      @NonNull TextView textAlipayStatus, @NonNull TextView textInviteCode,
      @NonNull TextView textNickName, @NonNull TextView textPhoneStatus,
      @NonNull TextView textRealNameStatus, @NonNull TextView textUserId,
      @NonNull TextView textWxStatus, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageArrow1 = imageArrow1;
    this.imageArrow2 = imageArrow2;
    this.imageArrow3 = imageArrow3;
    this.imageArrow4 = imageArrow4;
    this.imageArrow5 = imageArrow5;
    this.imageArrow6 = imageArrow6;
    this.imageArrow7 = imageArrow7;
    this.imageIcon = imageIcon;
    this.layoutAdolescent = layoutAdolescent;
    this.layoutAlipay = layoutAlipay;
    this.layoutBindWx = layoutBindWx;
    this.layoutInviteCode = layoutInviteCode;
    this.layoutPhone = layoutPhone;
    this.layoutRealName = layoutRealName;
    this.layoutUserIcon = layoutUserIcon;
    this.layoutUserId = layoutUserId;
    this.layoutUserNickName = layoutUserNickName;
    this.textAdolescentStatus = textAdolescentStatus;
    this.textAlipayStatus = textAlipayStatus;
    this.textInviteCode = textInviteCode;
    this.textNickName = textNickName;
    this.textPhoneStatus = textPhoneStatus;
    this.textRealNameStatus = textRealNameStatus;
    this.textUserId = textUserId;
    this.textWxStatus = textWxStatus;
    this.titleBar = titleBar;
  }

  /**
   * Returns the stored root, typed as LinearLayout through a covariant override of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so root layout attributes that depend on a parent are not applied
   * and the view stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. parent is used only to build
    // layout params for the root, and the manual addView keeps the return value as the inflated
    // root rather than parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView. The
    // view is added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id currently being looked up, and break leaves the labeled block with that
   * value; the code after the block runs only this way. Example: if image_arrow through
   * image_arrow6 resolve and image_arrow7 does not, id equals R.id.image_arrow7 and the exception
   * names it.
   */
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_arrow;
      // findChildViewById checks only the root's descendants, not the root itself, and yields null
      // when rootView is not a ViewGroup, so in that case image_arrow is the id reported.
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_arrow1;
      ImageView imageArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow1 == null) {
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

      id = R.id.image_arrow7;
      ImageView imageArrow7 = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow7 == null) {
        break missingId;
      }

      // The order of lookups only decides which id is reported when several are missing;
      // reordering changes the message, not whether bind succeeds.
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layout_adolescent;
      ConstraintLayout layoutAdolescent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdolescent == null) {
        break missingId;
      }

      id = R.id.layout_alipay;
      ConstraintLayout layoutAlipay = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlipay == null) {
        break missingId;
      }

      id = R.id.layout_bind_wx;
      ConstraintLayout layoutBindWx = ViewBindings.findChildViewById(rootView, id);
      if (layoutBindWx == null) {
        break missingId;
      }

      id = R.id.layout_invite_code;
      ConstraintLayout layoutInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteCode == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_real_name;
      ConstraintLayout layoutRealName = ViewBindings.findChildViewById(rootView, id);
      if (layoutRealName == null) {
        break missingId;
      }

      id = R.id.layout_user_icon;
      ConstraintLayout layoutUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserIcon == null) {
        break missingId;
      }

      id = R.id.layout_user_id;
      ConstraintLayout layoutUserId = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserId == null) {
        break missingId;
      }

      id = R.id.layout_user_nick_name;
      ConstraintLayout layoutUserNickName = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserNickName == null) {
        break missingId;
      }

      id = R.id.text_adolescent_status;
      TextView textAdolescentStatus = ViewBindings.findChildViewById(rootView, id);
      if (textAdolescentStatus == null) {
        break missingId;
      }

      id = R.id.text_alipay_status;
      TextView textAlipayStatus = ViewBindings.findChildViewById(rootView, id);
      if (textAlipayStatus == null) {
        break missingId;
      }

      id = R.id.text_invite_code;
      TextView textInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (textInviteCode == null) {
        break missingId;
      }

      id = R.id.text_nick_name;
      TextView textNickName = ViewBindings.findChildViewById(rootView, id);
      if (textNickName == null) {
        break missingId;
      }

      id = R.id.text_phone_status;
      TextView textPhoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneStatus == null) {
        break missingId;
      }

      id = R.id.text_real_name_status;
      TextView textRealNameStatus = ViewBindings.findChildViewById(rootView, id);
      if (textRealNameStatus == null) {
        break missingId;
      }

      id = R.id.text_user_id;
      TextView textUserId = ViewBindings.findChildViewById(rootView, id);
      if (textUserId == null) {
        break missingId;
      }

      id = R.id.text_wx_status;
      TextView textWxStatus = ViewBindings.findChildViewById(rootView, id);
      if (textWxStatus == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Runs only if all 27 lookups succeeded. The arguments must follow the constructor's
      // parameter order, since many neighbours share a type and a swapped pair would still
      // compile.
      return new ActivityUserInfoBinding((LinearLayout) rootView, imageArrow, imageArrow1,
          imageArrow2, imageArrow3, imageArrow4, imageArrow5, imageArrow6, imageArrow7, imageIcon,
          layoutAdolescent, layoutAlipay, layoutBindWx, layoutInviteCode, layoutPhone,
          layoutRealName, layoutUserIcon, layoutUserId, layoutUserNickName, textAdolescentStatus,
          textAlipayStatus, textInviteCode, textNickName, textPhoneStatus, textRealNameStatus,
          textUserId, textWxStatus, titleBar);
    }
    // getResourceName returns the package:type/entry form. An id these resources do not know
    // raises Resources.NotFoundException here, and that exception propagates in place of the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding escapes: the method either returns a complete instance or throws this
    // unchecked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
