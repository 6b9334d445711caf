/*
 * Binds the common-registrants layout, which has a search field, a RecyclerView and a no-data
 * TextView under a RelativeLayout root. inflate builds the tree and passes it to bind. bind
 * resolves each child by id in order and returns the holder, or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class ActivityCommonRegistrantsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SearchEditView etSearch;

  @NonNull
  public final RecyclerView rvListView;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private, so instances exist only through bind, which has already confirmed all three views are
   * non-null.
   */
  private ActivityCommonRegistrantsBinding(@NonNull RelativeLayout root,
      @NonNull SearchEditView etSearch, @NonNull RecyclerView rvListView,
      @NonNull TextView tvNoData) {
    this.root = root;
    this.etSearch = etSearch;
    this.rvListView = rvListView;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCommonRegistrantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonRegistrantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view stays the layout root. A given parent only
    // supplies layout params until the optional addView.
    View root = inflater.inflate(R.layout.activity_common_registrants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonRegistrantsBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order etSearch, rvListView, tvNoData. Any failed lookup breaks out
    // with id still set to that view's id.
    missingId: {
      id = R.id.etSearch;
      SearchEditView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvListView;
      RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child was found.
      return new ActivityCommonRegistrantsBinding((RelativeLayout) rootView, etSearch, rvListView,
          tvNoData);
    }
    // The message carries the resource name of whichever id broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
