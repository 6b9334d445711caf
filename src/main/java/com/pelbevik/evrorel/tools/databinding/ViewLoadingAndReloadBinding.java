/*
 * Gives typed access to the view_loading_and_reload layout: its FrameLayout root, a LoadingView in
 * pbLoading and a TextView in tvReaload. Callers inflate through either overload, which always
 * passes the new tree to bind. bind looks up pbLoading and then tvReaload, stops at the first one
 * that is absent and reports it by resource name in a NullPointerException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.loadingview.LoadingView;

public final class ViewLoadingAndReloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView pbLoading;

  @NonNull
  public final TextView tvReaload;

  /**
   * Receives views already checked by bind, so these final fields stay non-null for the binding's
   * lifetime.
   */
  private ViewLoadingAndReloadBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView pbLoading, @NonNull TextView tvReaload) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvReaload = tvReaload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingAndReloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingAndReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. The inflater applies parent's layout params, and the
    // addView call below does any attaching, so attachToParent true must come with a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_loading_and_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingAndReloadBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pbLoading;
      // The result is taken as a LoadingView, so the child with this id must be that custom view
      // type, or the assignment fails with a ClassCastException.
      LoadingView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvReaload;
      TextView tvReaload = ViewBindings.findChildViewById(rootView, id);
      if (tvReaload == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout.
      return new ViewLoadingAndReloadBinding((FrameLayout) rootView, pbLoading, tvReaload);
    }
    // With pbLoading present but tvReaload missing, id is R.id.tvReaload at this point, so the
    // message names tvReaload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
