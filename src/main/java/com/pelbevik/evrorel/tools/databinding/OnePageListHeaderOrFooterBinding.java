/*
 * Binds the one_page_list_header_or_footer layout, a FrameLayout root holding a single button.
 * Either inflate overload passes the inflated root to bind, which finds the button or throws
 * naming its id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class OnePageListHeaderOrFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLoad;

  private OnePageListHeaderOrFooterBinding(@NonNull FrameLayout rootView, @NonNull Button btnLoad) {
    this.rootView = rootView;
    this.btnLoad = btnLoad;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnePageListHeaderOrFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnePageListHeaderOrFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent set layout params only; the later addView
    // attaches the root exactly once.
    View root = inflater.inflate(R.layout.one_page_list_header_or_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnePageListHeaderOrFooterBinding bind(@NonNull View rootView) {
    // With a single required child there is no lookup order to track, so the id constant is used
    // directly in both the search and the error message.
    Button btnLoad = ViewBindings.findChildViewById(rootView, R.id.btnLoad);
    if (btnLoad == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btnLoad);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or the cast throws after the button was found.
    return new OnePageListHeaderOrFooterBinding((FrameLayout) rootView, btnLoad);
  }
}
