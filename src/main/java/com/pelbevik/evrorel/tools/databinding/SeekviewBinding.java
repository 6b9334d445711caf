/*
 * Holds typed references to the graduation image and SeekBar of the seekview layout, together with
 * its LinearLayout root. The inflate overloads create the layout, optionally add it to a parent,
 * and pass the root to bind. bind finds the two children by id and throws an exception naming the
 * first one missing. seekView is the root itself, so it is never looked up.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class SeekviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGraduation;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout seekView;

  private SeekviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGraduation,
      @NonNull SeekBar seekBar, @NonNull LinearLayout seekView) {
    this.rootView = rootView;
    this.ivGraduation = ivGraduation;
    this.seekBar = seekBar;
    this.seekView = seekView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done afterwards by addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.seekview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekviewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Both lookups break out to the throw on a null result. If ivGraduation is missing, seekBar is
    // never looked up.
    missingId: {
      id = R.id.ivGraduation;
      ImageView ivGraduation = ViewBindings.findChildViewById(rootView, id);
      if (ivGraduation == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // No lookup for seekView, because it is the root cast to LinearLayout. A root of another
      // type makes this cast throw ClassCastException.
      LinearLayout seekView = (LinearLayout) rootView;

      return new SeekviewBinding((LinearLayout) rootView, ivGraduation, seekBar, seekView);
    }
    // id still holds the value of the failed lookup, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
