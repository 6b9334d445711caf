/*
 * Wraps the search line item layout, whose root element is a GlobalSearchLineDataView exposed both
 * through getRoot and through vSearchLine. inflate creates the tree from
 * R.layout.itemview_search_line and passes it to bind. bind throws on null and otherwise casts the
 * root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchLineDataView;

public final class ItemviewSearchLineBinding implements ViewBinding {
  /**
   * The same instance as vSearchLine, since bind stores the one cast view in both fields.
   */
  @NonNull
  private final GlobalSearchLineDataView rootView;

  @NonNull
  public final GlobalSearchLineDataView vSearchLine;

  private ItemviewSearchLineBinding(@NonNull GlobalSearchLineDataView rootView,
      @NonNull GlobalSearchLineDataView vSearchLine) {
    this.rootView = rootView;
    this.vSearchLine = vSearchLine;
  }

  @Override
  @NonNull
  public GlobalSearchLineDataView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSearchLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSearchLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps parent to layout params only. addView then attaches the view when
    // attachToParent is true, and a null parent is valid only when it is false.
    View root = inflater.inflate(R.layout.itemview_search_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSearchLineBinding bind(@NonNull View rootView) {
    // The root is the bound view, so no ID search is needed. A null root fails with the message
    // "rootView", and a root of another class fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GlobalSearchLineDataView vSearchLine = (GlobalSearchLineDataView) rootView;

    return new ItemviewSearchLineBinding((GlobalSearchLineDataView) rootView, vSearchLine);
  }
}
