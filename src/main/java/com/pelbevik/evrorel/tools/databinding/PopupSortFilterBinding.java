/*
 * Binds the sort-filter popup layout, giving typed access to its RelativeLayout container and
 * three TextViews. Both inflate overloads end in bind, which looks up the four children in
 * declaration order. bind either returns a binding with every field filled or throws a
 * NullPointerException that names the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class PopupSortFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rlSortFilter;

  @NonNull
  public final TextView tvComprehensiveSort;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvRecentHot;

  private PopupSortFilterBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rlSortFilter, @NonNull TextView tvComprehensiveSort,
      @NonNull TextView tvDistance, @NonNull TextView tvRecentHot) {
    this.root = root;
    this.rlSortFilter = rlSortFilter;
    this.tvComprehensiveSort = tvComprehensiveSort;
    this.tvDistance = tvDistance;
    this.tvRecentHot = tvRecentHot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that bind received, not a copy.
    return root;
  }

  @NonNull
  public static PopupSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent shape the root's layout parameters. The
    // explicit addView then attaches the view only when attachToParent is true, so a null parent
    // with true fails at that call.
    View root = inflater.inflate(R.layout.popup_sort_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSortFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and read after the block. For example, if tvDistance and
    // tvRecentHot are both absent, the search stops at tvDistance and the message names that
    // resource.
    missingId: {
      id = R.id.rlSortFilter;
      RelativeLayout rlSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlSortFilter == null) {
        break missingId;
      }

      id = R.id.tvComprehensiveSort;
      TextView tvComprehensiveSort = ViewBindings.findChildViewById(rootView, id);
      if (tvComprehensiveSort == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvRecentHot;
      TextView tvRecentHot = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentHot == null) {
        break missingId;
      }

      // The cast on the root is separate from the child checks and throws ClassCastException if
      // the root is not a RelativeLayout.
      return new PopupSortFilterBinding((RelativeLayout) rootView, rlSortFilter,
          tvComprehensiveSort, tvDistance, tvRecentHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
