/*
 * Gives typed access to two RecyclerViews from a layout whose views are added straight into a
 * caller-given parent, so the parent itself becomes the binding root. There is no detached inflate
 * form: inflate requires a parent, inflates into it, then binds that parent.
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

public final class ViewHotBusiOutingSearchTypeSetBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, typed as View because it does not come from the layout
   * itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvTypes;

  private ViewHotBusiOutingSearchTypeSetBinding(@NonNull View rootView,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvTypes) {
    this.rootView = rootView;
    this.rvCategories = rvCategories;
    this.rvTypes = rvTypes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotBusiOutingSearchTypeSetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check despite the annotation, so a null parent fails here with the message
    // "parent" instead of deeper inside inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent straight away, with no
    // separate addView step.
    inflater.inflate(R.layout.view_hot_busi_outing_search_type_set, parent);
    // The lookups search the whole parent, so another view already in it with the same id may be
    // found instead of the newly added one.
    return bind(parent);
  }

  @NonNull
  public static ViewHotBusiOutingSearchTypeSetBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvTypes;
      RecyclerView rvTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvTypes == null) {
        break missingId;
      }

      return new ViewHotBusiOutingSearchTypeSetBinding(rootView, rvCategories,
          rvTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
