/*
 * Holds the views of a LinearLayout row that pairs a DynamicTitleView with a TrackAlbumItemView.
 * Callers either inflate the row layout or pass an existing root to bind. Both paths check the two
 * children by id in a fixed order and build the binding only when both exist, which keeps every
 * public field non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.TrackAlbumItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;

public final class ItemviewUserDynamicListAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicTitleView dcwtjContent;

  @NonNull
  public final TrackAlbumItemView lyAlbum;

  private ItemviewUserDynamicListAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicTitleView dcwtjContent, @NonNull TrackAlbumItemView lyAlbum) {
    this.rootView = rootView;
    this.dcwtjContent = dcwtjContent;
    this.lyAlbum = lyAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserDynamicListAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and gets no parent layout params, so the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUserDynamicListAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the explicit addView below is the only attachment;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_user_dynamic_list_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUserDynamicListAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run dcwtjContent first, then lyAlbum. If both are missing, only dcwtjContent is
    // reported, because the first break ends the search.
    missingId: {
      id = R.id.dcwtjContent;
      DynamicTitleView dcwtjContent = ViewBindings.findChildViewById(rootView, id);
      if (dcwtjContent == null) {
        break missingId;
      }

      id = R.id.lyAlbum;
      TrackAlbumItemView lyAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lyAlbum == null) {
        break missingId;
      }

      // This cast fails with ClassCastException unless the bound root is a LinearLayout.
      return new ItemviewUserDynamicListAlbumBinding((LinearLayout) rootView, dcwtjContent, lyAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
