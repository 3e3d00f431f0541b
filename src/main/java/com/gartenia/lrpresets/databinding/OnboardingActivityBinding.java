/*
 * Inflates the onboarding_activity layout, or binds an existing view of it, and holds its root
 * ConstraintLayout together with a PageIndicatorView and a CustomViewPager. Both inflate overloads
 * end in bind. bind checks dots and then view_pager and throws NullPointerException naming the
 * first missing one; the private constructor runs only after both were found.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.util.CustomViewPager;
import com.rd.PageIndicatorView;

public final class OnboardingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageIndicatorView dots;

  @NonNull
  public final CustomViewPager viewPager;

  private OnboardingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageIndicatorView dots, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.dots = dots;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's root; attaching, if asked
    // for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dots;
      PageIndicatorView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new OnboardingActivityBinding((ConstraintLayout) rootView, dots, viewPager);
    }
    // Runs only after a break; id holds dots if that lookup failed, else view_pager, and the name
    // reads like "com.gartenia.lrpresets:id/dots".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
