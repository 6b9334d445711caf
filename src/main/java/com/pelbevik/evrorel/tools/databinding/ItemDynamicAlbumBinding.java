/*
 * Binds the item_dynamic_album layout, whose root is a UserDynamicAlbumItemView with no child
 * views bound by id. inflate builds the view and passes it to bind. bind checks the root for null
 * and casts it. getRoot is the only way the binding exposes the view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicAlbumItemView;

public final class ItemDynamicAlbumBinding implements ViewBinding {
  @NonNull
  private final UserDynamicAlbumItemView rootView;

  private ItemDynamicAlbumBinding(@NonNull UserDynamicAlbumItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UserDynamicAlbumItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below when requested, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.item_dynamic_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicAlbumBinding bind(@NonNull View rootView) {
    // A null root is rejected with its name before the cast, since the annotation alone does not
    // enforce non-null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's top view to be a UserDynamicAlbumItemView; any other root
    // type raises a ClassCastException.
    return new ItemDynamicAlbumBinding((UserDynamicAlbumItemView) rootView);
  }
}
