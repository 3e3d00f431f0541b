/*
 * Wraps the item_recent_search layout, whose root is itself a TextView, so bind does no child
 * lookup. bind casts the root and stores that same object twice, as rootView and as textSuggest.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gartenia.lrpresets.R;

public final class ItemRecentSearchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textSuggest;

  private ItemRecentSearchBinding(@NonNull TextView rootView, @NonNull TextView textSuggest) {
    this.rootView = rootView;
    this.textSuggest = textSuggest;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so layout params still come from it. addView
    // attaches when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recent_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSearchBinding bind(@NonNull View rootView) {
    // This check gives a named NullPointerException, since there is no child lookup here that
    // would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textSuggest and the root are the same instance, so a change made through either field shows
    // in both. A root that is not a TextView throws ClassCastException here.
    TextView textSuggest = (TextView) rootView;

    return new ItemRecentSearchBinding((TextView) rootView, textSuggest);
  }
}
