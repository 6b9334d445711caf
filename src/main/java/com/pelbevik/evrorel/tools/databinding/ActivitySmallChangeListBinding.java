/*
 * Binds the activity_small_change_list layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind uses the FrameLayout root both as the binding root and as lyRoot,
 * and looks up only the required EvrorelRecyclerView, rvListView. If rvListView is absent, bind
 * throws NullPointerException naming its resource.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class ActivitySmallChangeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lyRoot;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  /**
   * The first argument becomes rootView and the second becomes lyRoot. bind passes the same
   * FrameLayout for both, so the two fields hold one view.
   */
  private ActivitySmallChangeListBinding(@NonNull FrameLayout lyRoot,
      @NonNull FrameLayout rootView, @NonNull EvrorelRecyclerView rvListView) {
    this.rootView = lyRoot;
    this.lyRoot = rootView;
    this.rvListView = rvListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmallChangeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmallChangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attachment is done separately below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_small_change_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmallChangeListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // lyRoot is the root itself, so it needs no lookup and cannot be missing. This cast runs
      // before rvListView is searched, so a root that is not a FrameLayout throws
      // ClassCastException first.
      FrameLayout lyRoot = (FrameLayout) rootView;

      id = R.id.rvListView;
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      return new ActivitySmallChangeListBinding((FrameLayout) rootView, lyRoot, rvListView);
    }
    // Only rvListView can reach this point, since it is the one id assigned before a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
