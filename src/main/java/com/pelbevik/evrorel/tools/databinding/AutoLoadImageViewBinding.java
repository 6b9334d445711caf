/*
 * Wraps a layout whose root view is itself an AutoLoadImageView, so binding needs no id lookup.
 * bind checks the view for null and casts it, which makes rootView and alivPic the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class AutoLoadImageViewBinding implements ViewBinding {
  @NonNull
  private final AutoLoadImageView rootView;

  @NonNull
  public final AutoLoadImageView alivPic;

  private AutoLoadImageViewBinding(@NonNull AutoLoadImageView rootView,
      @NonNull AutoLoadImageView alivPic) {
    this.rootView = rootView;
    this.alivPic = alivPic;
  }

  @Override
  @NonNull
  public AutoLoadImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLoadImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoLoadImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_load_image_view, parent, false);
    // A null parent with attachToParent true fails here, so a parent is required whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLoadImageViewBinding bind(@NonNull View rootView) {
    // The annotation does not stop Java callers from passing null; this check fails at once with a
    // message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the image view.
    AutoLoadImageView alivPic = (AutoLoadImageView) rootView;

    // The cast throws ClassCastException when the view is not an AutoLoadImageView.
    return new AutoLoadImageViewBinding((AutoLoadImageView) rootView, alivPic);
  }
}
