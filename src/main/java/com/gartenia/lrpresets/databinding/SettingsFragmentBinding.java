/*
 * Wraps the inflated settings screen, whose root is a ConstraintLayout, and holds typed references
 * to its twelve id-bearing views so callers need no repeated lookups. Either inflate overload
 * builds the tree from R.layout.settings_fragment and passes it to bind. bind resolves every view
 * in a fixed order and then either returns a fully populated instance or throws. Callers use
 * getRoot as the screen's content; the fields are final and set once.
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

public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final TextView buttonHow;

  @NonNull
  public final TextView buttonInstagram;

  @NonNull
  public final TextView buttonPrivacy;

  @NonNull
  public final TextView buttonRestore;

  @NonNull
  public final TextView buttonRules;

  @NonNull
  public final TextView buttonShare;

  @NonNull
  public final TextView buttonSupport;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerShare;

  @NonNull
  public final View dumb;

  @NonNull
  public final TextView textTutorial;

  /**
   * Private so that instances come only from bind, which has already found every argument; nothing
   * here checks for null.
   */
  private SettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull TextView buttonHow,
      @NonNull TextView buttonInstagram, @NonNull TextView buttonPrivacy,
      @NonNull TextView buttonRestore, @NonNull TextView buttonRules, @NonNull TextView buttonShare,
      @NonNull TextView buttonSupport, @NonNull View divider, @NonNull View dividerShare,
      @NonNull View dumb, @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonHow = buttonHow;
    this.buttonInstagram = buttonInstagram;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonRestore = buttonRestore;
    this.buttonRules = buttonRules;
    this.buttonShare = buttonShare;
    this.buttonSupport = buttonSupport;
    this.divider = divider;
    this.dividerShare = dividerShare;
    this.dumb = dumb;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root, and
    // attaching happens separately below. Both paths therefore hand the same root to bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labelled block jumps to the exception with id still holding the lookup
    // that failed; only passing all twelve checks reaches the return. For example, if button_how
    // is absent, the button_back check passes, id becomes R.id.button_how, and the message names
    // that id. Only the first missing view in this order is reported.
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

      id = R.id.button_instagram;
      TextView buttonInstagram = ViewBindings.findChildViewById(rootView, id);
      if (buttonInstagram == null) {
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

      id = R.id.button_share;
      TextView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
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

      id = R.id.divider_share;
      View dividerShare = ViewBindings.findChildViewById(rootView, id);
      if (dividerShare == null) {
        break missingId;
      }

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

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with
      // ClassCastException, after all lookups have succeeded.
      return new SettingsFragmentBinding((ConstraintLayout) rootView, buttonBack, buttonHow,
          buttonInstagram, buttonPrivacy, buttonRestore, buttonRules, buttonShare, buttonSupport,
          divider, dividerShare, dumb, textTutorial);
    }
    // getResourceName returns the full package:type/entry form, such as
    // com.gartenia.lrpresets:id/button_how, which identifies the view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
