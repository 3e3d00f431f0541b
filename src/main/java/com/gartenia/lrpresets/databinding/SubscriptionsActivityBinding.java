/*
 * Binds the subscriptions screen to its fourteen views: close and continue buttons, a monthly card
 * and a one-time card, two image buttons named radio, price and preset-count texts, a scroll
 * container, an image and a tutorial text. inflate builds R.layout.subscriptions_activity and
 * passes the root to bind. bind resolves each id in turn and returns a binding only after all
 * fourteen are found, throwing otherwise.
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

public final class SubscriptionsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  /**
   * MaterialButton comes from the Material Components library; the view under button_continue must
   * be that class or a subclass.
   */
  @NonNull
  public final MaterialButton buttonContinue;

  /**
   * card_monthly must be a ConstraintLayout in the layout. The generic result of findChildViewById
   * is cast to this type at assignment, so a different view under this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout cardMonthly;

  /**
   * Unlike cardMonthly, this card is typed as a FrameLayout, so the layout must use that class or
   * a subclass for card_once.
   */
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
  public final TextView textMonthlyPresets;

  @NonNull
  public final TextView textMonthlyPrice;

  @NonNull
  public final TextView textOncePresets;

  @NonNull
  public final TextView textOncePrice;

  @NonNull
  public final TextView textTutorial;

  @NonNull
  public final TextView textWeeklyPresets;

  /**
   * Parameters follow the same alphabetical-by-id order as the lookups in bind. Swapping two
   * parameters of the same type, such as two TextViews, would still compile but bind the wrong
   * views.
   */
  private SubscriptionsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonContinue,
      @NonNull ConstraintLayout cardMonthly, @NonNull FrameLayout cardOnce,
      @NonNull ScrollView containerPresets, @NonNull ImageView imagePresets,
      @NonNull ImageButton radioMonthly, @NonNull ImageButton radioOnce,
      @NonNull TextView textMonthlyPresets, @NonNull TextView textMonthlyPrice,
      @NonNull TextView textOncePresets, @NonNull TextView textOncePrice,
      @NonNull TextView textTutorial, @NonNull TextView textWeeklyPresets) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.cardMonthly = cardMonthly;
    this.cardOnce = cardOnce;
    this.containerPresets = containerPresets;
    this.imagePresets = imagePresets;
    this.radioMonthly = radioMonthly;
    this.radioOnce = radioOnce;
    this.textMonthlyPresets = textMonthlyPresets;
    this.textMonthlyPrice = textMonthlyPrice;
    this.textOncePresets = textOncePresets;
    this.textOncePrice = textOncePrice;
    this.textTutorial = textTutorial;
    this.textWeeklyPresets = textWeeklyPresets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.subscriptions_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The fourteen checks run in field order, and the first absent id stops the block. If
    // card_once and radio_once are both missing, id is R.id.card_once when the break happens, so
    // only card_once is reported.
    missingId: {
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
      // A ScrollView accepts one direct child, so the scrolling content for container_presets sits
      // inside a single wrapper view in the layout.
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

      id = R.id.text_tutorial;
      TextView textTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textTutorial == null) {
        break missingId;
      }

      id = R.id.text_weekly_presets;
      TextView textWeeklyPresets = ViewBindings.findChildViewById(rootView, id);
      if (textWeeklyPresets == null) {
        break missingId;
      }

      // This is reached only when every lookup is non-null. The cast then requires the layout's
      // root to be a ConstraintLayout.
      return new SubscriptionsActivityBinding((ConstraintLayout) rootView, buttonClose,
          buttonContinue, cardMonthly, cardOnce, containerPresets, imagePresets, radioMonthly,
          radioOnce, textMonthlyPresets, textMonthlyPrice, textOncePresets, textOncePrice,
          textTutorial, textWeeklyPresets);
    }
    // The resource name, such as com.gartenia.lrpresets:id/card_once, lets a layout mismatch be
    // traced to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
