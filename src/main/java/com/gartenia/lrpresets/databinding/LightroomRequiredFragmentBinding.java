/*
 * Binds the lightroom_required_fragment layout. Its root ConstraintLayout holds a close
 * ImageButton, a MaterialButton, a nested ConstraintLayout, one ImageView and three TextViews. The
 * inflate methods create the tree and pass it to bind, which resolves the seven ids in a fixed
 * order and builds the binding only when all of them exist. The first id that is missing ends
 * binding with a NullPointerException naming it. The resulting fields are final, so one instance
 * serves the one root it was made from.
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

public final class LightroomRequiredFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonLook;

  /**
   * A ConstraintLayout nested under the root; it is a different view from rootView, though both
   * have the same type.
   */
  @NonNull
  public final ConstraintLayout containerDefault;

  @NonNull
  public final ImageView imageTutorial;

  @NonNull
  public final TextView textLightroom;

  @NonNull
  public final TextView textOpen;

  @NonNull
  public final TextView textTutorial;

  /**
   * Only bind calls this, once all seven children are found.
   */
  private LightroomRequiredFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonLook,
      @NonNull ConstraintLayout containerDefault, @NonNull ImageView imageTutorial,
      @NonNull TextView textLightroom, @NonNull TextView textOpen, @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLook = buttonLook;
    this.containerDefault = containerDefault;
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
  public static LightroomRequiredFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightroomRequiredFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so the inflater still sizes the root from it.
    // addView below attaches on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.lightroom_required_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightroomRequiredFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id holds the view being searched at each step, so a break reports the first absent one. If
    // button_close, button_look and container_default are found but image_tutorial is not, the
    // message names image_tutorial and the three text views are skipped.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LightroomRequiredFragmentBinding((ConstraintLayout) rootView, buttonClose,
          buttonLook, containerDefault, imageTutorial, textLightroom, textOpen, textTutorial);
    }
    // A missing button_look is reported as "com.gartenia.lrpresets:id/button_look".
    String missingId = rootView.getResources().getResourceName(id);
    // A failed lookup ends in an exception here, never a null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
