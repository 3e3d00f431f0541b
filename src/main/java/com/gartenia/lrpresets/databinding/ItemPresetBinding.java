/*
 * Binds the item_preset layout: a ConstraintLayout root holding a progress FrameLayout, three
 * ImageViews and three TextViews, each kept in a final public field. inflate builds the view tree
 * and always finishes in bind. bind can also wrap a view that was inflated elsewhere, such as a
 * recycled item view. bind checks seven ids in a fixed order and throws at the first one that is
 * absent, so an instance is only created after every lookup succeeds.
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

public final class ItemPresetBinding implements ViewBinding {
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
  public final TextView textCount;

  @NonNull
  public final TextView textFree;

  @NonNull
  public final TextView textTutorial;

  /**
   * Only bind calls this, after all seven children have been found.
   */
  private ItemPresetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerProgress, @NonNull ImageView imageArrow,
      @NonNull ImageView imageBlank, @NonNull ImageView imagePreview, @NonNull TextView textCount,
      @NonNull TextView textFree, @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.containerProgress = containerProgress;
    this.imageArrow = imageArrow;
    this.imageBlank = imageBlank;
    this.imagePreview = imagePreview;
    this.textCount = textCount;
    this.textFree = textFree;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container and does not attach, so the root's layout params are not
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it. The addView below attaches only when asked, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block takes the place of nested ifs: a null lookup breaks out past the
    // constructor call, and id keeps the last id tried. If container_progress, image_arrow and
    // image_blank are found but image_preview is not, the fourth check breaks out and the
    // exception names image_preview. text_count, text_free and text_tutorial are never searched.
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

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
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

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemPresetBinding((ConstraintLayout) rootView, containerProgress, imageArrow,
          imageBlank, imagePreview, textCount, textFree, textTutorial);
    }
    // A missing text_count is reported as "com.gartenia.lrpresets:id/text_count".
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatched layout ends in a NullPointerException, not a null return, so callers never get
    // a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
