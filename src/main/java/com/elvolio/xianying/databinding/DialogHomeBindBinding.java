/*
 * Collects the eight required children of R.layout.dialog_home_bind into one holder rooted at a
 * QkConstraintLayout: a LinearLayout container, a text field, an image, several text views and an
 * inner QkConstraintLayout. Inflation and binding are split, so the inflate overloads only build
 * the view tree and bind performs every id lookup. bind fails fast with the resource name of the
 * first view not found. The fields are final and public, so callers read the views directly.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class DialogHomeBindBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final EditText editThirdToken;

  @NonNull
  public final ImageView imageBindTips;

  /**
   * Declared and looked up as a TextView, not an ImageView; the layout's view with this id must be
   * a TextView or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final TextView imgClose;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkTextView textBind;

  @NonNull
  public final TextView textBindTitle;

  @NonNull
  public final TextView textHowToGet;

  /**
   * Takes every view already resolved; it performs no lookup itself, so it can also wrap views
   * obtained elsewhere.
   */
  public DialogHomeBindBinding(@NonNull QkConstraintLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull EditText editThirdToken,
      @NonNull ImageView imageBindTips, @NonNull TextView imgClose,
      @NonNull QkConstraintLayout layoutContent, @NonNull QkTextView textBind,
      @NonNull TextView textBindTitle, @NonNull TextView textHowToGet) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.editThirdToken = editThirdToken;
    this.imageBindTips = imageBindTips;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.textBind = textBind;
    this.textBindTitle = textBindTitle;
    this.textHowToGet = textHowToGet;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment, the same as calling the three-argument
   * overload with null and false.
   */
  @NonNull
  public static DialogHomeBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so parent must be
   * non-null then; when false, parent may be null and only affects the root's layout params.
   */
  @NonNull
  public static DialogHomeBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeBindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed check leaves id at the view just searched: with banner_container and
    // edit_third_token found and image_bind_tips absent, the thrown message ends in
    // ":id/image_bind_tips".
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.edit_third_token;
      EditText editThirdToken = ViewBindings.findChildViewById(rootView, id);
      if (editThirdToken == null) {
        break missingId;
      }

      id = R.id.image_bind_tips;
      ImageView imageBindTips = ViewBindings.findChildViewById(rootView, id);
      if (imageBindTips == null) {
        break missingId;
      }

      id = R.id.img_close;
      TextView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.text_bind;
      QkTextView textBind = ViewBindings.findChildViewById(rootView, id);
      if (textBind == null) {
        break missingId;
      }

      id = R.id.text_bind_title;
      TextView textBindTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBindTitle == null) {
        break missingId;
      }

      id = R.id.text_how_to_get;
      TextView textHowToGet = ViewBindings.findChildViewById(rootView, id);
      if (textHowToGet == null) {
        break missingId;
      }

      return new DialogHomeBindBinding((QkConstraintLayout) rootView, bannerContainer,
          editThirdToken, imageBindTips, imgClose, layoutContent, textBind, textBindTitle,
          textHowToGet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
