/*
 * Binds a layout whose root is a HomeDynamicTrackAlbumView and holds no other view references.
 * Both inflate overloads create that root and pass it to bind, which only null-checks and casts
 * it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.HomeDynamicTrackAlbumView;

public final class ItemviewFoundTypeDynamicTrackAlbumBinding implements ViewBinding {
  @NonNull
  private final HomeDynamicTrackAlbumView rootView;

  private ItemviewFoundTypeDynamicTrackAlbumBinding(@NonNull HomeDynamicTrackAlbumView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HomeDynamicTrackAlbumView getRoot() {
    return rootView;
  }

  /**
   * Accepts only a HomeDynamicTrackAlbumView. Any other view fails the cast with
   * ClassCastException, and null is rejected with the message rootView.
   */
  @NonNull
  public static ItemviewFoundTypeDynamicTrackAlbumBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewFoundTypeDynamicTrackAlbumBinding((HomeDynamicTrackAlbumView) rootView);
  }

  @NonNull
  public static ItemviewFoundTypeDynamicTrackAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added afterwards, so a true attachToParent requires a
   * non-null parent.
   */
  @NonNull
  public static ItemviewFoundTypeDynamicTrackAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_dynamic_track_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
