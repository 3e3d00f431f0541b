/*
 * Binds the thirteen views of the preset_info_activity layout, among them a ViewPager2 and a
 * ProgressBar, to public final fields under a ConstraintLayout root. Either inflate method
 * inflates the layout, adds it to a parent if asked, and hands the root to bind; bind also works
 * alone on an existing tree. bind resolves the ids one by one. It either builds the instance or
 * throws with the name of the first id it could not find.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.gartenia.lrpresets.R;

/**
 * Instances exist only through bind, because the constructor is private. getRoot exposes the root
 * through the ViewBinding interface.
 */
public final class PresetInfoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final MaterialButton buttonGetAllPresets;

  @NonNull
  public final ConstraintLayout containerFragments;

  @NonNull
  public final ConstraintLayout containerProgress;

  @NonNull
  public final View dumb;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textDownloading;

  @NonNull
  public final TextView textGood;

  @NonNull
  public final TextView textGoodList;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTutorial;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views exactly as bind resolved them. Each is non-null only because bind stops at
   * the first missing one.
   */
  private PresetInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull MaterialButton buttonGetAllPresets,
      @NonNull ConstraintLayout containerFragments, @NonNull ConstraintLayout containerProgress,
      @NonNull View dumb, @NonNull ProgressBar progress, @NonNull TextView textCount,
      @NonNull TextView textDownloading, @NonNull TextView textGood, @NonNull TextView textGoodList,
      @NonNull TextView textName, @NonNull TextView textTutorial, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonGetAllPresets = buttonGetAllPresets;
    this.containerFragments = containerFragments;
    this.containerProgress = containerProgress;
    this.dumb = dumb;
    this.progress = progress;
    this.textCount = textCount;
    this.textDownloading = textDownloading;
    this.textGood = textGood;
    this.textGoodList = textGoodList;
    this.textName = textName;
    this.textTutorial = textTutorial;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same ConstraintLayout that bind cast. The return type is narrower than the
   * interface's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; otherwise parent.addView below fails
   * on null.
   */
  @NonNull
  public static PresetInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is the layout's own top view. It is added to parent only by
    // the explicit step that follows, never by inflate itself.
    View root = inflater.inflate(R.layout.preset_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view is reported only after root may already sit
    // inside parent.
    return bind(root);
  }

  /**
   * Looks up views inside rootView in declaration order. The first null ends the search, so at
   * most one missing id is ever reported per call.
   */
  @NonNull
  public static PresetInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_get_all_presets;
      MaterialButton buttonGetAllPresets = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetAllPresets == null) {
        break missingId;
      }

      id = R.id.container_fragments;
      ConstraintLayout containerFragments = ViewBindings.findChildViewById(rootView, id);
      if (containerFragments == null) {
        break missingId;
      }

      id = R.id.container_progress;
      ConstraintLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      // Declared as plain View, so any view type carrying this id passes the lookup.
      id = R.id.dumb;
      View dumb = ViewBindings.findChildViewById(rootView, id);
      if (dumb == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_downloading;
      TextView textDownloading = ViewBindings.findChildViewById(rootView, id);
      if (textDownloading == null) {
        break missingId;
      }

      id = R.id.text_good;
      TextView textGood = ViewBindings.findChildViewById(rootView, id);
      if (textGood == null) {
        break missingId;
      }

      id = R.id.text_good_list;
      TextView textGoodList = ViewBindings.findChildViewById(rootView, id);
      if (textGoodList == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_tutorial;
      TextView textTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textTutorial == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view with this id that is not a ViewPager2 throws ClassCastException here, before the
      // missing-view path is ever reached.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all thirteen lookups succeed. A root of
      // another type therefore fails here rather than earlier.
      return new PresetInfoActivityBinding((ConstraintLayout) rootView, buttonBack,
          buttonGetAllPresets, containerFragments, containerProgress, dumb, progress, textCount,
          textDownloading, textGood, textGoodList, textName, textTutorial, viewPager);
    }
    // id still holds the last value assigned before the break, so the resolved name is that of the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
