/*
 * Wraps listview_offline_province, whose root is an ExpandableListView, exposing that same view
 * both as the root and as provinceDownloadList. inflate creates it and bind only checks for null
 * and casts; there are no child ids to look up, so no missing-view error can arise from bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ListviewOfflineProvinceBinding implements ViewBinding {
  @NonNull
  private final ExpandableListView root;

  @NonNull
  public final ExpandableListView provinceDownloadList;

  private ListviewOfflineProvinceBinding(@NonNull ExpandableListView root,
      @NonNull ExpandableListView provinceDownloadList) {
    this.root = root;
    this.provinceDownloadList = provinceDownloadList;
  }

  @Override
  @NonNull
  public ExpandableListView getRoot() {
    return root;
  }

  @NonNull
  public static ListviewOfflineProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewOfflineProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only shapes the root's layout
    // params, and adding it to the parent happens below.
    View root = inflater.inflate(R.layout.listview_offline_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewOfflineProvinceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ExpandableListView throws ClassCastException here; the same object
    // then fills both fields.
    ExpandableListView provinceDownloadList = (ExpandableListView) rootView;

    return new ListviewOfflineProvinceBinding((ExpandableListView) rootView, provinceDownloadList);
  }
}
