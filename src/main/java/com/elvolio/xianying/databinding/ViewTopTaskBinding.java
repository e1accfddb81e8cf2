/*
 * Binds the view_top_task layout, whose QkConstraintLayout root holds images, text views and
 * nested containers. inflate inflates the layout and passes the root to bind. bind resolves eleven
 * children by id in a fixed order, reuses the root itself as contentRoot, and builds a holder of
 * thirteen final references. The first id that finds no view stops binding and is reported by
 * resource name in a NullPointerException, so no partly filled holder is ever returned.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkTextView;

public final class ViewTopTaskBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView imageTask;

  @NonNull
  public final ImageView imageWithdraw;

  @NonNull
  public final QkFrameLayout layoutChallengePop;

  @NonNull
  public final QkConstraintLayout layoutLeft;

  @NonNull
  public final QkConstraintLayout layoutRight;

  /**
   * When built by bind, this is the same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final QkConstraintLayout contentRoot;

  /**
   * Found by the id task_root rather than being the root, unlike contentRoot.
   */
  @NonNull
  public final QkConstraintLayout taskRoot;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textTask;

  @NonNull
  public final QkTextView textTaskButton;

  @NonNull
  public final QkTextView textWithdrawButton;

  @NonNull
  public final TextView textWithdrawMoney;

  @NonNull
  public static ViewTopTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Parent supplies layout params only. Attaching through addView keeps the return value the
    // inflated root, and attachToRoot true needs a non-null root.
    View rootView = inflater.inflate(R.layout.view_top_task, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ViewTopTaskBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so a break leaves id on the failed one. With
    // layout_right absent, for example, the four lookups before it pass and the message ends in
    // id/layout_right.
    missingId: {
      id = R.id.image_task;
      ImageView imageTask = ViewBindings.findChildViewById(rootView, id);
      if (imageTask == null) {
        break missingId;
      }

      id = R.id.image_withdraw;
      ImageView imageWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (imageWithdraw == null) {
        break missingId;
      }

      id = R.id.layout_challenge_pop;
      QkFrameLayout layoutChallengePop = ViewBindings.findChildViewById(rootView, id);
      if (layoutChallengePop == null) {
        break missingId;
      }

      id = R.id.layout_left;
      QkConstraintLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_right;
      QkConstraintLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      // The root layout also serves as the content container.
      QkConstraintLayout contentRoot = (QkConstraintLayout) rootView;

      // The root cast above runs before task_root is checked. A root that is not a
      // QkConstraintLayout therefore fails here with ClassCastException rather than with a
      // missing-id message.
      id = R.id.task_root;
      QkConstraintLayout taskRoot = ViewBindings.findChildViewById(rootView, id);
      if (taskRoot == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.text_task;
      TextView textTask = ViewBindings.findChildViewById(rootView, id);
      if (textTask == null) {
        break missingId;
      }

      id = R.id.text_task_button;
      QkTextView textTaskButton = ViewBindings.findChildViewById(rootView, id);
      if (textTaskButton == null) {
        break missingId;
      }

      id = R.id.text_withdraw_button;
      QkTextView textWithdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (textWithdrawButton == null) {
        break missingId;
      }

      id = R.id.text_withdraw_money;
      TextView textWithdrawMoney = ViewBindings.findChildViewById(rootView, id);
      if (textWithdrawMoney == null) {
        break missingId;
      }

      // The argument order must match the constructor: root, the five views found before the cast,
      // contentRoot, then the six found after. Several parameters share a type, such as the four
      // QkConstraintLayout containers and the TextViews, so swapping them would still compile but
      // bind fields to the wrong views.
      return new ViewTopTaskBinding((QkConstraintLayout) rootView, imageTask, imageWithdraw,
          layoutChallengePop, layoutLeft, layoutRight, contentRoot, taskRoot, textMoney, textTask,
          textTaskButton, textWithdrawButton, textWithdrawMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Stores the references unchecked; only bind guarantees they are non-null and that contentRoot
   * is the root itself.
   */
  public ViewTopTaskBinding(@NonNull QkConstraintLayout rootView, @NonNull ImageView imageTask,
      @NonNull ImageView imageWithdraw, @NonNull QkFrameLayout layoutChallengePop,
      @NonNull QkConstraintLayout layoutLeft, @NonNull QkConstraintLayout layoutRight,
      @NonNull QkConstraintLayout contentRoot, @NonNull QkConstraintLayout taskRoot,
      @NonNull TextView textMoney, @NonNull TextView textTask, @NonNull QkTextView textTaskButton,
      @NonNull QkTextView textWithdrawButton, @NonNull TextView textWithdrawMoney) {
    this.rootView = rootView;
    this.imageTask = imageTask;
    this.imageWithdraw = imageWithdraw;
    this.layoutChallengePop = layoutChallengePop;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.contentRoot = contentRoot;
    this.taskRoot = taskRoot;
    this.textMoney = textMoney;
    this.textTask = textTask;
    this.textTaskButton = textTaskButton;
    this.textWithdrawButton = textWithdrawButton;
    this.textWithdrawMoney = textWithdrawMoney;
  }

  @NonNull
  @Override
  public QkConstraintLayout getRoot() {
    return rootView;
  }
}
