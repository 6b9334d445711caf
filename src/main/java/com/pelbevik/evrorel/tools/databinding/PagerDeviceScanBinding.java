/*
 * Wraps the pager_device_scan layout, exposing a RecyclerView and a SwipeRefreshLayout under a
 * LinearLayout root. Every inflate path ends in bind, which looks up both children and throws as
 * soon as one is absent. As a result, a binding that is returned never holds a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class PagerDeviceScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lv;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private PagerDeviceScanBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView lv,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.lv = lv;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the returned view is the inflated root because
    // attachToRoot is false. It is added to the parent afterwards only when attachToParent is set.
    View root = inflater.inflate(R.layout.pager_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerDeviceScanBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.lv;
      // findChildViewById searches the views below rootView but not rootView itself, so the list
      // can sit inside the swipe container and still be found.
      RecyclerView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // Reaching this lookup means lv was found, so a failure from here on always reports
      // swipe_container.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's top element to be a LinearLayout.
      return new PagerDeviceScanBinding((LinearLayout) rootView, lv, swipeContainer);
    }
    // Turns the numeric ID left in id into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
