/*
 * Inflates or wraps the tag_divider layout as a binding that holds only its root View, with no
 * child lookups, so any root view type is accepted.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class TagDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TagDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TagDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tag_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDividerBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of producing a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TagDividerBinding(rootView);
  }
}
