/*
 * Wraps the view_emoticon layout, whose root is an EmoticonView, with no child lookups; bind only
 * rejects null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.EmoticonView;

public final class ViewEmoticonBinding implements ViewBinding {
  @NonNull
  private final EmoticonView rootView;

  private ViewEmoticonBinding(@NonNull EmoticonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EmoticonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmoticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_emoticon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmoticonBinding bind(@NonNull View rootView) {
    // Rejects null with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ViewEmoticonBinding((EmoticonView) rootView);
  }
}
