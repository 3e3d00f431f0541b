/*
 * Inflates the lut_activity layout, or binds one already inflated, and holds typed references to
 * its root ConstraintLayout plus two ImageViews and a SeekBar. Both inflate overloads finish in
 * bind. bind looks the three ids up in order and throws NullPointerException naming the first
 * absent one, so every instance has all three views.
 */
package com.gartenia.lrpresets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartenia.lrpresets.R;

public final class LutActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageLut;

  @NonNull
  public final SeekBar seekBar;

  private LutActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView imageLut, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.image = image;
    this.imageLut = imageLut;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The root
   * is inflated detached first so that bind gets the layout's own root rather than parent.
   */
  @NonNull
  public static LutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lut_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LutActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_lut;
      ImageView imageLut = ViewBindings.findChildViewById(rootView, id);
      if (imageLut == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout's top view to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new LutActivityBinding((ConstraintLayout) rootView, image, imageLut, seekBar);
    }
    // Turns the numeric id into its name, such as "com.gartenia.lrpresets:id/seek_bar", for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
