/*
 * Wraps the itemview_dynamic_type_album layout, whose root view is a DynamicTrackAlbumView, so the
 * binding has no child fields and getRoot hands back that view with its own type. inflate creates
 * the view, optionally attaches it, and bind checks and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackAlbumView;

public final class ItemviewDynamicTypeAlbumBinding implements ViewBinding {
  @NonNull
  private final DynamicTrackAlbumView root;

  private ItemviewDynamicTypeAlbumBinding(@NonNull DynamicTrackAlbumView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public DynamicTrackAlbumView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTypeAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_dynamic_type_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeAlbumBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check is what stops a null root from being stored and later
    // returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout root is not a DynamicTrackAlbumView.
    return new ItemviewDynamicTypeAlbumBinding((DynamicTrackAlbumView) rootView);
  }
}
