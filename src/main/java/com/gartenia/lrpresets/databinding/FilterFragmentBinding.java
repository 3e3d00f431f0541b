/*
 * Exposes the six child views of the filter_fragment layout, and its ConstraintLayout root, as
 * typed fields. The inflate methods build that layout and pass the root to bind. bind searches for
 * each child in a fixed order and constructs the binding only when none is missing. Otherwise it
 * throws a NullPointerException whose message names the first id it could not find.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gartenia.lrpresets.R;

public final class FilterFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAdd;

  @NonNull
  public final ImageButton buttonMore;

  @NonNull
  public final FrameLayout containerProgress;

  @NonNull
  public final View dumb;

  @NonNull
  public final TextView textAddPhoto;

  @NonNull
  public final TextView textTutorial;

  /**
   * Called only from bind, after every argument has been checked for null, so the fields never
   * hold null.
   */
  private FilterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAdd, @NonNull ImageButton buttonMore,
      @NonNull FrameLayout containerProgress, @NonNull View dumb, @NonNull TextView textAddPhoto,
      @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonMore = buttonMore;
    this.containerProgress = containerProgress;
    this.dumb = dumb;
    this.textAddPhoto = textAddPhoto;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; when attachToParent is true the root is added to parent
   * afterward, so parent must be non-null in that case.
   */
  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id records the id being looked up before each search, so after a break it names the view
      // that failed; button_add is checked first.
      id = R.id.button_add;
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_more;
      ImageButton buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.container_progress;
      FrameLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      // dumb is requested as plain View, so the lookup accepts whatever view class holds this id.
      id = R.id.dumb;
      View dumb = ViewBindings.findChildViewById(rootView, id);
      if (dumb == null) {
        break missingId;
      }

      id = R.id.text_add_photo;
      TextView textAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (textAddPhoto == null) {
        break missingId;
      }

      id = R.id.text_tutorial;
      TextView textTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textTutorial == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the cast of the root to ConstraintLayout is the
      // last check before the instance is made.
      return new FilterFragmentBinding((ConstraintLayout) rootView, buttonAdd, buttonMore,
          containerProgress, dumb, textAddPhoto, textTutorial);
    }
    // Example: if button_add, button_more and container_progress are found but dumb is not, id
    // holds the dumb id, and the thrown message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
