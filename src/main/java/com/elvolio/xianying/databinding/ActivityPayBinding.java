/*
 * Gives typed access to the views of the activity_pay layout: one ImageView, one
 * QkConstraintLayout, one RecyclerView, three QkTextViews and five TextViews under a
 * ConstraintLayout root. Both inflate overloads inflate that layout and hand the root to bind,
 * which can also take a root inflated elsewhere. bind resolves each child by id, and only then
 * does the constructor fix every reference in a final field, so a binding never changes after
 * creation. getRoot returns the root for the caller to place on screen.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final QkConstraintLayout payButtonLayout;

  /**
   * bind passes the root view itself here, so rootLayout and rootView refer to the same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QkTextView introduction1;

  @NonNull
  public final QkTextView introduction2;

  @NonNull
  public final QkTextView introduction3;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyUnit;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Stores the references without checking them; bind confirms each one was found before it calls
   * this.
   */
  public ActivityPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageBack,
      @NonNull QkConstraintLayout payButtonLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull QkTextView introduction1,
      @NonNull QkTextView introduction2, @NonNull QkTextView introduction3, @NonNull TextView money,
      @NonNull TextView moneyUnit, @NonNull TextView protocol, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.payButtonLayout = payButtonLayout;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.introduction1 = introduction1;
    this.introduction2 = introduction2;
    this.introduction3 = introduction3;
    this.money = money;
    this.moneyUnit = moneyUnit;
    this.protocol = protocol;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so attaching happens only through the explicit
    // addView below, while a non-null parent still lets it build layout params suited to that
    // container. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id just tried, which
    // the lines after the block turn into the message.
    missingId: {
      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layout_pay_button;
      QkConstraintLayout payButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (payButtonLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException before the remaining lookups run if the root is not a
      // ConstraintLayout. Likewise, a view that exists under an id but has another class throws
      // ClassCastException at its assignment instead of taking the missing-id path.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_introduction1;
      QkTextView introduction1 = ViewBindings.findChildViewById(rootView, id);
      if (introduction1 == null) {
        break missingId;
      }

      id = R.id.text_introduction2;
      QkTextView introduction2 = ViewBindings.findChildViewById(rootView, id);
      if (introduction2 == null) {
        break missingId;
      }

      id = R.id.text_introduction3;
      QkTextView introduction3 = ViewBindings.findChildViewById(rootView, id);
      if (introduction3 == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.text_money_unit;
      TextView moneyUnit = ViewBindings.findChildViewById(rootView, id);
      if (moneyUnit == null) {
        break missingId;
      }

      id = R.id.text_protocol;
      TextView protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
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

      // Reached only when all eleven lookups succeeded. The checks run in alphabetical order of id
      // name, so if text_money and text_title are both absent, text_money is the one reported.
      return new ActivityPayBinding((ConstraintLayout) rootView, imageBack, payButtonLayout,
          rootLayout, recyclerView, introduction1, introduction2, introduction3, money, moneyUnit,
          protocol, subTitle, title);
    }
    // getResourceName returns the package:type/entry form, so the message names the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
