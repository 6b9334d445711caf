/*
 * Binds the scenic track list layout, a RelativeLayout that holds one RecyclerView. inflate builds
 * the view tree and passes its root to bind. bind returns the binding when rvScenicTrackList is
 * found under that root; otherwise it throws with that id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivtyScenicTrackListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvScenicTrackList;

  private ActivtyScenicTrackListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvScenicTrackList) {
    this.rootView = rootView;
    this.rvScenicTrackList = rvScenicTrackList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtyScenicTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyScenicTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching happens by hand so that bind still gets the
    // inflated RelativeLayout.
    View root = inflater.inflate(R.layout.activty_scenic_track_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyScenicTrackListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvScenicTrackList;
      RecyclerView rvScenicTrackList = ViewBindings.findChildViewById(rootView, id);
      if (rvScenicTrackList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivtyScenicTrackListBinding((RelativeLayout) rootView, rvScenicTrackList);
    }
    // Reached only when rvScenicTrackList was not found, so id always holds that view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
