/*
 * Keeps the root of the view_loc_pic_guide2 layout as a plain View, with no child fields. Both
 * inflate overloads end in bind, which rejects only a null root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ViewLocPicGuide2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Reached only through bind, so the stored root is never null.
   */
  private ViewLocPicGuide2Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocPicGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocPicGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and the layout params still come from parent.
    // Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loc_pic_guide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocPicGuide2Binding bind(@NonNull View rootView) {
    // This is the only check bind makes. A non-null view of any type is accepted because no
    // children are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLocPicGuide2Binding(rootView);
  }
}
