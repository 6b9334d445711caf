/*
 * Wraps the itemview_music_data layout, whose root is itself a MusicLocalItemView, so no children
 * are found by id. The inflate overloads inflate the layout and pass its root to bind. bind
 * rejects null, casts the root, and stores it as both rootView and vMusicItemView.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.MusicLocalItemView;

public final class ItemviewMusicDataBinding implements ViewBinding {
  @NonNull
  private final MusicLocalItemView rootView;

  /**
   * The same object as the root returned by getRoot().
   */
  @NonNull
  public final MusicLocalItemView vMusicItemView;

  private ItemviewMusicDataBinding(@NonNull MusicLocalItemView rootView,
      @NonNull MusicLocalItemView vMusicItemView) {
    this.rootView = rootView;
    this.vMusicItemView = vMusicItemView;
  }

  @Override
  @NonNull
  public MusicLocalItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMusicDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMusicDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching is left to addView so that bind receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.itemview_music_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMusicDataBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MusicLocalItemView throws ClassCastException here.
    MusicLocalItemView vMusicItemView = (MusicLocalItemView) rootView;

    return new ItemviewMusicDataBinding((MusicLocalItemView) rootView, vMusicItemView);
  }
}
