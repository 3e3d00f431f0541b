/*
 * Holds typed references to the views of the all_presets_activity layout so callers can reach them
 * without doing their own lookups. Either inflate method builds the view tree and passes its root
 * to bind. bind finds each required child in a fixed order and hands all of them to the private
 * constructor. Because bind is the only place an instance is made, a binding exists only when all
 * nineteen child views were found. A missing view ends bind with a NullPointerException naming
 * that view's id, and no binding is returned.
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

public final class AllPresetsActivityBinding implements ViewBinding {
  /**
   * The view bind received, kept as a ConstraintLayout; it is private and is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final ConstraintLayout cardMonthly;

  @NonNull
  public final FrameLayout cardOnce;

  @NonNull
  public final ScrollView containerPresets;

  @NonNull
  public final ImageView imagePresets;

  @NonNull
  public final ImageButton radioMonthly;

  @NonNull
  public final ImageButton radioOnce;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textExplain;

  @NonNull
  public final TextView textExplain2;

  @NonNull
  public final TextView textMonthlyPresets;

  @NonNull
  public final TextView textMonthlyPrice;

  @NonNull
  public final TextView textOncePresets;

  @NonNull
  public final TextView textOncePrice;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView textTerms;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWeeklyPresets;

  /**
   * Private so that only bind can call it, once every lookup has succeeded; it stores its
   * arguments as given and checks nothing itself.
   */
  private AllPresetsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonContinue,
      @NonNull ConstraintLayout cardMonthly, @NonNull FrameLayout cardOnce,
      @NonNull ScrollView containerPresets, @NonNull ImageView imagePresets,
      @NonNull ImageButton radioMonthly, @NonNull ImageButton radioOnce,
      @NonNull TextView textDiscount, @NonNull TextView textExplain,
      @NonNull TextView textExplain2, @NonNull TextView textMonthlyPresets,
      @NonNull TextView textMonthlyPrice, @NonNull TextView textOncePresets,
      @NonNull TextView textOncePrice, @NonNull TextView textPrivacy,
      @NonNull TextView textTerms, @NonNull TextView textTitle,
      @NonNull TextView textWeeklyPresets) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.cardMonthly = cardMonthly;
    this.cardOnce = cardOnce;
    this.containerPresets = containerPresets;
    this.imagePresets = imagePresets;
    this.radioMonthly = radioMonthly;
    this.radioOnce = radioOnce;
    this.textDiscount = textDiscount;
    this.textExplain = textExplain;
    this.textExplain2 = textExplain2;
    this.textMonthlyPresets = textMonthlyPresets;
    this.textMonthlyPrice = textMonthlyPrice;
    this.textOncePresets = textOncePresets;
    this.textOncePrice = textOncePrice;
    this.textPrivacy = textPrivacy;
    this.textTerms = textTerms;
    this.textTitle = textTitle;
    this.textWeeklyPresets = textWeeklyPresets;
  }

  /**
   * Returns the same object bind was given, so when built through inflate it is the top of the
   * inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no parent is available to build layout params
   * for the root during inflation.
   */
  @NonNull
  public static AllPresetsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and attaches by hand afterward, so parent only
   * supplies layout params during inflation; when attachToParent is true, parent must not be null
   * because addView is called on it.
   */
  @NonNull
  public static AllPresetsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_presets_activity, parent, false);
    // Attaching happens before bind, so if a view is missing the exception is thrown with the root
    // already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the nineteen ids below, not only on one made by inflate;
   * other ids in the tree are ignored.
   */
  @NonNull
  public static AllPresetsActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed;
      // lookups run in field order, and the first absent view is the one reported.
      id = R.id.button_close;
      // The generic result takes the variable's type, so a view of another class under this id
      // fails with ClassCastException here rather than giving null.
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // cardMonthly is typed ConstraintLayout while cardOnce below is a FrameLayout, and each must
      // have that class in the tree for its assignment to succeed.
      id = R.id.card_monthly;
      ConstraintLayout cardMonthly = ViewBindings.findChildViewById(rootView, id);
      if (cardMonthly == null) {
        break missingId;
      }

      id = R.id.card_once;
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

      id = R.id.radio_monthly;
      ImageButton radioMonthly = ViewBindings.findChildViewById(rootView, id);
      if (radioMonthly == null) {
        break missingId;
      }

      id = R.id.radio_once;
      ImageButton radioOnce = ViewBindings.findChildViewById(rootView, id);
      if (radioOnce == null) {
        break missingId;
      }

      id = R.id.text_discount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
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

      id = R.id.text_monthly_presets;
      TextView textMonthlyPresets = ViewBindings.findChildViewById(rootView, id);
      if (textMonthlyPresets == null) {
        break missingId;
      }

      id = R.id.text_monthly_price;
      TextView textMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (textMonthlyPrice == null) {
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

      id = R.id.text_privacy;
      TextView textPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacy == null) {
        break missingId;
      }

      id = R.id.text_terms;
      TextView textTerms = ViewBindings.findChildViewById(rootView, id);
      if (textTerms == null) {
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

      // The cast runs only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after every child was found.
      return new AllPresetsActivityBinding((ConstraintLayout) rootView, buttonClose, buttonContinue,
          cardMonthly, cardOnce, containerPresets, imagePresets, radioMonthly, radioOnce,
          textDiscount, textExplain, textExplain2, textMonthlyPresets, textMonthlyPrice,
          textOncePresets, textOncePrice, textPrivacy, textTerms, textTitle, textWeeklyPresets);
    }
    // Reached only through a break. Example: if the first eight views exist but text_discount does
    // not, id holds the text_discount id here, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved name is appended to a fixed prefix, so the caller learns which required view
    // was absent; nothing is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
