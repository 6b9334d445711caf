/*
 * Binds a layout whose single required child is a RecyclerView. inflate adds the layout's views
 * directly into the given parent and then binds that parent. The root returned by getRoot is
 * therefore the caller's container, not a new view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewBusinessOutingScrollBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvOutingList;

  private ViewBusinessOutingScrollBinding(@NonNull View rootView,
      @NonNull RecyclerView rvOutingList) {
    this.rootView = rootView;
    this.rvOutingList = rvOutingList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessOutingScrollBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException naming parent, because the views are
    // inflated into it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_business_outing_scroll, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBusinessOutingScrollBinding bind(@NonNull View rootView) {
    // The required child view is looked up; if missing, it breaks out to the error below.
    int id;
    missingId: {
      id = R.id.rvOutingList;
      RecyclerView rvOutingList = ViewBindings.findChildViewById(rootView, id);
      if (rvOutingList == null) {
        break missingId;
      }

      // Reached only when rvOutingList was found, so the field is never null.
      return new ViewBusinessOutingScrollBinding(rootView, rvOutingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
