/*
 * Binds the FrameLayout root of R.layout.dialog_unlock_syvelix_video and sixteen id'd descendants
 * into final fields. Among them are two SlideView controls, two QkTextView buttons whose ids begin
 * with button_syvelix_ad, and a set of review_ views alongside a plain set. Construction goes
 * through inflate, which creates the tree and passes it to bind, or through bind on an existing
 * tree. bind locates all sixteen views before building, so no field is left null.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkTextView;

import ng.max.slideview.SlideView;

/**
 * Typed references to each id'd view in R.layout.dialog_unlock_syvelix_video. The root is a
 * FrameLayout here, not a ConstraintLayout, so getRoot and the cast in bind both depend on that
 * layout's top element.
 */
public final class DialogUnlockSyvelixVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final QkTextView syvelixAdButton;

  @NonNull
  public final QkTextView syvelixAdPoolButton;

  /**
   * Bound from R.id.img_close yet typed TextView, so this layout must give that id to a TextView.
   * dialog_pocket_money binds the same id as an ImageView, and the cast at each lookup enforces
   * each type.
   */
  @NonNull
  public final TextView closeText;

  @NonNull
  public final LinearLayout normalContent;

  @NonNull
  public final ImageView reviewBackground;

  @NonNull
  public final QkTextView reviewButton;

  @NonNull
  public final ImageView reviewClose;

  @NonNull
  public final ConstraintLayout reviewContent;

  @NonNull
  public final SlideView reviewSlide;

  @NonNull
  public final QkTextView reviewFirstTip;

  @NonNull
  public final QkTextView reviewSecondTip;

  @NonNull
  public final QkTextView reviewTitle;

  /**
   * Distinct from reviewSlide: this one comes from R.id.slideView and that one from
   * R.id.review_slide. Both are typed as the library SlideView, so the layout must use that class
   * for both ids.
   */
  @NonNull
  public final SlideView slideView;

  @NonNull
  public final TextView dramaIndexText;

  @NonNull
  public final TextView firstTipText;

  @NonNull
  public final TextView secondTipText;

  /**
   * Performs no checks of its own. bind is the path that guarantees every argument is a found view
   * of the right class before this runs.
   */
  public DialogUnlockSyvelixVideoBinding(@NonNull FrameLayout rootView,
      @NonNull QkTextView syvelixAdButton, @NonNull QkTextView syvelixAdPoolButton,
      @NonNull TextView closeText, @NonNull LinearLayout normalContent,
      @NonNull ImageView reviewBackground, @NonNull QkTextView reviewButton,
      @NonNull ImageView reviewClose, @NonNull ConstraintLayout reviewContent,
      @NonNull SlideView reviewSlide, @NonNull QkTextView reviewFirstTip,
      @NonNull QkTextView reviewSecondTip, @NonNull QkTextView reviewTitle,
      @NonNull SlideView slideView, @NonNull TextView dramaIndexText, @NonNull TextView firstTipText,
      @NonNull TextView secondTipText) {
    this.rootView = rootView;
    this.syvelixAdButton = syvelixAdButton;
    this.syvelixAdPoolButton = syvelixAdPoolButton;
    this.closeText = closeText;
    this.normalContent = normalContent;
    this.reviewBackground = reviewBackground;
    this.reviewButton = reviewButton;
    this.reviewClose = reviewClose;
    this.reviewContent = reviewContent;
    this.reviewSlide = reviewSlide;
    this.reviewFirstTip = reviewFirstTip;
    this.reviewSecondTip = reviewSecondTip;
    this.reviewTitle = reviewTitle;
    this.slideView = slideView;
    this.dramaIndexText = dramaIndexText;
    this.firstTipText = firstTipText;
    this.secondTipText = secondTipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockSyvelixVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its own layout_ attributes are not turned into
    // layout params. The caller sizes it when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockSyvelixVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent shape the root's layout
    // params without attaching it. The addView that follows throws NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_unlock_syvelix_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockSyvelixVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // On any failed lookup, break leaves this block with id still set to the id just tried, so the
    // code after the block can name it. For example, a missing review_button leaves id equal to
    // R.id.review_button.
    missingId: {
      id = R.id.button_syvelix_ad;
      QkTextView syvelixAdButton = ViewBindings.findChildViewById(rootView, id);
      if (syvelixAdButton == null) {
        break missingId;
      }

      id = R.id.button_syvelix_ad_pool;
      QkTextView syvelixAdPoolButton = ViewBindings.findChildViewById(rootView, id);
      if (syvelixAdPoolButton == null) {
        break missingId;
      }

      id = R.id.img_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.normal_content;
      LinearLayout normalContent = ViewBindings.findChildViewById(rootView, id);
      if (normalContent == null) {
        break missingId;
      }

      id = R.id.review_background;
      ImageView reviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (reviewBackground == null) {
        break missingId;
      }

      id = R.id.review_button;
      QkTextView reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.review_close;
      ImageView reviewClose = ViewBindings.findChildViewById(rootView, id);
      if (reviewClose == null) {
        break missingId;
      }

      id = R.id.review_content;
      ConstraintLayout reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      // Lookups stop at the first absent view. If review_slide and text_tip2 are both missing,
      // only review_slide is reported, and text_tip2 is named only once the first is restored.
      id = R.id.review_slide;
      SlideView reviewSlide = ViewBindings.findChildViewById(rootView, id);
      if (reviewSlide == null) {
        break missingId;
      }

      id = R.id.review_tip1;
      QkTextView reviewFirstTip = ViewBindings.findChildViewById(rootView, id);
      if (reviewFirstTip == null) {
        break missingId;
      }

      id = R.id.review_tip2;
      QkTextView reviewSecondTip = ViewBindings.findChildViewById(rootView, id);
      if (reviewSecondTip == null) {
        break missingId;
      }

      id = R.id.review_title;
      QkTextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.slideView;
      SlideView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.text_drama_index;
      TextView dramaIndexText = ViewBindings.findChildViewById(rootView, id);
      if (dramaIndexText == null) {
        break missingId;
      }

      id = R.id.text_tip1;
      TextView firstTipText = ViewBindings.findChildViewById(rootView, id);
      if (firstTipText == null) {
        break missingId;
      }

      id = R.id.text_tip2;
      TextView secondTipText = ViewBindings.findChildViewById(rootView, id);
      if (secondTipText == null) {
        break missingId;
      }

      // Reached only once all sixteen lookups have returned a view, so every constructor argument
      // is non-null.
      return new DialogUnlockSyvelixVideoBinding((FrameLayout) rootView, syvelixAdButton,
          syvelixAdPoolButton, closeText, normalContent, reviewBackground, reviewButton, reviewClose,
          reviewContent, reviewSlide, reviewFirstTip, reviewSecondTip, reviewTitle, slideView,
          dramaIndexText, firstTipText, secondTipText);
    }
    // Turns the numeric id into its package:type/entry resource name and throws
    // NullPointerException with it. The exception type reflects the failed lookup, not a null
    // argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
