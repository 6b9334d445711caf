/*
 * Binds the item_view_prefecture_line_view layout: a RelativeLayout root wrapping a
 * PrefectureLineListView with id lyItem. inflate routes to bind, where a labeled block looks the
 * child up by id. On success the binding is returned from inside the block; a miss falls through
 * to build an error message from the id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureLineListView;

public final class ItemViewPrefectureLineViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PrefectureLineListView lyItem;

  private ItemViewPrefectureLineViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PrefectureLineListView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPrefectureLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPrefectureLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_prefecture_line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPrefectureLineViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      id = R.id.lyItem;
      // Returns null when no view under rootView carries R.id.lyItem.
      PrefectureLineListView lyItem = ViewBindings.findChildViewById(rootView, id);
      if (lyItem == null) {
        break missingId;
      }

      return new ItemViewPrefectureLineViewBinding((RelativeLayout) rootView, lyItem);
    }
    // getResourceName expands the still-held id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
