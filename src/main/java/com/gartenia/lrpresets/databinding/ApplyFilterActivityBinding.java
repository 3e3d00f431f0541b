/*
 * Gives typed access to the seven child views of the apply_filter_activity layout, with the root
 * kept as a ConstraintLayout. Both inflate methods build the tree from that layout and pass it to
 * bind. bind looks up each child in turn and makes the binding only when all seven are present. If
 * any is absent, it throws a NullPointerException that names the first missing id instead of
 * returning.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.gartenia.lrpresets.R;

public final class ApplyFilterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final View clickBlock;

  @NonNull
  public final FrameLayout containerProgress;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerFilters;

  @NonNull
  public final TabLayout tabCategories;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ApplyFilterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull MaterialButton buttonSave,
      @NonNull View clickBlock, @NonNull FrameLayout containerProgress, @NonNull ImageView image,
      @NonNull RecyclerView recyclerFilters, @NonNull TabLayout tabCategories) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSave = buttonSave;
    this.clickBlock = clickBlock;
    this.containerProgress = containerProgress;
    this.image = image;
    this.recyclerFilters = recyclerFilters;
    this.tabCategories = tabCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; inflation never attaches, and the optional addView below
    // does it instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.apply_filter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyFilterActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run from button_back to tab_categories, and id is updated before each one so that
      // the error names the first view not found.
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_save;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // clickBlock is looked up as a plain View, so any view class under this id is accepted; the
      // other lookups also require their declared class.
      id = R.id.click_block;
      View clickBlock = ViewBindings.findChildViewById(rootView, id);
      if (clickBlock == null) {
        break missingId;
      }

      id = R.id.container_progress;
      FrameLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recycler_filters;
      RecyclerView recyclerFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilters == null) {
        break missingId;
      }

      id = R.id.tab_categories;
      TabLayout tabCategories = ViewBindings.findChildViewById(rootView, id);
      if (tabCategories == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven lookups have passed.
      return new ApplyFilterActivityBinding((ConstraintLayout) rootView, buttonBack, buttonSave,
          clickBlock, containerProgress, image, recyclerFilters, tabCategories);
    }
    // Example: if button_back and button_save exist but click_block does not, the break leaves the
    // click_block id in id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
