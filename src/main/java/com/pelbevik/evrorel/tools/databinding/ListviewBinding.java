/*
 * Wraps the listview layout, whose root is itself a ListView, so one ListView is exposed both as
 * the root and as osmListView and no child lookup is done.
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

public final class ListviewBinding implements ViewBinding {
  @NonNull
  private final ListView root;

  @NonNull
  public final ListView osmListView;

  private ListviewBinding(@NonNull ListView root, @NonNull ListView osmListView) {
    this.root = root;
    this.osmListView = osmListView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return root;
  }

  @NonNull
  public static ListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false passed on, inflate returns the new ListView itself, which bind
    // then takes as its root.
    View root = inflater.inflate(R.layout.listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewBinding bind(@NonNull View rootView) {
    // The explicit null check fails fast with the parameter name, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up holding the same object; a root of any other type throws
    // ClassCastException here.
    ListView osmListView = (ListView) rootView;

    return new ListviewBinding((ListView) rootView, osmListView);
  }
}
