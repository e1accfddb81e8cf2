/*
 * Gives typed access to the 23 child views of the activity_search layout under its
 * ConstraintLayout root: an EditText, five ImageViews, five ConstraintLayouts, two
 * QkConstraintLayouts, a NestedScrollView, two TagFlowLayouts, a SmartRefreshLayout, two
 * RecyclerViews and four TextViews. Callers inflate through either inflate overload, both of which
 * end in bind, or call bind on a root they inflated themselves. bind looks up each child by id and
 * stops with an exception at the first absent one. Otherwise it hands every reference to the
 * constructor, which fixes them in final fields that never change. getRoot returns the root the
 * caller puts on screen.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.views.flowlayout.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final TagFlowLayout historyFlowLayout;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDeleteHistory;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final ImageView imageInputClear;

  @NonNull
  public final ImageView imageSearch;

  /**
   * Found under id layout_no_search_result; the field name reorders the id's words, as several
   * fields in this class do, so search the layout by id rather than by field name.
   */
  @NonNull
  public final ConstraintLayout noSearchResultLayout;

  @NonNull
  public final ConstraintLayout recommendLayout;

  /**
   * Found under layout_scrollview. scrollViewRoot is a separate lookup under
   * layout_scrollview_root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollViewRoot;

  @NonNull
  public final QkConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout searchHistoryLayout;

  @NonNull
  public final ConstraintLayout searchResultLayout;

  @NonNull
  public final QkConstraintLayout titleLayout;

  @NonNull
  public final TagFlowLayout recommendFlowLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The two lists are distinct views, found under search_recyclerview and
   * search_title_recyclerview.
   */
  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final RecyclerView searchTitleRecyclerView;

  /**
   * Found under text_no_result_message.
   */
  @NonNull
  public final TextView noResultMessage;

  @NonNull
  public final TextView recommendTitle;

  /**
   * Found under text_search, distinct from editInput, which is found under edit_input.
   */
  @NonNull
  public final TextView searchText;

  @NonNull
  public final TextView searchHistoryTitle;

  /**
   * Accepts all 24 references as given, in the same order bind passes them. With this many
   * same-typed parameters, swapping two ImageViews or ConstraintLayouts still compiles, so keep
   * the argument order in step with the field list.
   */
  public ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editInput,
      @NonNull TagFlowLayout historyFlowLayout, @NonNull ImageView imageBack,
      @NonNull ImageView imageDeleteHistory, @NonNull ImageView imageEmpty,
      @NonNull ImageView imageInputClear, @NonNull ImageView imageSearch,
      @NonNull ConstraintLayout noSearchResultLayout, @NonNull ConstraintLayout recommendLayout,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout scrollViewRoot,
      @NonNull QkConstraintLayout searchLayout, @NonNull ConstraintLayout searchHistoryLayout,
      @NonNull ConstraintLayout searchResultLayout, @NonNull QkConstraintLayout titleLayout,
      @NonNull TagFlowLayout recommendFlowLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView searchRecyclerView, @NonNull RecyclerView searchTitleRecyclerView,
      @NonNull TextView noResultMessage, @NonNull TextView recommendTitle,
      @NonNull TextView searchText, @NonNull TextView searchHistoryTitle) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.historyFlowLayout = historyFlowLayout;
    this.imageBack = imageBack;
    this.imageDeleteHistory = imageDeleteHistory;
    this.imageEmpty = imageEmpty;
    this.imageInputClear = imageInputClear;
    this.imageSearch = imageSearch;
    this.noSearchResultLayout = noSearchResultLayout;
    this.recommendLayout = recommendLayout;
    this.scrollView = scrollView;
    this.scrollViewRoot = scrollViewRoot;
    this.searchLayout = searchLayout;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchResultLayout = searchResultLayout;
    this.titleLayout = titleLayout;
    this.recommendFlowLayout = recommendFlowLayout;
    this.refreshLayout = refreshLayout;
    this.searchRecyclerView = searchRecyclerView;
    this.searchTitleRecyclerView = searchTitleRecyclerView;
    this.noResultMessage = noResultMessage;
    this.recommendTitle = recommendTitle;
    this.searchText = searchText;
    this.searchHistoryTitle = searchHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only through the addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Each failed check breaks out of this block with id at the value just tried, so the lines
    // after the block know which view was absent.
    missingId: {
      id = R.id.edit_input;
      // findChildViewById takes its type from the assignment. A view present under the id but of
      // another class throws ClassCastException here rather than taking the missing-id path.
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      // historyFlowLayout and recommendFlowLayout use camel-case ids, unlike the snake-case ids
      // around them. The checks still follow alphabetical order of id name, which places
      // historyFlowLayout between edit_input and image_back.
      id = R.id.historyFlowLayout;
      TagFlowLayout historyFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyFlowLayout == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_delete_history;
      ImageView imageDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteHistory == null) {
        break missingId;
      }

      id = R.id.image_empty;
      ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.image_input_clear;
      ImageView imageInputClear = ViewBindings.findChildViewById(rootView, id);
      if (imageInputClear == null) {
        break missingId;
      }

      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.layout_no_search_result;
      ConstraintLayout noSearchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultLayout == null) {
        break missingId;
      }

      id = R.id.layout_recommend;
      ConstraintLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.layout_scrollview;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.layout_scrollview_root;
      ConstraintLayout scrollViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewRoot == null) {
        break missingId;
      }

      id = R.id.layout_search;
      QkConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.layout_search_history;
      ConstraintLayout searchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.layout_search_result;
      ConstraintLayout searchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLayout == null) {
        break missingId;
      }

      id = R.id.layout_title;
      QkConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.recommendFlowLayout;
      TagFlowLayout recommendFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendFlowLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_recyclerview;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_title_recyclerview;
      RecyclerView searchTitleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_no_result_message;
      TextView noResultMessage = ViewBindings.findChildViewById(rootView, id);
      if (noResultMessage == null) {
        break missingId;
      }

      id = R.id.text_recommend_title;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.text_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.text_search_history_title;
      TextView searchHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      // The root is cast only after all 23 lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException even when every child exists.
      return new ActivitySearchBinding((ConstraintLayout) rootView, editInput, historyFlowLayout,
          imageBack, imageDeleteHistory, imageEmpty, imageInputClear, imageSearch,
          noSearchResultLayout, recommendLayout, scrollView, scrollViewRoot, searchLayout,
          searchHistoryLayout, searchResultLayout, titleLayout, recommendFlowLayout, refreshLayout,
          searchRecyclerView, searchTitleRecyclerView, noResultMessage, recommendTitle, searchText,
          searchHistoryTitle);
    }
    // getResourceName yields the package:type/entry form. For example, if both text_search and
    // layout_title are missing, layout_title is named, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
