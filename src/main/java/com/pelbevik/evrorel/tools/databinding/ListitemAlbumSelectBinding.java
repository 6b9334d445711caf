/*
 * Wraps the album selection list item in an object with one typed field per view. The item is a
 * FrameLayout holding a background image, an AutoLoadImageView cover and two text views. inflate
 * builds the layout and passes the root to bind. bind finds each view by id in field order and
 * throws with the name of the first id it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ListitemAlbumSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvTrackNum;

  private ListitemAlbumSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
      @NonNull AutoLoadImageView ivCover, @NonNull TextView tvAlbumName,
      @NonNull TextView tvTrackNum) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.tvAlbumName = tvAlbumName;
    this.tvTrackNum = tvTrackNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAlbumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAlbumSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params here. With attachToParent true it must
    // be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.listitem_album_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAlbumSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the id that failed. With only
      // ivCover absent, ivBg is found, the break leaves id as R.id.ivCover, and the message ends
      // in the resource name for ivCover.
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvTrackNum;
      TextView tvTrackNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNum == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a root of another class raises
      // ClassCastException here.
      return new ListitemAlbumSelectBinding((FrameLayout) rootView, ivBg, ivCover, tvAlbumName,
          tvTrackNum);
    }
    // Reached only through a break. It turns the int id into its package:type/name resource string
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
