/*
 * Inflates the navigation_activity layout, or binds a view tree already inflated from it, and
 * exposes its root ConstraintLayout and sixteen child views as final fields. Either inflate
 * overload passes its result to bind. bind resolves the sixteen ids one after another and throws
 * NullPointerException naming the first that is absent, calling the private constructor only when
 * all are found. Callers therefore get either a binding whose every field is a view from one tree,
 * or an exception, never a partly filled object.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.util.CustomViewPager;

public final class NavigationActivityBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same object bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final TextView bannerButtonGet;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final MaterialButton buttonEmail;

  @NonNull
  public final MaterialButton buttonLove;

  @NonNull
  public final ConstraintLayout containerDefault;

  @NonNull
  public final ConstraintLayout containerDontLove;

  @NonNull
  public final ConstraintLayout containerFragments;

  @NonNull
  public final ConstraintLayout containerStuff;

  @NonNull
  public final TextView textApologize;

  @NonNull
  public final TextView textHow;

  @NonNull
  public final TextView textIDont;

  @NonNull
  public final TextView textLoveApp;

  @NonNull
  public final TextView textSkip;

  /**
   * Declared as CustomViewPager, so the view with id view_pager must be that class or a subclass;
   * any other class makes bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CustomViewPager viewPager;

  private NavigationActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout banner, @NonNull TextView bannerButtonGet,
      @NonNull TextView bannerTitle, @NonNull BottomNavigationView bottomNavigation,
      @NonNull MaterialButton buttonEmail, @NonNull MaterialButton buttonLove,
      @NonNull ConstraintLayout containerDefault, @NonNull ConstraintLayout containerDontLove,
      @NonNull ConstraintLayout containerFragments, @NonNull ConstraintLayout containerStuff,
      @NonNull TextView textApologize, @NonNull TextView textHow, @NonNull TextView textIDont,
      @NonNull TextView textLoveApp, @NonNull TextView textSkip,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerButtonGet = bannerButtonGet;
    this.bannerTitle = bannerTitle;
    this.bottomNavigation = bottomNavigation;
    this.buttonEmail = buttonEmail;
    this.buttonLove = buttonLove;
    this.containerDefault = containerDefault;
    this.containerDontLove = containerDontLove;
    this.containerFragments = containerFragments;
    this.containerStuff = containerStuff;
    this.textApologize = textApologize;
    this.textHow = textHow;
    this.textIDont = textIDont;
    this.textLoveApp = textLoveApp;
    this.textSkip = textSkip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without re-inflating, so repeated calls give the same view.
    return rootView;
  }

  @NonNull
  public static NavigationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent, so bind
    // always searches the right tree; parent still supplies layout params when non-null.
    View root = inflater.inflate(R.layout.navigation_activity, parent, false);
    if (attachToParent) {
      // This branch dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Sixteen lookups run in alphabetical id order from banner to view_pager. The order decides
    // which id the error names when several are absent; for example, with text_how and view_pager
    // both missing, it reports text_how.
    missingId: {
      id = R.id.banner;
      // The lookup covers only the descendants of rootView, so an id set on rootView itself counts
      // as missing.
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_button_get;
      TextView bannerButtonGet = ViewBindings.findChildViewById(rootView, id);
      if (bannerButtonGet == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.button_email;
      MaterialButton buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = R.id.button_love;
      MaterialButton buttonLove = ViewBindings.findChildViewById(rootView, id);
      if (buttonLove == null) {
        break missingId;
      }

      id = R.id.container_default;
      ConstraintLayout containerDefault = ViewBindings.findChildViewById(rootView, id);
      if (containerDefault == null) {
        break missingId;
      }

      id = R.id.container_dont_love;
      ConstraintLayout containerDontLove = ViewBindings.findChildViewById(rootView, id);
      if (containerDontLove == null) {
        break missingId;
      }

      id = R.id.container_fragments;
      ConstraintLayout containerFragments = ViewBindings.findChildViewById(rootView, id);
      if (containerFragments == null) {
        break missingId;
      }

      id = R.id.container_stuff;
      ConstraintLayout containerStuff = ViewBindings.findChildViewById(rootView, id);
      if (containerStuff == null) {
        break missingId;
      }

      id = R.id.text_apologize;
      TextView textApologize = ViewBindings.findChildViewById(rootView, id);
      if (textApologize == null) {
        break missingId;
      }

      id = R.id.text_how;
      TextView textHow = ViewBindings.findChildViewById(rootView, id);
      if (textHow == null) {
        break missingId;
      }

      id = R.id.text_i_dont;
      TextView textIDont = ViewBindings.findChildViewById(rootView, id);
      if (textIDont == null) {
        break missingId;
      }

      id = R.id.text_love_app;
      TextView textLoveApp = ViewBindings.findChildViewById(rootView, id);
      if (textLoveApp == null) {
        break missingId;
      }

      id = R.id.text_skip;
      TextView textSkip = ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; if rootView is not a ConstraintLayout, the
      // cast throws ClassCastException here, after all lookups have run.
      return new NavigationActivityBinding((ConstraintLayout) rootView, banner, bannerButtonGet,
          bannerTitle, bottomNavigation, buttonEmail, buttonLove, containerDefault,
          containerDontLove, containerFragments, containerStuff, textApologize, textHow, textIDont,
          textLoveApp, textSkip, viewPager);
    }
    // The message carries the full resource name, e.g. "com.gartenia.lrpresets:id/text_skip",
    // so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
