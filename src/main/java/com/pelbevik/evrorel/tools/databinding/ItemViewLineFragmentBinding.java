/*
 * Binds the item_view_line_fragment layout, whose root is a MapLineListItemView. Either inflate
 * overload inflates the view and passes it to bind. bind can also wrap a view that is already
 * inflated. bind null-checks and casts the view, then stores it as both the root and lyItem, so
 * the fields share one object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MapLineListItemView;

public final class ItemViewLineFragmentBinding implements ViewBinding {
  @NonNull
  private final MapLineListItemView rootView;

  /**
   * Identical to rootView; nothing is looked up by ID.
   */
  @NonNull
  public final MapLineListItemView lyItem;

  private ItemViewLineFragmentBinding(@NonNull MapLineListItemView rootView,
      @NonNull MapLineListItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public MapLineListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewLineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewLineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below only when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_line_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewLineFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MapLineListItemView throws ClassCastException.
    MapLineListItemView lyItem = (MapLineListItemView) rootView;

    return new ItemViewLineFragmentBinding((MapLineListItemView) rootView, lyItem);
  }
}
