/*
 * Binds the five child views of the daily_fragment layout to typed final fields. inflate creates
 * the tree and hands its root to bind, which checks each child in order and builds the binding
 * only when all five are found. A missing child stops bind with a NullPointerException that
 * carries that child's resource name.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartenia.lrpresets.R;

public final class DailyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonMore;

  @NonNull
  public final FrameLayout containerProgress;

  @NonNull
  public final View dumb;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTutorial;

  /**
   * Private so that instances come only from bind, which has already confirmed that each view
   * exists.
   */
  private DailyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonMore, @NonNull FrameLayout containerProgress, @NonNull View dumb,
      @NonNull RecyclerView recyclerView, @NonNull TextView textTutorial) {
    this.rootView = rootView;
    this.buttonMore = buttonMore;
    this.containerProgress = containerProgress;
    this.dumb = dumb;
    this.recyclerView = recyclerView;
    this.textTutorial = textTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done by the addView call below, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.daily_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break carries the failing id out of the block;
      // button_more is checked first, so it is reported before the others.
      id = R.id.button_more;
      ImageButton buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.container_progress;
      FrameLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      // dumb is typed as plain View, so any view class with this id passes the lookup.
      id = R.id.dumb;
      View dumb = ViewBindings.findChildViewById(rootView, id);
      if (dumb == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_tutorial;
      TextView textTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textTutorial == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new DailyFragmentBinding((ConstraintLayout) rootView, buttonMore, containerProgress,
          dumb, recyclerView, textTutorial);
    }
    // id still holds the id of the view that was not found, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
