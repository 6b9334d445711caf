/*
 * Binds the itemview_hot_topic layout, whose root is itself a HotTopicItemView, so no child
 * lookups are needed. bind only casts the given view, and vHotTopicItem and getRoot() both return
 * that same instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.HotTopicItemView;

public final class ItemviewHotTopicBinding implements ViewBinding {
  @NonNull
  private final HotTopicItemView rootView;

  @NonNull
  public final HotTopicItemView vHotTopicItem;

  private ItemviewHotTopicBinding(@NonNull HotTopicItemView rootView,
      @NonNull HotTopicItemView vHotTopicItem) {
    this.rootView = rootView;
    this.vHotTopicItem = vHotTopicItem;
  }

  @Override
  @NonNull
  public HotTopicItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHotTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHotTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_hot_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHotTopicBinding bind(@NonNull View rootView) {
    // This check is done by hand because the annotation alone does not stop a null at run time; a
    // null view fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException at this cast.
    HotTopicItemView vHotTopicItem = (HotTopicItemView) rootView;

    return new ItemviewHotTopicBinding((HotTopicItemView) rootView, vHotTopicItem);
  }
}
