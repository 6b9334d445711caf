/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent. That parent then
 * serves as the binding root, and btnSeeMore is looked up beneath it. Only this two-argument
 * inflate exists, so a parent is always required.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * A view binding for {@link android.view.View} instances.
 */
public final class ViewFoundSeeMoreBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnSeeMore;

  private ViewFoundSeeMoreBinding(@NonNull View rootView, @NonNull TextView btnSeeMore) {
    this.rootView = rootView;
    this.btnSeeMore = btnSeeMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("ConstantConditions")
  public static ViewFoundSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check stops a null parent, despite the NonNull annotation, and fails with the
    // message "parent" before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the inflated views to parent.
    // bind therefore searches parent itself, not the view inflate returns.
    inflater.inflate(R.layout.view_found_see_more, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFoundSeeMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnSeeMore;
      TextView btnSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeMore == null) {
        break missingId;
      }

      // No cast is applied, so the root may be any View type, here the parent that was passed in.
      return new ViewFoundSeeMoreBinding(rootView, btnSeeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
