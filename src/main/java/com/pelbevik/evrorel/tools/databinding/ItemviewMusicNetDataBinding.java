/*
 * Wraps the itemview_music_net_data layout, whose root is itself a MusicNetItemView, so there is
 * nothing to look up by id. The inflate overloads inflate the layout and pass its root to bind.
 * bind rejects null, casts the root, and keeps it as both rootView and vMusicItemView.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.MusicNetItemView;

public final class ItemviewMusicNetDataBinding implements ViewBinding {
  @NonNull
  private final MusicNetItemView rootView;

  /**
   * The same object as the root returned by getRoot().
   */
  @NonNull
  public final MusicNetItemView vMusicItemView;

  private ItemviewMusicNetDataBinding(@NonNull MusicNetItemView rootView,
      @NonNull MusicNetItemView vMusicItemView) {
    this.rootView = rootView;
    this.vMusicItemView = vMusicItemView;
  }

  @Override
  @NonNull
  public MusicNetItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMusicNetDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMusicNetDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done with addView, so bind still
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.itemview_music_net_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMusicNetDataBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    MusicNetItemView vMusicItemView = (MusicNetItemView) rootView;

    return new ItemviewMusicNetDataBinding((MusicNetItemView) rootView, vMusicItemView);
  }
}
