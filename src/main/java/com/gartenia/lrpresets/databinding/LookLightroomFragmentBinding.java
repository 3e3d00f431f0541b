/*
 * Binds the look_lightroom_fragment layout. Its root ConstraintLayout holds a close ImageButton, a
 * MaterialButton, a nested ConstraintLayout, two ImageViews and three TextViews. The ids are those
 * of LightroomRequiredFragmentBinding plus image_lightroom. Both inflate methods end in bind,
 * which checks the eight ids in declaration order and constructs the binding only if every one is
 * found. Otherwise it throws a NullPointerException with the resource name of the first missing
 * id. The fields are final and public, so callers reach each view without searching again.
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

public final class LookLightroomFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonLook;

  /**
   * A separate ConstraintLayout inside the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout containerDefault;

  @NonNull
  public final ImageView imageLightroom;

  @NonNull
  public final ImageView imageTutorial;

  @NonNull
  public final TextView textLightroom;

  @NonNull
  public final TextView textOpen;

  @NonNull
  public final TextView textTutorial;

  /**
   * Only bind calls this, after all eight children have been found, so every field is non-null.
   */
  private LookLightroomFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonLook,
      @NonNull ConstraintLayout containerDefault, @NonNull ImageView imageLightroom,
      @NonNull ImageView imageTutorial, @NonNull TextView textLightroom,
      @NonNull TextView textOpen, @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLook = buttonLook;
    this.containerDefault = containerDefault;
    this.imageLightroom = imageLightroom;
    this.imageTutorial = imageTutorial;
    this.textLightroom = textLightroom;
    this.textOpen = textOpen;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LookLightroomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LookLightroomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still gives the root layout params from
    // that parent. The addView below attaches when asked, and a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.look_lightroom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LookLightroomFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the view being looked for, so a break leaves it on the
    // first one missing. If the first five views are found and text_lightroom is not, the
    // exception names text_lightroom, and text_open and text_tutorial are never searched.
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_look;
      MaterialButton buttonLook = ViewBindings.findChildViewById(rootView, id);
      if (buttonLook == null) {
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

      id = R.id.text_open;
      TextView textOpen = ViewBindings.findChildViewById(rootView, id);
      if (textOpen == null) {
        break missingId;
      }

      id = R.id.text_tutorial;
      TextView textTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textTutorial == null) {
        break missingId;
      }

      // Throws ClassCastException when the inflated root is not a ConstraintLayout.
      return new LookLightroomFragmentBinding((ConstraintLayout) rootView, buttonClose, buttonLook,
          containerDefault, imageLightroom, imageTutorial, textLightroom, textOpen, textTutorial);
    }
    // A missing image_lightroom is reported as "com.gartenia.lrpresets:id/image_lightroom".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding here, so callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
