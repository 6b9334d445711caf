/*
 * Holds the root of the itemview_hispoint_type_text layout, typed as HisPointBaseItemView, with no
 * child fields. inflate creates the view, bind checks and casts it, and getRoot returns it, so any
 * access to children goes through that view's own API.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.HisPointBaseItemView;

public final class ItemviewHispointTypeTextBinding implements ViewBinding {
  @NonNull
  private final HisPointBaseItemView rootView;

  private ItemviewHispointTypeTextBinding(@NonNull HisPointBaseItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HisPointBaseItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHispointTypeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHispointTypeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; when attachToParent is set, addView attaches the root,
    // and bind still receives the root itself.
    View root = inflater.inflate(R.layout.itemview_hispoint_type_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHispointTypeTextBinding bind(@NonNull View rootView) {
    // Rejects null with the message "rootView" before the cast; a root of a class outside
    // HisPointBaseItemView's hierarchy throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewHispointTypeTextBinding((HisPointBaseItemView) rootView);
  }
}
