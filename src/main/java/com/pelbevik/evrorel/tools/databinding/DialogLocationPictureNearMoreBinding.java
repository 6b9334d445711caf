/*
 * Binds R.layout.dialog_location_picture_near_more, a LinearLayout holding an EvrorelRecyclerView
 * and a TitleBar, to final fields. inflate creates the view tree and passes it to bind. bind
 * searches first for the list, then for the title bar, and builds the holder only when both are
 * found. A missing child ends in a NullPointerException naming its ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogLocationPictureNearMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final TitleBar titleBar;

  private DialogLocationPictureNearMoreBinding(@NonNull LinearLayout rootView,
      @NonNull EvrorelRecyclerView rvListView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rvListView = rvListView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPictureNearMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPictureNearMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the root's layout attributes resolve against it, while false keeps
    // the inflated root as the return value. A requested attach then relies on parent being
    // non-null.
    View root = inflater.inflate(R.layout.dialog_location_picture_near_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPictureNearMoreBinding bind(@NonNull View rootView) {
    // id is written only in a failure branch just before the break, so it always names the child
    // that was not found.
    int id;
    missingId: {
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, R.id.rvListView);
      if (rvListView == null) {
        id = R.id.rvListView;
        break missingId;
      }

      // Only checked after rvListView is found. If both are missing, the message names rvListView,
      // not titleBar.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new DialogLocationPictureNearMoreBinding((LinearLayout) rootView, rvListView, titleBar);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
