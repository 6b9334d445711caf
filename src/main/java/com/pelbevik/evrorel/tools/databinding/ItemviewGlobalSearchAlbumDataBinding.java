/*
 * Gives typed access to the album-data search item, whose layout root is itself a
 * GlobalSearchAlbumDataView and is the only view held. Both inflate overloads create the view and
 * finish in bind, which casts it. bind can also wrap a view inflated elsewhere.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchAlbumDataView;

public final class ItemviewGlobalSearchAlbumDataBinding implements ViewBinding {
  @NonNull
  private final GlobalSearchAlbumDataView rootView;

  /**
   * Same object as rootView: bind fills both from one cast of the root.
   */
  @NonNull
  public final GlobalSearchAlbumDataView vGlobalSearchTrackData;

  private ItemviewGlobalSearchAlbumDataBinding(@NonNull GlobalSearchAlbumDataView rootView,
      @NonNull GlobalSearchAlbumDataView vGlobalSearchTrackData) {
    this.rootView = rootView;
    this.vGlobalSearchTrackData = vGlobalSearchTrackData;
  }

  @Override
  @NonNull
  public GlobalSearchAlbumDataView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewGlobalSearchAlbumDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewGlobalSearchAlbumDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the item itself rather than the
    // parent, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.itemview_global_search_album_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewGlobalSearchAlbumDataBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GlobalSearchAlbumDataView vGlobalSearchTrackData = (GlobalSearchAlbumDataView) rootView;

    return new ItemviewGlobalSearchAlbumDataBinding((GlobalSearchAlbumDataView) rootView,
        vGlobalSearchTrackData);
  }
}
