/*
 * Binds the nine views of the rate_us_fragment layout, including the containerDefault and
 * containerDontLove groups, to final fields under a ConstraintLayout root. inflate builds the
 * tree, attaches it to a parent only if asked, and passes it to bind. bind checks each id in turn
 * and constructs the object only when every view is present. Otherwise it throws, naming the first
 * absent id.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gartenia.lrpresets.R;

/**
 * Final with a private constructor, so bind is the single way to obtain an instance.
 */
public final class RateUsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonEmail;

  @NonNull
  public final MaterialButton buttonLove;

  @NonNull
  public final ConstraintLayout containerDefault;

  @NonNull
  public final ConstraintLayout containerDontLove;

  @NonNull
  public final TextView textApologize;

  @NonNull
  public final TextView textHow;

  @NonNull
  public final TextView textIDont;

  @NonNull
  public final TextView textLoveApp;

  @NonNull
  public final TextView textSkip;

  /**
   * Assumes every argument is non-null; bind guarantees this by breaking out at the first failed
   * lookup.
   */
  private RateUsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonEmail, @NonNull MaterialButton buttonLove,
      @NonNull ConstraintLayout containerDefault, @NonNull ConstraintLayout containerDontLove,
      @NonNull TextView textApologize, @NonNull TextView textHow, @NonNull TextView textIDont,
      @NonNull TextView textLoveApp, @NonNull TextView textSkip) {
    this.rootView = rootView;
    this.buttonEmail = buttonEmail;
    this.buttonLove = buttonLove;
    this.containerDefault = containerDefault;
    this.containerDontLove = containerDontLove;
    this.textApologize = textApologize;
    this.textHow = textHow;
    this.textIDont = textIDont;
    this.textLoveApp = textLoveApp;
    this.textSkip = textSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent with attachToParent false. The caller then decides where
   * the returned root goes.
   */
  @NonNull
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced directly to add
   * the view.
   */
  @NonNull
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, whatever
    // parent is passed.
    View root = inflater.inflate(R.layout.rate_us_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches inside rootView. The order of checks fixes which id is named when more
   * than one is missing.
   */
  @NonNull
  public static RateUsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_email;
      MaterialButton buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = R.id.button_love;
      MaterialButton buttonLove = ViewBindings.findChildViewById(rootView, id);
      if (buttonLove == null) {
        break missingId;
      }

      id = R.id.container_default;
      ConstraintLayout containerDefault = ViewBindings.findChildViewById(rootView, id);
      if (containerDefault == null) {
        break missingId;
      }

      id = R.id.container_dont_love;
      ConstraintLayout containerDontLove = ViewBindings.findChildViewById(rootView, id);
      if (containerDontLove == null) {
        break missingId;
      }

      id = R.id.text_apologize;
      TextView textApologize = ViewBindings.findChildViewById(rootView, id);
      if (textApologize == null) {
        break missingId;
      }

      id = R.id.text_how;
      TextView textHow = ViewBindings.findChildViewById(rootView, id);
      if (textHow == null) {
        break missingId;
      }

      // If text_i_dont and text_skip were both absent, the error would name text_i_dont, because
      // the search stops at the first failure.
      id = R.id.text_i_dont;
      TextView textIDont = ViewBindings.findChildViewById(rootView, id);
      if (textIDont == null) {
        break missingId;
      }

      id = R.id.text_love_app;
      TextView textLoveApp = ViewBindings.findChildViewById(rootView, id);
      if (textLoveApp == null) {
        break missingId;
      }

      id = R.id.text_skip;
      TextView textSkip = ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      // Casts the root only after all nine views are found. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new RateUsFragmentBinding((ConstraintLayout) rootView, buttonEmail, buttonLove,
          containerDefault, containerDontLove, textApologize, textHow, textIDont, textLoveApp,
          textSkip);
    }
    // Converts the numeric id kept from the failed check into its resource name, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
