/*
 * Binds the itemview_track_album_detail layout, a FrameLayout whose only bound child is a
 * TrackAlbumDetailItemView. Both inflate overloads inflate without attaching, optionally add the
 * root to the parent, and then call bind. bind finds the child by id below the root, then casts
 * the root to FrameLayout. When the child is missing, the thrown NullPointerException carries the
 * id's resource name.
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
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumDetailItemView;

public final class ItemviewTrackAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TrackAlbumDetailItemView vTrackAlbumDetail;

  private ItemviewTrackAlbumDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TrackAlbumDetailItemView vTrackAlbumDetail) {
    this.rootView = rootView;
    this.vTrackAlbumDetail = vTrackAlbumDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTrackAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTrackAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the manual addView below requires it to
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_track_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTrackAlbumDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.vTrackAlbumDetail;
      // The search covers only descendants of rootView, so the child must not be the root itself.
      TrackAlbumDetailItemView vTrackAlbumDetail = ViewBindings.findChildViewById(rootView, id);
      if (vTrackAlbumDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a FrameLayout.
      return new ItemviewTrackAlbumDetailBinding((FrameLayout) rootView, vTrackAlbumDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
