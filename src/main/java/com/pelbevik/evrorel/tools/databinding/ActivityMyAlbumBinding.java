/*
 * Turns the activity_my_album layout into typed references to lyAddAlbum, rvAlbums and sbAddAlbum.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up the three
 * ids under that root in a fixed order and calls the private constructor only when every lookup
 * succeeds, so each public field is set once and is non-null. Callers then use the fields for the
 * children and getRoot for the top RelativeLayout.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityMyAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lyAddAlbum;

  @NonNull
  public final EvrorelRecyclerView rvAlbums;

  @NonNull
  public final ShapeButton sbAddAlbum;

  private ActivityMyAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lyAddAlbum, @NonNull EvrorelRecyclerView rvAlbums,
      @NonNull ShapeButton sbAddAlbum) {
    this.rootView = rootView;
    this.lyAddAlbum = lyAddAlbum;
    this.rvAlbums = rvAlbums;
    this.sbAddAlbum = sbAddAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens once, below, when asked. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_my_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed. The
    // checks run lyAddAlbum, rvAlbums, then sbAddAlbum, so if both rvAlbums and sbAddAlbum are
    // absent, only rvAlbums is reported.
    missingId: {
      id = R.id.lyAddAlbum;
      RelativeLayout lyAddAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lyAddAlbum == null) {
        break missingId;
      }

      id = R.id.rvAlbums;
      EvrorelRecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }

      id = R.id.sbAddAlbum;
      ShapeButton sbAddAlbum = ViewBindings.findChildViewById(rootView, id);
      if (sbAddAlbum == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top view has
      // another class.
      return new ActivityMyAlbumBinding((RelativeLayout) rootView, lyAddAlbum, rvAlbums,
          sbAddAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
