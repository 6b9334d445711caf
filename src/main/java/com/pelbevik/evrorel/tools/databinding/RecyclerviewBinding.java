/*
 * Binds a layout whose root view is itself a RecyclerView. The same object is exposed both through
 * getRoot and as rvList, and inflate hands the new view to bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class RecyclerviewBinding implements ViewBinding {
  /**
   * Both this field and rvList are set from the single view passed to bind.
   */
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView rvList;

  private RecyclerviewBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvList) {
    this.root = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then attached by hand only when attachToParent is true, so
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewBinding bind(@NonNull View rootView) {
    // Guards explicitly against a null root, since bind performs no child lookups that would
    // otherwise reject one with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id check is done; the only possible failure after the null guard is a ClassCastException
    // when the root is not a RecyclerView.
    RecyclerView rvList = (RecyclerView) rootView;

    return new RecyclerviewBinding((RecyclerView) rootView, rvList);
  }
}
