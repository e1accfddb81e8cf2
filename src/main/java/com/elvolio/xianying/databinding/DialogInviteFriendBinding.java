/*
 * Binds the dialog_invite_friend layout to seventeen required child views. These include a
 * RecyclerView, a FrameLayout banner container, four QkLinearLayout rows and text fields for
 * friend count, friend money and red packet count. Both inflate overloads create the tree from the
 * layout and pass its root to bind. bind resolves every id under that root in a fixed order, casts
 * the root to QkConstraintLayout and builds the binding, or throws a NullPointerException naming
 * the first id it could not find. Callers then reach each widget through the final fields and the
 * tree through getRoot.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkLinearLayout;

public final class DialogInviteFriendBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView imageFriendCount;

  @NonNull
  public final ImageView imageFriendMoney;

  @NonNull
  public final ImageView imageRedPacket;

  /**
   * Typed as TextView despite the img prefix, so callers get TextView methods, not ImageView ones;
   * bind looks up img_close with that same type.
   */
  @NonNull
  public final TextView imgClose;

  @NonNull
  public final QkLinearLayout layoutButtonInvite;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final FrameLayout layoutList;

  @NonNull
  public final QkLinearLayout layoutMore;

  @NonNull
  public final QkLinearLayout layoutShareImage;

  @NonNull
  public final QkConstraintLayout layoutTop;

  @NonNull
  public final QkLinearLayout layoutWithdraw;

  /**
   * bind only locates this view; it sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textEmptyPage;

  @NonNull
  public final TextView textFriendCount;

  @NonNull
  public final TextView textFriendMoney;

  @NonNull
  public final TextView textRedPacketCount;

  /**
   * Takes the eighteen views by position. Several parameters share a type (five TextView, four
   * QkLinearLayout, three QkConstraintLayout counting the root), so swapping two of the same type
   * still compiles but binds the wrong widget to the field.
   */
  public DialogInviteFriendBinding(@NonNull QkConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView imageFriendCount,
      @NonNull ImageView imageFriendMoney, @NonNull ImageView imageRedPacket,
      @NonNull TextView imgClose, @NonNull QkLinearLayout layoutButtonInvite,
      @NonNull QkConstraintLayout layoutContent, @NonNull FrameLayout layoutList,
      @NonNull QkLinearLayout layoutMore, @NonNull QkLinearLayout layoutShareImage,
      @NonNull QkConstraintLayout layoutTop, @NonNull QkLinearLayout layoutWithdraw,
      @NonNull RecyclerView recyclerview, @NonNull TextView textEmptyPage,
      @NonNull TextView textFriendCount, @NonNull TextView textFriendMoney,
      @NonNull TextView textRedPacketCount) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.imageFriendCount = imageFriendCount;
    this.imageFriendMoney = imageFriendMoney;
    this.imageRedPacket = imageRedPacket;
    this.imgClose = imgClose;
    this.layoutButtonInvite = layoutButtonInvite;
    this.layoutContent = layoutContent;
    this.layoutList = layoutList;
    this.layoutMore = layoutMore;
    this.layoutShareImage = layoutShareImage;
    this.layoutTop = layoutTop;
    this.layoutWithdraw = layoutWithdraw;
    this.recyclerview = recyclerview;
    this.textEmptyPage = textEmptyPage;
    this.textFriendCount = textFriendCount;
    this.textFriendMoney = textFriendMoney;
    this.textRedPacketCount = textRedPacketCount;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params, and the false flag means addView is
    // never reached with that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the explicit addView below does it when requested, so
    // bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_invite_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFriendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Seventeen lookups run from banner_container to text_red_packet_count, and the first that
    // returns null leaves the block. For example, a layout missing both layout_more and
    // recyclerview reports layout_more, because it is checked earlier.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.image_friend_count;
      ImageView imageFriendCount = ViewBindings.findChildViewById(rootView, id);
      if (imageFriendCount == null) {
        break missingId;
      }

      id = R.id.image_friend_money;
      ImageView imageFriendMoney = ViewBindings.findChildViewById(rootView, id);
      if (imageFriendMoney == null) {
        break missingId;
      }

      id = R.id.image_red_packet;
      ImageView imageRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (imageRedPacket == null) {
        break missingId;
      }

      id = R.id.img_close;
      // A view carrying this id but of a non-TextView type would fail this assignment with a
      // ClassCastException instead of taking the null branch.
      TextView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_button_invite;
      QkLinearLayout layoutButtonInvite = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonInvite == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_list;
      FrameLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_more;
      QkLinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layout_share_image;
      QkLinearLayout layoutShareImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareImage == null) {
        break missingId;
      }

      id = R.id.layout_top;
      QkConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_withdraw;
      QkLinearLayout layoutWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdraw == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // The local name mirrors the recyclerview id exactly, so the id in the layout must keep that
      // spelling for this lookup to succeed.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.text_empty_page;
      TextView textEmptyPage = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyPage == null) {
        break missingId;
      }

      id = R.id.text_friend_count;
      TextView textFriendCount = ViewBindings.findChildViewById(rootView, id);
      if (textFriendCount == null) {
        break missingId;
      }

      id = R.id.text_friend_money;
      TextView textFriendMoney = ViewBindings.findChildViewById(rootView, id);
      if (textFriendMoney == null) {
        break missingId;
      }

      id = R.id.text_red_packet_count;
      TextView textRedPacketCount = ViewBindings.findChildViewById(rootView, id);
      if (textRedPacketCount == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; casting the root to QkConstraintLayout
      // is the final check and throws ClassCastException for any other root type.
      return new DialogInviteFriendBinding((QkConstraintLayout) rootView, bannerContainer,
          imageFriendCount, imageFriendMoney, imageRedPacket, imgClose, layoutButtonInvite,
          layoutContent, layoutList, layoutMore, layoutShareImage, layoutTop, layoutWithdraw,
          recyclerview, textEmptyPage, textFriendCount, textFriendMoney, textRedPacketCount);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a package:type/name
    // string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
