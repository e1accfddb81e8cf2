/*
 * Holds direct references to the text field, emoji picker and emoji button of
 * R.layout.dialog_barrage_input, whose root is a QkConstraintLayout. Both inflate overloads end in
 * bind, which resolves every view by id once and either returns a fully populated holder or
 * throws, so callers never get a partly filled instance.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;

public final class DialogBarrageInputBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final EmojiPickerView emojiPicker;

  @NonNull
  public final ImageView imageInputEmoji;

  public DialogBarrageInputBinding(@NonNull QkConstraintLayout rootView,
      @NonNull EditText editContent, @NonNull EmojiPickerView emojiPicker,
      @NonNull ImageView imageInputEmoji) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.emojiPicker = emojiPicker;
    this.imageInputEmoji = imageInputEmoji;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBarrageInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root afterwards, so the parent is still used for the
   * root's layout params; when attachToParent is true, parent must not be null because addView is
   * called on it.
   */
  @NonNull
  public static DialogBarrageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_barrage_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBarrageInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if edit_content and emoji_picker are found but image_input_emoji is not, id is left
    // at R.id.image_input_emoji and the message reads "Missing required view with ID:
    // <package>:id/image_input_emoji".
    missingId: {
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.emoji_picker;
      EmojiPickerView emojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (emojiPicker == null) {
        break missingId;
      }

      id = R.id.image_input_emoji;
      ImageView imageInputEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imageInputEmoji == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a QkConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogBarrageInputBinding((QkConstraintLayout) rootView, editContent, emojiPicker,
          imageInputEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
