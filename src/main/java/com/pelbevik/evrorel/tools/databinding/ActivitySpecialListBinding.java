/*
 * inflate builds the view tree from activity_special_list and passes its root to bind. bind finds
 * rvListView and pairs it with the root. If rvListView is absent, bind reports its resource name
 * in a NullPointerException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * Binding for activity_special_list: a RelativeLayout root with one required EvrorelRecyclerView,
 * rvListView.
 */
public final class ActivitySpecialListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  private ActivitySpecialListBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvListView) {
    this.rootView = rootView;
    this.rvListView = rvListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attachment happens below only when requested. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_special_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.rvListView;
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      // The root is cast only after rvListView is found, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivitySpecialListBinding((RelativeLayout) rootView, rvListView);
    }
    // id still holds the rvListView resource id, which is converted to its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
