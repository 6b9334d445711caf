/*
 * Wraps list_offline_downloaded, a layout whose root view is itself a ListView. Binding therefore
 * needs no id lookups, and both fields refer to that one ListView.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

/**
 * A view binding for a layout file
 */
public final class ListOfflineDownloadedBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  /**
   * The same object as rootView, exposed under a layout-specific name.
   */
  @NonNull
  public final ListView downloadedMapList;

  private ListOfflineDownloadedBinding(@NonNull ListView rootView,
      @NonNull ListView downloadedMapList) {
    this.rootView = rootView;
    this.downloadedMapList = downloadedMapList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOfflineDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOfflineDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_offline_downloaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOfflineDownloadedBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only place a null root is reported,
    // naming the rootView argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView fails here with a ClassCastException.
    ListView downloadedMapList = (ListView) rootView;

    return new ListOfflineDownloadedBinding((ListView) rootView, downloadedMapList);
  }
}
