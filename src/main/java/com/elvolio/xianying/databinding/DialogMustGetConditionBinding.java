/*
 * Binds the must-get condition dialog: a LinearLayout root with three TextViews looked up by id.
 * Both inflate overloads inflate without attaching and pass the root to bind. bind checks
 * message_text, secondary_view and watch_button in that order and throws a NullPointerException
 * naming the first one that is absent. Otherwise it returns a binding whose final fields hold the
 * views it found.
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

/**
 * Binding for R.layout.dialog_must_get_condition: a message, a secondary line and the watch button.
 */
public final class DialogMustGetConditionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView secondaryView;

  /**
   * A TextView, not a Button; this class attaches no click handling to it.
   */
  @NonNull
  public final TextView watchButton;

  public DialogMustGetConditionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull TextView secondaryView,
      @NonNull TextView watchButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.secondaryView = secondaryView;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMustGetConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are dropped and the caller must
    // supply LayoutParams when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMustGetConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for parent without adding the
    // view; addView below does the adding.
    View root = inflater.inflate(R.layout.dialog_must_get_condition, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMustGetConditionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break from this labeled block skips the return and reaches the error path with id set to
    // the missing view.
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.secondary_view;
      TextView secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      id = R.id.watch_button;
      TextView watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DialogMustGetConditionBinding((LinearLayout) rootView, messageText, secondaryView,
          watchButton);
    }
    // If watch_button alone is absent, the first two lookups succeed and the message names
    // watch_button's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
