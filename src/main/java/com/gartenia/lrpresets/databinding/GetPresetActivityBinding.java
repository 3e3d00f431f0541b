/*
 * Holds typed references to the fourteen child views of the get_preset_activity layout, with the
 * root kept as a ConstraintLayout. Both inflate methods build that layout and give its root to
 * bind. bind finds each child in a fixed order and calls the private constructor only when every
 * one is present. A missing child makes bind throw a NullPointerException naming its id, so
 * callers never receive a partly filled binding. Ids that bind does not check are ignored, so
 * extra views in the tree do not affect it.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gartenia.lrpresets.R;

public final class GetPresetActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All view fields are public, final and set once, and bind has already checked each for null, so
   * they stay non-null for the life of the binding.
   */
  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final FrameLayout cardOnce;

  @NonNull
  public final ScrollView containerPresets;

  @NonNull
  public final ImageView imagePresets;

  @NonNull
  public final ImageButton radioOnce;

  @NonNull
  public final TextView textExplain;

  @NonNull
  public final TextView textExplain2;

  @NonNull
  public final TextView textOncePresets;

  @NonNull
  public final TextView textOncePrice;

  @NonNull
  public final TextView textSave;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWeeklyPresets;

  /**
   * Private, so bind is the only way to get an instance; it assigns each argument to its field
   * unchanged.
   */
  private GetPresetActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonContinue,
      @NonNull FrameLayout cardOnce, @NonNull ScrollView containerPresets,
      @NonNull ImageView imagePresets, @NonNull ImageButton radioOnce,
      @NonNull TextView textExplain, @NonNull TextView textExplain2,
      @NonNull TextView textOncePresets, @NonNull TextView textOncePrice,
      @NonNull TextView textSave, @NonNull TextView textTimer, @NonNull TextView textTitle,
      @NonNull TextView textWeeklyPresets) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.cardOnce = cardOnce;
    this.containerPresets = containerPresets;
    this.imagePresets = imagePresets;
    this.radioOnce = radioOnce;
    this.textExplain = textExplain;
    this.textExplain2 = textExplain2;
    this.textOncePresets = textOncePresets;
    this.textOncePrice = textOncePrice;
    this.textSave = textSave;
    this.textTimer = textTimer;
    this.textTitle = textTitle;
    this.textWeeklyPresets = textWeeklyPresets;
  }

  /**
   * Returns the root given to bind; when the binding came from inflate, that is the top of the
   * inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so no parent is available to supply layout params for the
   * root during inflation.
   */
  @NonNull
  public static GetPresetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater whatever attachToParent says, then adds the root to parent by
   * hand if asked; this needs a non-null parent, and the root is already attached if bind then
   * throws.
   */
  @NonNull
  public static GetPresetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.get_preset_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, but it succeeds only if all fourteen ids below are found under it and
   * the root is a ConstraintLayout.
   */
  @NonNull
  public static GetPresetActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run from button_close to text_weekly_presets, with id set before each search so
      // that a break keeps the failing id; the first absent view in this order is the one
      // reported.
      id = R.id.button_close;
      // The variable's type fixes the class expected from the lookup, so a view of another class
      // under this id throws ClassCastException rather than returning null.
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.card_once;
      // cardOnce must be a FrameLayout in the tree, while imagePresets and containerPresets below
      // must be an ImageView and a ScrollView.
      FrameLayout cardOnce = ViewBindings.findChildViewById(rootView, id);
      if (cardOnce == null) {
        break missingId;
      }

      id = R.id.container_presets;
      ScrollView containerPresets = ViewBindings.findChildViewById(rootView, id);
      if (containerPresets == null) {
        break missingId;
      }

      id = R.id.image_presets;
      ImageView imagePresets = ViewBindings.findChildViewById(rootView, id);
      if (imagePresets == null) {
        break missingId;
      }

      id = R.id.radio_once;
      ImageButton radioOnce = ViewBindings.findChildViewById(rootView, id);
      if (radioOnce == null) {
        break missingId;
      }

      id = R.id.text_explain;
      TextView textExplain = ViewBindings.findChildViewById(rootView, id);
      if (textExplain == null) {
        break missingId;
      }

      id = R.id.text_explain_2;
      TextView textExplain2 = ViewBindings.findChildViewById(rootView, id);
      if (textExplain2 == null) {
        break missingId;
      }

      id = R.id.text_once_presets;
      TextView textOncePresets = ViewBindings.findChildViewById(rootView, id);
      if (textOncePresets == null) {
        break missingId;
      }

      id = R.id.text_once_price;
      TextView textOncePrice = ViewBindings.findChildViewById(rootView, id);
      if (textOncePrice == null) {
        break missingId;
      }

      id = R.id.text_save;
      TextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      id = R.id.text_timer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_weekly_presets;
      TextView textWeeklyPresets = ViewBindings.findChildViewById(rootView, id);
      if (textWeeklyPresets == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed, and the root is cast to ConstraintLayout
      // only at this point.
      return new GetPresetActivityBinding((ConstraintLayout) rootView, buttonClose, buttonContinue,
          cardOnce, containerPresets, imagePresets, radioOnce, textExplain, textExplain2,
          textOncePresets, textOncePrice, textSave, textTimer, textTitle, textWeeklyPresets);
    }
    // Example: if the first ten views exist but text_save does not, id holds the text_save id
    // here, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resolved name after a fixed prefix, so the failure points to the
    // missing view, and nothing is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
