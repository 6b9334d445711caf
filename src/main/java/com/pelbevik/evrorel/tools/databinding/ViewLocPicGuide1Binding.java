/*
 * Wraps the root of the view_loc_pic_guide1 layout, which exposes no child fields. Binding
 * therefore only checks for a null root and keeps the root as a plain View.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ViewLocPicGuide1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Only bind calls this, after the null check.
   */
  private ViewLocPicGuide1Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocPicGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocPicGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.view_loc_pic_guide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocPicGuide1Binding bind(@NonNull View rootView) {
    // Throws with the message rootView instead of building a binding around a null root. There are
    // no child lookups after this.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLocPicGuide1Binding(rootView);
  }
}
