/*
 * Binds the item_preset_detail layout. Its root ConstraintLayout holds nine views: three
 * ImageViews, two TextViews, a MaterialButton, a progress FrameLayout, a CircularProgressIndicator
 * and a plain View. inflate creates the tree and hands it to bind, which finds each view by id in
 * declaration order. bind builds the object only when all nine are present and throws, naming the
 * first missing id, otherwise. The fields are final and public, so callers read the views directly
 * with no further lookups.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gartenia.lrpresets.R;

public final class ItemPresetDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView after;

  @NonNull
  public final ImageView before;

  @NonNull
  public final MaterialButton buttonOpen;

  @NonNull
  public final FrameLayout containerProgress;

  /**
   * Bound as a TextView, which matches the type used for this id in bind.
   */
  @NonNull
  public final TextView imageHint;

  @NonNull
  public final ImageView imageSize;

  @NonNull
  public final CircularProgressIndicator indicator;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView textPosition;

  /**
   * Only bind calls this, after all nine children have been found.
   */
  private ItemPresetDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView after,
      @NonNull ImageView before, @NonNull MaterialButton buttonOpen,
      @NonNull FrameLayout containerProgress, @NonNull TextView imageHint,
      @NonNull ImageView imageSize, @NonNull CircularProgressIndicator indicator,
      @NonNull View shadow, @NonNull TextView textPosition) {
    this.rootView = rootView;
    this.after = after;
    this.before = before;
    this.buttonOpen = buttonOpen;
    this.containerProgress = containerProgress;
    this.imageHint = imageHint;
    this.imageSize = imageSize;
    this.indicator = indicator;
    this.shadow = shadow;
    this.textPosition = textPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so layout params still come from it. The
    // addView below attaches when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preset_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first missing view. If the first
    // six views are found but indicator is not, id is R.id.indicator, and shadow and text_position
    // are never searched.
    missingId: {
      id = R.id.after;
      ImageView after = ViewBindings.findChildViewById(rootView, id);
      if (after == null) {
        break missingId;
      }

      id = R.id.before;
      ImageView before = ViewBindings.findChildViewById(rootView, id);
      if (before == null) {
        break missingId;
      }

      id = R.id.button_open;
      MaterialButton buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.container_progress;
      FrameLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.image_hint;
      TextView imageHint = ViewBindings.findChildViewById(rootView, id);
      if (imageHint == null) {
        break missingId;
      }

      id = R.id.image_size;
      ImageView imageSize = ViewBindings.findChildViewById(rootView, id);
      if (imageSize == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The lookup returns a type inferred from this variable. If a view with this id exists but
      // is not a CircularProgressIndicator, the assignment throws ClassCastException instead of
      // breaking out to the missing-view message.
      CircularProgressIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.text_position;
      TextView textPosition = ViewBindings.findChildViewById(rootView, id);
      if (textPosition == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemPresetDetailBinding((ConstraintLayout) rootView, after, before, buttonOpen,
          containerProgress, imageHint, imageSize, indicator, shadow, textPosition);
    }
    // A missing button_open is reported as "com.gartenia.lrpresets:id/button_open".
    String missingId = rootView.getResources().getResourceName(id);
    // Ends every failed lookup with an exception, so no binding exists with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
