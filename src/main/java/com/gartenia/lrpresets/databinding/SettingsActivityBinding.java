/*
 * Binds the nine views of the settings_activity layout, an ImageButton, six TextViews and two
 * plain Views, to public final fields under a ConstraintLayout root. The inflate methods inflate
 * that layout, optionally add it to a parent, and then call bind. bind resolves every id in order
 * and builds the binding only if all of them are found; otherwise it throws with the first missing
 * id's name.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartenia.lrpresets.R;

/**
 * bind is the only path to an instance, because the constructor is private.
 */
public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  /**
   * Declared as TextView, so the view with this id may be any TextView subclass. The same holds
   * for the other four button_ fields that follow.
   */
  @NonNull
  public final TextView buttonHow;

  @NonNull
  public final TextView buttonPrivacy;

  @NonNull
  public final TextView buttonRestore;

  @NonNull
  public final TextView buttonRules;

  @NonNull
  public final TextView buttonSupport;

  @NonNull
  public final View divider;

  @NonNull
  public final View dumb;

  @NonNull
  public final TextView textTutorial;

  /**
   * Receives only views bind has already confirmed as non-null, and performs no checks itself.
   */
  private SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull TextView buttonHow, @NonNull TextView buttonPrivacy,
      @NonNull TextView buttonRestore, @NonNull TextView buttonRules,
      @NonNull TextView buttonSupport, @NonNull View divider, @NonNull View dumb,
      @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonHow = buttonHow;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonRestore = buttonRestore;
    this.buttonRules = buttonRules;
    this.buttonSupport = buttonSupport;
    this.divider = divider;
    this.dumb = dumb;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the view is added to it without
   * a null check.
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the layout's own top view, and attaching happens only
    // in the step below.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in declaration order inside rootView. It stops at the first one not found and
   * reports only that one.
   */
  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_how;
      TextView buttonHow = ViewBindings.findChildViewById(rootView, id);
      if (buttonHow == null) {
        break missingId;
      }

      id = R.id.button_privacy;
      TextView buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.button_restore;
      TextView buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.button_rules;
      TextView buttonRules = ViewBindings.findChildViewById(rootView, id);
      if (buttonRules == null) {
        break missingId;
      }

      id = R.id.button_support;
      TextView buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Typed as plain View, like divider above, so no particular view class is required for this
      // id.
      id = R.id.dumb;
      View dumb = ViewBindings.findChildViewById(rootView, id);
      if (dumb == null) {
        break missingId;
      }

      id = R.id.text_tutorial;
      TextView textTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textTutorial == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups pass. A root of another
      // type fails here with ClassCastException.
      return new SettingsActivityBinding((ConstraintLayout) rootView, buttonBack, buttonHow,
          buttonPrivacy, buttonRestore, buttonRules, buttonSupport, divider, dumb, textTutorial);
    }
    // Uses the id left by the failed check to produce the resource name that the exception message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
