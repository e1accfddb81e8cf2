/*
 * Binds the dialog_lottery layout to three required children: a LinearLayout banner container, a
 * TextView under the img_close id and a WheelSurfView. inflate creates the tree and hands its root
 * to bind. bind finds each child in turn and either returns the binding or throws a
 * NullPointerException naming the first id not found.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.views.wheelsruflibrary.view.WheelSurfView;

public final class DialogLotteryBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final TextView imgClose;

  /**
   * Filled from the wheelSurfView2 id rather than an id matching the field name, so renaming that
   * id in the layout requires changing the lookup in bind as well.
   */
  @NonNull
  public final WheelSurfView wheelSurfView;

  public DialogLotteryBinding(@NonNull QkConstraintLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull TextView imgClose,
      @NonNull WheelSurfView wheelSurfView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.imgClose = imgClose;
    this.wheelSurfView = wheelSurfView;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params for the root, and the false flag keeps
    // addView from being reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the explicit addView below does when requested, so bind always
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.dialog_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.img_close;
      TextView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // If the view found under this id is not a WheelSurfView, the assignment throws
      // ClassCastException rather than taking the null branch.
      id = R.id.wheelSurfView2;
      WheelSurfView wheelSurfView = ViewBindings.findChildViewById(rootView, id);
      if (wheelSurfView == null) {
        break missingId;
      }

      // The root must be a QkConstraintLayout for this cast to pass; the three children were all
      // confirmed non-null before it.
      return new DialogLotteryBinding((QkConstraintLayout) rootView, bannerContainer, imgClose,
          wheelSurfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
