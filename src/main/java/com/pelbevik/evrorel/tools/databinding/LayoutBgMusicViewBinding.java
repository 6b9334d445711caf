/*
 * Binds the layout_bg_music_view layout by inflating it straight into a required parent and then
 * treating that parent as the root. bind collects two image buttons and a text view by id from
 * whatever root it is given. The first missing one aborts with a NullPointerException naming it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class LayoutBgMusicViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton ibMusicDel;

  @NonNull
  public final ImageButton ibMusicState;

  @NonNull
  public final TextView tvMusicName;

  private LayoutBgMusicViewBinding(@NonNull View rootView, @NonNull ImageButton ibMusicDel,
      @NonNull ImageButton ibMusicState, @NonNull TextView tvMusicName) {
    this.rootView = rootView;
    this.ibMusicDel = ibMusicDel;
    this.ibMusicState = ibMusicState;
    this.tvMusicName = tvMusicName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBgMusicViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes this two-argument inflate attach the views to parent. That is why
    // parent, and not the return value, goes to bind.
    inflater.inflate(R.layout.layout_bg_music_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBgMusicViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The order is ibMusicDel, ibMusicState, tvMusicName. If only tvMusicName is absent, the first
    // two lookups still run before the failure.
    missingId: {
      id = R.id.ibMusicDel;
      ImageButton ibMusicDel = ViewBindings.findChildViewById(rootView, id);
      if (ibMusicDel == null) {
        break missingId;
      }

      id = R.id.ibMusicState;
      ImageButton ibMusicState = ViewBindings.findChildViewById(rootView, id);
      if (ibMusicState == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      return new LayoutBgMusicViewBinding(rootView, ibMusicDel, ibMusicState, tvMusicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
