/*
 * Wraps the dialog_task_tip layout. inflate builds the view tree from that layout and hands it to
 * bind, which looks up eighteen child views by ID and stores them, with the root, in final fields.
 * Callers then reach each view through these fields instead of calling findViewById themselves.
 * bind can also be called alone on a tree inflated elsewhere, as long as that tree holds every
 * listed ID and its root is a QkConstraintLayout. If any required view is absent, no binding is
 * built and a NullPointerException naming the missing ID is thrown.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

import ng.max.slideview.SlideView;

public final class DialogTaskTipBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns. bind casts the view it is passed to
   * this type, so a different root type fails there with ClassCastException.
   */
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final TextView imgClose;

  @NonNull
  public final LinearLayout layoutAppStore;

  @NonNull
  public final QkTextView layoutCancel;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutDrama;

  @NonNull
  public final QkTextView layoutKnow;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlideView slideView;

  @NonNull
  public final QkTextView textAppStore;

  @NonNull
  public final TextView textChangeVideo;

  @NonNull
  public final QkTextView textLottery;

  @NonNull
  public final QkTextView textShare;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final QkTextView textUpload;

  /**
   * Only stores the references it is given and checks nothing; bind is the path that ensures each
   * argument is a found, non-null view.
   */
  public DialogTaskTipBinding(@NonNull QkConstraintLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull ImageView imageBg,
      @NonNull TextView imgClose, @NonNull LinearLayout layoutAppStore,
      @NonNull QkTextView layoutCancel, @NonNull QkConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutDrama, @NonNull QkTextView layoutKnow,
      @NonNull LinearLayout layoutShare, @NonNull RecyclerView recyclerView,
      @NonNull SlideView slideView, @NonNull QkTextView textAppStore,
      @NonNull TextView textChangeVideo, @NonNull QkTextView textLottery,
      @NonNull QkTextView textShare, @NonNull TextView textSubTitle, @NonNull TextView textTitle,
      @NonNull QkTextView textUpload) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.imageBg = imageBg;
    this.imgClose = imgClose;
    this.layoutAppStore = layoutAppStore;
    this.layoutCancel = layoutCancel;
    this.layoutContent = layoutContent;
    this.layoutDrama = layoutDrama;
    this.layoutKnow = layoutKnow;
    this.layoutShare = layoutShare;
    this.recyclerView = recyclerView;
    this.slideView = slideView;
    this.textAppStore = textAppStore;
    this.textChangeVideo = textChangeVideo;
    this.textLottery = textLottery;
    this.textShare = textShare;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
    this.textUpload = textUpload;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach, so the root's layout parameters from the
   * XML are not resolved against any parent.
   */
  @NonNull
  public static DialogTaskTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that suit it, but attach is kept
    // false here; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_task_tip, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskTipBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after an early break it still names the view
    // that was not found.
    int id;
    // Labeled block: every failed lookup breaks out to the error path below, and only a run where
    // all eighteen views are found reaches the return inside. Lookups run in this fixed order, so
    // if both slideView and text_title are absent, only slideView is reported.
    missingId: {
      id = R.id.banner_container;
      // The found view is cast to the declared variable type on assignment, so a view with this ID
      // but of another class throws ClassCastException rather than breaking to the error path.
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.img_close;
      TextView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_app_store;
      LinearLayout layoutAppStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppStore == null) {
        break missingId;
      }

      id = R.id.layout_cancel;
      QkTextView layoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_drama;
      ConstraintLayout layoutDrama = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrama == null) {
        break missingId;
      }

      id = R.id.layout_know;
      QkTextView layoutKnow = ViewBindings.findChildViewById(rootView, id);
      if (layoutKnow == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.slideView;
      SlideView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.text_app_store;
      QkTextView textAppStore = ViewBindings.findChildViewById(rootView, id);
      if (textAppStore == null) {
        break missingId;
      }

      id = R.id.text_change_video;
      TextView textChangeVideo = ViewBindings.findChildViewById(rootView, id);
      if (textChangeVideo == null) {
        break missingId;
      }

      id = R.id.text_lottery;
      QkTextView textLottery = ViewBindings.findChildViewById(rootView, id);
      if (textLottery == null) {
        break missingId;
      }

      id = R.id.text_share;
      QkTextView textShare = ViewBindings.findChildViewById(rootView, id);
      if (textShare == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_upload;
      QkTextView textUpload = ViewBindings.findChildViewById(rootView, id);
      if (textUpload == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the root itself to be a
      // QkConstraintLayout.
      return new DialogTaskTipBinding((QkConstraintLayout) rootView, bannerContainer, imageBg,
          imgClose, layoutAppStore, layoutCancel, layoutContent, layoutDrama, layoutKnow,
          layoutShare, recyclerView, slideView, textAppStore, textChangeVideo, textLottery,
          textShare, textSubTitle, textTitle, textUpload);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing image_bg
    // shows up as ...:id/image_bg in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
