/*
 * Wraps the track item layout, whose FrameLayout root holds one OutingTrackItemView. inflate
 * builds the tree and passes the root to bind, which finds the item view by id and constructs the
 * binding, or throws a NullPointerException naming the id if it is absent.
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
import com.pelbevik.evrorel.tools.list.itemview.OutingTrackItemView;

public final class ViewOutingTrackItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OutingTrackItemView outingItemView;

  private ViewOutingTrackItemBinding(@NonNull FrameLayout rootView,
      @NonNull OutingTrackItemView outingItemView) {
    this.rootView = rootView;
    this.outingItemView = outingItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_outing_track_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingTrackItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.outingItemView;
      // Returns null rather than throwing when no view has this id, and the check below turns that
      // into the named error.
      OutingTrackItemView outingItemView = ViewBindings.findChildViewById(rootView, id);
      if (outingItemView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ViewOutingTrackItemBinding((FrameLayout) rootView, outingItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
