/*
 * Holds typed references to the views of the drama_activity_detail layout, so callers can reach
 * them without repeated findViewById calls. Either inflate overload parses the layout and hands
 * the resulting root to bind. bind looks up each of the twenty-one child views by id in a fixed
 * order and fails on the first one that is absent. Every field is final and points into the same
 * view tree, whose top is the ConstraintLayout returned by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkView;
import com.elvolio.mylibrary.views.barrage.DanMuView;
import com.elvolio.xianying.view.HomeFloatView;
import com.elvolio.xianying.view.TaskView;

public final class DramaActivityDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind gets it by casting the view it was given, so this is the
   * same object the caller passed in.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DanMuView danmakuContainer;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final HomeFloatView homeFloatView;

  @NonNull
  public final ImageView imageDanmu;

  @NonNull
  public final ImageView imageDramaLogo;

  @NonNull
  public final ImageView imagePlaySpeed;

  @NonNull
  public final ImageView imageRightArrow;

  @NonNull
  public final ImageView imageRightLogo;

  @NonNull
  public final QkConstraintLayout layoutBarrageBottom;

  @NonNull
  public final QkConstraintLayout layoutBottom;

  @NonNull
  public final QkFrameLayout layoutImageDanmu;

  @NonNull
  public final QkConstraintLayout layoutLeftBarrage;

  @NonNull
  public final QkFrameLayout layoutPlaySpeed;

  @NonNull
  public final QkFrameLayout layoutPlaySpeedPop;

  @NonNull
  public final QkFrameLayout layoutPlaySpeedPopWrapper;

  @NonNull
  public final QkConstraintLayout layoutRightDrama;

  @NonNull
  public final QkConstraintLayout layoutSelectDrama;

  @NonNull
  public final TaskView layoutTask;

  @NonNull
  public final TextView textRightText;

  @NonNull
  public final TextView textSelectDramaTip;

  @NonNull
  public final QkView viewLine;

  public DramaActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DanMuView danmakuContainer, @NonNull FrameLayout flContainer,
      @NonNull HomeFloatView homeFloatView, @NonNull ImageView imageDanmu,
      @NonNull ImageView imageDramaLogo, @NonNull ImageView imagePlaySpeed,
      @NonNull ImageView imageRightArrow, @NonNull ImageView imageRightLogo,
      @NonNull QkConstraintLayout layoutBarrageBottom, @NonNull QkConstraintLayout layoutBottom,
      @NonNull QkFrameLayout layoutImageDanmu, @NonNull QkConstraintLayout layoutLeftBarrage,
      @NonNull QkFrameLayout layoutPlaySpeed, @NonNull QkFrameLayout layoutPlaySpeedPop,
      @NonNull QkFrameLayout layoutPlaySpeedPopWrapper,
      @NonNull QkConstraintLayout layoutRightDrama, @NonNull QkConstraintLayout layoutSelectDrama,
      @NonNull TaskView layoutTask, @NonNull TextView textRightText,
      @NonNull TextView textSelectDramaTip, @NonNull QkView viewLine) {
    this.rootView = rootView;
    this.danmakuContainer = danmakuContainer;
    this.flContainer = flContainer;
    this.homeFloatView = homeFloatView;
    this.imageDanmu = imageDanmu;
    this.imageDramaLogo = imageDramaLogo;
    this.imagePlaySpeed = imagePlaySpeed;
    this.imageRightArrow = imageRightArrow;
    this.imageRightLogo = imageRightLogo;
    this.layoutBarrageBottom = layoutBarrageBottom;
    this.layoutBottom = layoutBottom;
    this.layoutImageDanmu = layoutImageDanmu;
    this.layoutLeftBarrage = layoutLeftBarrage;
    this.layoutPlaySpeed = layoutPlaySpeed;
    this.layoutPlaySpeedPop = layoutPlaySpeedPop;
    this.layoutPlaySpeedPopWrapper = layoutPlaySpeedPopWrapper;
    this.layoutRightDrama = layoutRightDrama;
    this.layoutSelectDrama = layoutSelectDrama;
    this.layoutTask = layoutTask;
    this.textRightText = textRightText;
    this.textSelectDramaTip = textSelectDramaTip;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and is
   * left for the caller to place.
   */
  @NonNull
  public static DramaActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params for
    // the root, and any attaching happens by hand below.
    View root = inflater.inflate(R.layout.drama_activity_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child id throws even though the root may already
    // sit inside the parent.
    return bind(root);
  }

  @NonNull
  public static DramaActivityDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block is the single exit for every failed lookup. A null result breaks out with
    // id still holding the id that failed, and the code after the block turns that id into an
    // error. Reaching the return inside the block means all lookups succeeded.
    missingId: {
      // Lookups stop at the first miss. If danmaku_container is found but fl_container is not, id
      // equals R.id.fl_container at the break, and no later id is searched.
      id = R.id.danmaku_container;
      DanMuView danmakuContainer = ViewBindings.findChildViewById(rootView, id);
      if (danmakuContainer == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.homeFloatView;
      HomeFloatView homeFloatView = ViewBindings.findChildViewById(rootView, id);
      if (homeFloatView == null) {
        break missingId;
      }

      id = R.id.image_danmu;
      ImageView imageDanmu = ViewBindings.findChildViewById(rootView, id);
      if (imageDanmu == null) {
        break missingId;
      }

      id = R.id.image_drama_logo;
      ImageView imageDramaLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageDramaLogo == null) {
        break missingId;
      }

      id = R.id.image_play_speed;
      ImageView imagePlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaySpeed == null) {
        break missingId;
      }

      id = R.id.image_right_arrow;
      ImageView imageRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageRightArrow == null) {
        break missingId;
      }

      id = R.id.image_right_logo;
      ImageView imageRightLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageRightLogo == null) {
        break missingId;
      }

      id = R.id.layout_barrage_bottom;
      QkConstraintLayout layoutBarrageBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarrageBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      QkConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_image_danmu;
      QkFrameLayout layoutImageDanmu = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageDanmu == null) {
        break missingId;
      }

      id = R.id.layout_left_barrage;
      QkConstraintLayout layoutLeftBarrage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftBarrage == null) {
        break missingId;
      }

      id = R.id.layout_play_speed;
      QkFrameLayout layoutPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaySpeed == null) {
        break missingId;
      }

      id = R.id.layout_play_speed_pop;
      QkFrameLayout layoutPlaySpeedPop = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaySpeedPop == null) {
        break missingId;
      }

      id = R.id.layout_play_speed_pop_wrapper;
      QkFrameLayout layoutPlaySpeedPopWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaySpeedPopWrapper == null) {
        break missingId;
      }

      id = R.id.layout_right_drama;
      QkConstraintLayout layoutRightDrama = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightDrama == null) {
        break missingId;
      }

      id = R.id.layout_select_drama;
      QkConstraintLayout layoutSelectDrama = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectDrama == null) {
        break missingId;
      }

      id = R.id.layout_task;
      TaskView layoutTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutTask == null) {
        break missingId;
      }

      id = R.id.text_right_text;
      TextView textRightText = ViewBindings.findChildViewById(rootView, id);
      if (textRightText == null) {
        break missingId;
      }

      id = R.id.text_select_drama_tip;
      TextView textSelectDramaTip = ViewBindings.findChildViewById(rootView, id);
      if (textSelectDramaTip == null) {
        break missingId;
      }

      id = R.id.view_line;
      QkView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found. A root of another
      // type therefore fails with ClassCastException, not with the missing-view message.
      return new DramaActivityDetailBinding((ConstraintLayout) rootView, danmakuContainer,
          flContainer, homeFloatView, imageDanmu, imageDramaLogo, imagePlaySpeed, imageRightArrow,
          imageRightLogo, layoutBarrageBottom, layoutBottom, layoutImageDanmu, layoutLeftBarrage,
          layoutPlaySpeed, layoutPlaySpeedPop, layoutPlaySpeedPopWrapper, layoutRightDrama,
          layoutSelectDrama, layoutTask, textRightText, textSelectDramaTip, viewLine);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of printing a number. The id is always one of the R.id constants assigned
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a layout lacking any of these ids
    // cannot be bound by this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
