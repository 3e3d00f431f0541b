/*
 * Inflates the look_tutorial_fragment layout, or wraps a view already inflated from it, and holds
 * typed references to its root ConstraintLayout and eight child views. Both inflate overloads end
 * in bind. bind finds every child by id and throws NullPointerException naming the first id it
 * cannot find, so an instance exists only when all eight views were found.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gartenia.lrpresets.R;

public final class LookTutorialFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the given root to ConstraintLayout, so a
   * layout whose top view has another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonOpen;

  @NonNull
  public final ConstraintLayout containerDefault;

  @NonNull
  public final ImageView imageLightroom;

  @NonNull
  public final ImageView imageTutorial;

  @NonNull
  public final TextView textLightroom;

  @NonNull
  public final TextView textLook;

  @NonNull
  public final TextView textTutorial;

  /**
   * Private, so bind is the only way to build an instance, and every argument it passes has
   * already been checked non-null.
   */
  private LookTutorialFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonOpen,
      @NonNull ConstraintLayout containerDefault, @NonNull ImageView imageLightroom,
      @NonNull ImageView imageTutorial, @NonNull TextView textLightroom,
      @NonNull TextView textLook, @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonOpen = buttonOpen;
    this.containerDefault = containerDefault;
    this.imageLightroom = imageLightroom;
    this.imageTutorial = imageTutorial;
    this.textLightroom = textLightroom;
    this.textLook = textLook;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LookTutorialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params are made for the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LookTutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the call returns the layout's own root rather than
    // parent, which is the tree bind must search; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.look_tutorial_fragment, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LookTutorialFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Views are checked in alphabetical order of id name; the last success returns from inside the
    // block, so the code after it runs only when a lookup failed. Example: if button_open and
    // text_look are both absent, id stops at button_open and only that one is reported.
    missingId: {
      id = R.id.button_close;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. If the view with this id has another class, the assignment to ImageButton throws
      // ClassCastException rather than the missing-view error.
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_open;
      MaterialButton buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.container_default;
      ConstraintLayout containerDefault = ViewBindings.findChildViewById(rootView, id);
      if (containerDefault == null) {
        break missingId;
      }

      id = R.id.image_lightroom;
      ImageView imageLightroom = ViewBindings.findChildViewById(rootView, id);
      if (imageLightroom == null) {
        break missingId;
      }

      id = R.id.image_tutorial;
      ImageView imageTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorial == null) {
        break missingId;
      }

      id = R.id.text_lightroom;
      TextView textLightroom = ViewBindings.findChildViewById(rootView, id);
      if (textLightroom == null) {
        break missingId;
      }

      id = R.id.text_look;
      TextView textLook = ViewBindings.findChildViewById(rootView, id);
      if (textLook == null) {
        break missingId;
      }

      id = R.id.text_tutorial;
      TextView textTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textTutorial == null) {
        break missingId;
      }

      return new LookTutorialFragmentBinding((ConstraintLayout) rootView, buttonClose, buttonOpen,
          containerDefault, imageLightroom, imageTutorial, textLightroom, textLook, textTutorial);
    }
    // id still holds the last one tried, so the message names the first missing view, e.g.
    // "com.gartenia.lrpresets:id/button_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
