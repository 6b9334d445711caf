/*
 * Wraps the search album item layout: a FrameLayout root holding one SearchAlbumItemView. inflate
 * creates the tree from R.layout.itemview_search_album and passes it to bind. bind finds
 * vSearchAlbum among the root's descendants and throws a NullPointerException naming its ID if it
 * is absent.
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
import com.pelbevik.evrorel.tools.list.itemview.SearchAlbumItemView;

public final class ItemviewSearchAlbumBinding implements ViewBinding {
  /**
   * The outer container, which is distinct from vSearchAlbum. bind casts the root to FrameLayout
   * to fill this field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchAlbumItemView vSearchAlbum;

  private ItemviewSearchAlbumBinding(@NonNull FrameLayout rootView,
      @NonNull SearchAlbumItemView vSearchAlbum) {
    this.rootView = rootView;
    this.vSearchAlbum = vSearchAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSearchAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSearchAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, and attachment happens only through addView
    // below. That call requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_search_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSearchAlbumBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so at the break id can only be R.id.vSearchAlbum.
    missingId: {
      id = R.id.vSearchAlbum;
      SearchAlbumItemView vSearchAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vSearchAlbum == null) {
        break missingId;
      }

      return new ItemviewSearchAlbumBinding((FrameLayout) rootView, vSearchAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
