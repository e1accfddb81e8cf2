/*
 * Binds the dialog_update_app layout. inflate creates the tree and hands it to bind, which finds
 * nine child views by ID, including a CustomProgressBar, and stores them with the root in final
 * fields. Callers read and change those views through the fields. bind also works on a tree
 * inflated elsewhere, provided every ID is present with the expected class and the root is a
 * QkConstraintLayout; otherwise it throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.update.CustomProgressBar;

public final class DialogUpdateAppBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final CustomProgressBar customProgressBar;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final QkConstraintLayout layoutContent;

  @NonNull
  public final QkTextView layoutDownload;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Keeps the views it is given as they are; no lookup or null check happens here.
   */
  public DialogUpdateAppBinding(@NonNull QkConstraintLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull CustomProgressBar customProgressBar,
      @NonNull ImageView imgClose, @NonNull QkConstraintLayout layoutContent,
      @NonNull QkTextView layoutDownload, @NonNull FrameLayout layoutProgress,
      @NonNull TextView textProgress, @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.customProgressBar = customProgressBar;
    this.imgClose = imgClose;
    this.layoutContent = layoutContent;
    this.layoutDownload = layoutDownload;
    this.layoutProgress = layoutProgress;
    this.textProgress = textProgress;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters. Attaching is left to the addView below so that
    // inflate returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    // Requires a non-null parent when true; there is no null check before addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup that returns null breaks out to the error path, so the error
    // names the first missing ID in this order. For example, it reports customProgressBar when
    // both it and text_title are absent.
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.customProgressBar;
      // A view under this ID must be a CustomProgressBar; a view of another class fails the
      // implicit cast with ClassCastException instead of reaching the missing-ID error.
      CustomProgressBar customProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (customProgressBar == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      QkConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_download;
      QkTextView layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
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

      return new DialogUpdateAppBinding((QkConstraintLayout) rootView, bannerContainer,
          customProgressBar, imgClose, layoutContent, layoutDownload, layoutProgress, textProgress,
          textSubTitle, textTitle);
    }
    // id still holds the last ID tried, which is the missing one, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
