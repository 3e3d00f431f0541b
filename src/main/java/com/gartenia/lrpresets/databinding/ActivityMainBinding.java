/*
 * Typed access to the fourteen views of the main layout, among them the search container, the
 * suggestion and result lists and their empty-state texts. The inflate overloads inflate the
 * layout detached, attach it when asked and pass the root to bind. bind finds every required child
 * by id in field order and builds the binding only when all are present. The first lookup that
 * returns null stops the search, and its id is turned into a resource name for the exception
 * message.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartenia.lrpresets.R;

/**
 * Holds the views of R.layout.activity_main, the presets list with its search. Instances come
 * only from bind, after every view has been found, so no field is null.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonCloseSearch;

  @NonNull
  public final ImageButton buttonMore;

  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final ImageButton buttonSearchAction;

  @NonNull
  public final LinearLayout containerInput;

  @NonNull
  public final FrameLayout containerProgress;

  @NonNull
  public final ConstraintLayout containerSearch;

  @NonNull
  public final LinearLayout containerSearchBottom;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final RecyclerView recyclerSuggests;

  /**
   * recyclerView and recyclerSuggests are separate lists, each found by its own id, recycler_view
   * and recycler_suggests.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNothingFound;

  @NonNull
  public final TextView textNothingHint;

  @NonNull
  public final TextView textSuggest;

  /**
   * Reachable only from bind, after all fourteen lookups succeeded; stores each view as given.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCloseSearch, @NonNull ImageButton buttonMore,
      @NonNull ImageButton buttonSearch, @NonNull ImageButton buttonSearchAction,
      @NonNull LinearLayout containerInput, @NonNull FrameLayout containerProgress,
      @NonNull ConstraintLayout containerSearch, @NonNull LinearLayout containerSearchBottom,
      @NonNull EditText inputSearch, @NonNull RecyclerView recyclerSuggests,
      @NonNull RecyclerView recyclerView, @NonNull TextView textNothingFound,
      @NonNull TextView textNothingHint, @NonNull TextView textSuggest) {
    this.rootView = rootView;
    this.buttonCloseSearch = buttonCloseSearch;
    this.buttonMore = buttonMore;
    this.buttonSearch = buttonSearch;
    this.buttonSearchAction = buttonSearchAction;
    this.containerInput = containerInput;
    this.containerProgress = containerProgress;
    this.containerSearch = containerSearch;
    this.containerSearchBottom = containerSearchBottom;
    this.inputSearch = inputSearch;
    this.recyclerSuggests = recyclerSuggests;
    this.recyclerView = recyclerView;
    this.textNothingFound = textNothingFound;
    this.textNothingHint = textNothingHint;
    this.textSuggest = textSuggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root gets no parent layout params.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached: parent only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Adding happens after inflation and needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflating, so any tree already inflated from this layout can be bound; each id is
   * searched below rootView, not on rootView itself.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The id of the lookup under way, so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below it, and the success path
    // returns from inside, so the lines after the block run only when a view is missing.
    missingId: {
      // Example: a layout without input_search passes the first eight lookups, the break leaves id
      // at R.id.input_search, the last five views are never searched, and the message names
      // input_search.
      id = R.id.button_close_search;
      ImageButton buttonCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseSearch == null) {
        break missingId;
      }

      id = R.id.button_more;
      ImageButton buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.button_search;
      ImageButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.button_search_action;
      ImageButton buttonSearchAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchAction == null) {
        break missingId;
      }

      id = R.id.container_input;
      LinearLayout containerInput = ViewBindings.findChildViewById(rootView, id);
      if (containerInput == null) {
        break missingId;
      }

      id = R.id.container_progress;
      FrameLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.container_search;
      ConstraintLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }

      id = R.id.container_search_bottom;
      LinearLayout containerSearchBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerSearchBottom == null) {
        break missingId;
      }

      id = R.id.input_search;
      EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.recycler_suggests;
      RecyclerView recyclerSuggests = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSuggests == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_nothing_found;
      TextView textNothingFound = ViewBindings.findChildViewById(rootView, id);
      if (textNothingFound == null) {
        break missingId;
      }

      id = R.id.text_nothing_hint;
      TextView textNothingHint = ViewBindings.findChildViewById(rootView, id);
      if (textNothingHint == null) {
        break missingId;
      }

      id = R.id.text_suggest;
      TextView textSuggest = ViewBindings.findChildViewById(rootView, id);
      if (textSuggest == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, buttonCloseSearch, buttonMore,
          buttonSearch, buttonSearchAction, containerInput, containerProgress, containerSearch,
          containerSearchBottom, inputSearch, recyclerSuggests, recyclerView, textNothingFound,
          textNothingHint, textSuggest);
    }
    // getResourceName turns the int id into package:type/entry text, for example
    // com.gartenia.lrpresets:id/input_search.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a binding that exists always has all its views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
