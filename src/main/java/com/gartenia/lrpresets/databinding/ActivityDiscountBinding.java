/*
 * Typed access to the views of the discount layout. Both inflate overloads inflate the layout
 * detached, add it to the parent when asked and pass the root to bind. bind looks up the eleven
 * required children by id in field order and calls the private constructor only when all are
 * found. The first lookup that returns null ends the search, and its id becomes the resource name
 * in the exception message.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Holds the views of R.layout.activity_discount, the discount paywall. Instances come only from
 * bind, after every view has been found, so no field is null.
 */
public final class ActivityDiscountBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final ConstraintLayout containerOnetime;

  @NonNull
  public final ScrollView containerPresets;

  @NonNull
  public final ImageView imagePresets;

  @NonNull
  public final ImageButton radioOnetime;

  @NonNull
  public final TextView textExplain;

  @NonNull
  public final TextView textExplain2;

  @NonNull
  public final TextView textPriceOnetime;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so bind is the only caller; it stores each view as given.
   */
  private ActivityDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonContinue,
      @NonNull ConstraintLayout containerOnetime, @NonNull ScrollView containerPresets,
      @NonNull ImageView imagePresets, @NonNull ImageButton radioOnetime,
      @NonNull TextView textExplain, @NonNull TextView textExplain2,
      @NonNull TextView textPriceOnetime, @NonNull TextView textTimer,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.containerOnetime = containerOnetime;
    this.containerPresets = containerPresets;
    this.imagePresets = imagePresets;
    this.radioOnetime = radioOnetime;
    this.textExplain = textExplain;
    this.textExplain2 = textExplain2;
    this.textPriceOnetime = textPriceOnetime;
    this.textTimer = textTimer;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from one, and nothing is attached.
   */
  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached: parent only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_discount, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing, so it binds any tree already built from this layout; each id is searched
   * below rootView, and the lookups run in the order of the fields.
   */
  @NonNull
  public static ActivityDiscountBinding bind(@NonNull View rootView) {
    // The id of the lookup under way, so a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks to the throw after it, while the all-found path
    // returns from inside, so the code after the block runs only on failure.
    missingId: {
      // Example: with button_close present and button_continue absent, the break leaves id at
      // R.id.button_continue, the later nine views are never searched, and the message names that
      // id.
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.container_onetime;
      ConstraintLayout containerOnetime = ViewBindings.findChildViewById(rootView, id);
      if (containerOnetime == null) {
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

      id = R.id.radio_onetime;
      ImageButton radioOnetime = ViewBindings.findChildViewById(rootView, id);
      if (radioOnetime == null) {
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

      id = R.id.text_price_onetime;
      TextView textPriceOnetime = ViewBindings.findChildViewById(rootView, id);
      if (textPriceOnetime == null) {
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityDiscountBinding((ConstraintLayout) rootView, buttonClose, buttonContinue,
          containerOnetime, containerPresets, imagePresets, radioOnetime, textExplain, textExplain2,
          textPriceOnetime, textTimer, textTitle);
    }
    // getResourceName gives the package:type/entry form, such as
    // com.gartenia.lrpresets:id/text_timer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get a complete binding or an exception, never a binding with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
