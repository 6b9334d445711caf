/*
 * Binds a layout whose root is a single FoundTopicView and exposes only that root. Both inflate
 * overloads inflate the layout and end in bind, which null-checks and casts the view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.multitype.FoundTopicView;

public final class ItemviewFoundTypeFoundTopicBinding implements ViewBinding {
  @NonNull
  private final FoundTopicView rootView;

  private ItemviewFoundTypeFoundTopicBinding(@NonNull FoundTopicView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FoundTopicView getRoot() {
    return rootView;
  }

  /**
   * Only a FoundTopicView is accepted; anything else throws ClassCastException, and null throws
   * NullPointerException with the message rootView.
   */
  @NonNull
  public static ItemviewFoundTypeFoundTopicBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewFoundTypeFoundTopicBinding((FoundTopicView) rootView);
  }

  @NonNull
  public static ItemviewFoundTypeFoundTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment happens through addView after inflation, so attachToParent set to true requires a
   * non-null parent.
   */
  @NonNull
  public static ItemviewFoundTypeFoundTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_found_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
