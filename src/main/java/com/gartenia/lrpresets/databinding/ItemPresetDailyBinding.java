/*
 * Binds the item_preset_daily layout. Its root ConstraintLayout holds a progress FrameLayout,
 * three ImageViews and three TextViews, one of them text_date. The view set matches
 * ItemPresetBinding except that text_date takes the place of text_count. The inflate methods build
 * the tree and pass it to bind, which finds the seven children in a fixed order and fails on the
 * first one missing. The fields are final and set once, so a binding stays tied to the one root it
 * was made from.
 */
package com.gartenia.lrpresets.databinding;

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

import com.gartenia.lrpresets.R;

public final class ItemPresetDailyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerProgress;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageBlank;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textFree;

  @NonNull
  public final TextView textTutorial;

  /**
   * Only bind calls this, and only after all seven lookups have succeeded, so no field can be
   * null.
   */
  private ItemPresetDailyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerProgress, @NonNull ImageView imageArrow,
      @NonNull ImageView imageBlank, @NonNull ImageView imagePreview, @NonNull TextView textDate,
      @NonNull TextView textFree, @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.containerProgress = containerProgress;
    this.imageArrow = imageArrow;
    this.imageBlank = imageBlank;
    this.imagePreview = imagePreview;
    this.textDate = textDate;
    this.textFree = textFree;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent container and no attaching, so the root has no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get layout params sized for that
    // parent. Attaching is done separately by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_preset_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetDailyBinding bind(@NonNull View rootView) {
    int id;
    // Every step records its id before searching, so a break leaves id set to the first absent
    // view. For example, if the first four views are found and text_date is missing, the search
    // stops there and text_free and text_tutorial are never looked up.
    missingId: {
      id = R.id.container_progress;
      FrameLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_blank;
      ImageView imageBlank = ViewBindings.findChildViewById(rootView, id);
      if (imageBlank == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_free;
      TextView textFree = ViewBindings.findChildViewById(rootView, id);
      if (textFree == null) {
        break missingId;
      }

      id = R.id.text_tutorial;
      TextView textTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textTutorial == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException at this
      // cast.
      return new ItemPresetDailyBinding((ConstraintLayout) rootView, containerProgress, imageArrow,
          imageBlank, imagePreview, textDate, textFree, textTutorial);
    }
    // A missing text_date is reported as "com.gartenia.lrpresets:id/text_date".
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatched layout throws here rather than returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
