/*
 * Gives typed access to an item whose layout root is itself a HotTopicView. It exposes no child
 * fields, so the binding is only a typed handle on that root. inflate builds the view and
 * optionally adds it to parent, while bind only checks for null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.HotTopicView;

public final class ItemviewFoundTypeHotTopicBinding implements ViewBinding {
  @NonNull
  private final HotTopicView rootView;

  private ItemviewFoundTypeHotTopicBinding(@NonNull HotTopicView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HotTopicView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundTypeHotTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFoundTypeHotTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_hot_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFoundTypeHotTopicBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null, so this explicit check is what keeps getRoot from
    // returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a HotTopicView.
    return new ItemviewFoundTypeHotTopicBinding((HotTopicView) rootView);
  }
}
