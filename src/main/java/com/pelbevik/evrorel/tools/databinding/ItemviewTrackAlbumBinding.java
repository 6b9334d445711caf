/*
 * Binds the itemview_track_album layout, whose root is a TrackAlbumItemView. bind looks up no
 * children: it checks for null and casts the root, which is stored both as the root and as
 * vTrackAlbumItem.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.TrackAlbumItemView;

public final class ItemviewTrackAlbumBinding implements ViewBinding {
  @NonNull
  private final TrackAlbumItemView rootView;

  @NonNull
  public final TrackAlbumItemView vTrackAlbumItem;

  private ItemviewTrackAlbumBinding(@NonNull TrackAlbumItemView rootView,
      @NonNull TrackAlbumItemView vTrackAlbumItem) {
    this.rootView = rootView;
    this.vTrackAlbumItem = vTrackAlbumItem;
  }

  @Override
  @NonNull
  public TrackAlbumItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTrackAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTrackAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_track_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTrackAlbumBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vTrackAlbumItem is the root itself, not a child, so both fields name the same object; a root
    // of another type throws ClassCastException.
    TrackAlbumItemView vTrackAlbumItem = (TrackAlbumItemView) rootView;

    return new ItemviewTrackAlbumBinding((TrackAlbumItemView) rootView, vTrackAlbumItem);
  }
}
