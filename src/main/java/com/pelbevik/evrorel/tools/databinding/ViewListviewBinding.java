/*
 * Holds typed references to the list view and the empty-state text view of the view_listview
 * layout, whose root is a FrameLayout. Both inflate overloads end in bind. bind looks up each
 * required child by id and throws a NullPointerException naming the first one it cannot find.
 * Callers then reach the views through the public fields and getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewListviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only bind calls this, and only after every child lookup has returned non-null, so none of the
   * fields is ever null.
   */
  private ViewListviewBinding(@NonNull FrameLayout rootView, @NonNull ListView listView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.listView = listView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent together with false inflates the layout detached and without layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater uses parent only to build layout params. Attaching
    // is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListviewBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ViewListviewBinding((FrameLayout) rootView, listView, tvEmpty);
    }
    // For example, if listView is found but tvEmpty is not, id still holds R.id.tvEmpty, so its
    // full name in the form package:id/tvEmpty ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
