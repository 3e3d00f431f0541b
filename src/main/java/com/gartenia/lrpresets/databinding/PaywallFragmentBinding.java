/*
 * Binds the twenty views of the paywall_fragment layout to typed final fields, so callers reach
 * each view without their own id lookups. Both inflate methods inflate that layout, optionally add
 * it to a parent, and pass the root to bind; bind can also be called directly on a tree inflated
 * elsewhere. bind checks every id in a fixed order and builds the object only when all of them
 * resolve and the root is a ConstraintLayout. Otherwise it throws, naming the first id that
 * failed. After construction nothing changes, because every field is final.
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

/**
 * The class is final and its constructor is private, so instances come only from bind.
 * Implementing ViewBinding lets code that knows only the interface still reach the root through
 * getRoot.
 */
public final class PaywallFragmentBinding implements ViewBinding {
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
  public final ConstraintLayout containerTotal;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imagePresets;

  @NonNull
  public final ImageButton radioMonthly;

  @NonNull
  public final ImageButton radioOnce;

  @NonNull
  public final TextView textExplain;

  @NonNull
  public final TextView textExplain2;

  @NonNull
  public final TextView textMonthlyPrice;

  @NonNull
  public final TextView textOncePrice;

  @NonNull
  public final TextView textSave;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final TextView textTotalValue;

  /**
   * Does no checking of its own. The non-null contract of every field relies on bind having
   * rejected each null before calling it.
   */
  private PaywallFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull MaterialButton buttonContinue,
      @NonNull ConstraintLayout cardMonthly, @NonNull FrameLayout cardOnce,
      @NonNull ScrollView containerPresets, @NonNull ConstraintLayout containerTotal,
      @NonNull View divider, @NonNull ImageView imagePresets, @NonNull ImageButton radioMonthly,
      @NonNull ImageButton radioOnce, @NonNull TextView textExplain,
      @NonNull TextView textExplain2, @NonNull TextView textMonthlyPrice,
      @NonNull TextView textOncePrice, @NonNull TextView textSave, @NonNull TextView textSubtitle,
      @NonNull TextView textTimer, @NonNull TextView textTitle, @NonNull TextView textTotal,
      @NonNull TextView textTotalValue) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.cardMonthly = cardMonthly;
    this.cardOnce = cardOnce;
    this.containerPresets = containerPresets;
    this.containerTotal = containerTotal;
    this.divider = divider;
    this.imagePresets = imagePresets;
    this.radioMonthly = radioMonthly;
    this.radioOnce = radioOnce;
    this.textExplain = textExplain;
    this.textExplain2 = textExplain2;
    this.textMonthlyPrice = textMonthlyPrice;
    this.textOncePrice = textOncePrice;
    this.textSave = textSave;
    this.textSubtitle = textSubtitle;
    this.textTimer = textTimer;
    this.textTitle = textTitle;
    this.textTotal = textTotal;
    this.textTotalValue = textTotalValue;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout; this is the same object bind
   * cast when it built this instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching. The layout's root therefore gets no layout params from a
   * container during inflation, and the caller must place the returned root itself.
   */
  @NonNull
  public static PaywallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView on it directly.
   */
  @NonNull
  public static PaywallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout's own root rather than parent.
    // parent only supplies layout params here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.paywall_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here while attachToParent is true, root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each id through ViewBindings.findChildViewById on rootView. It succeeds only if all
   * twenty views are found and rootView itself is a ConstraintLayout.
   */
  @NonNull
  public static PaywallFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Finishing the block returns a binding. Any break skips to the error path below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.button_close;
      // The lookup is generic, so a view that has this id but a different type fails with
      // ClassCastException at this assignment, not with the missing-view error.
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
      ScrollView containerPresets = ViewBindings.findChildViewById(rootView, id);
      if (containerPresets == null) {
        break missingId;
      }

      id = R.id.container_total;
      ConstraintLayout containerTotal = ViewBindings.findChildViewById(rootView, id);
      if (containerTotal == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.text_monthly_price;
      TextView textMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (textMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.text_once_price;
      TextView textOncePrice = ViewBindings.findChildViewById(rootView, id);
      if (textOncePrice == null) {
        break missingId;
      }

      // Check order decides only what gets reported. If both text_save and text_title were absent,
      // the message would name text_save, because its check runs first.
      id = R.id.text_save;
      TextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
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

      id = R.id.text_total;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.text_total_value;
      TextView textTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (textTotalValue == null) {
        break missingId;
      }

      // Reached only when all twenty locals are non-null. The cast runs last, so a root of another
      // type passes every lookup and then fails here with ClassCastException.
      return new PaywallFragmentBinding((ConstraintLayout) rootView, buttonClose, buttonContinue,
          cardMonthly, cardOnce, containerPresets, containerTotal, divider, imagePresets,
          radioMonthly, radioOnce, textExplain, textExplain2, textMonthlyPrice, textOncePrice,
          textSave, textSubtitle, textTimer, textTitle, textTotal, textTotalValue);
    }
    // getResourceName turns the id left by the failed check into its qualified package:type/entry
    // name. For example, a missing close button yields a name ending in id/button_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a partly bound object. The
    // message is the fixed prefix joined to that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
