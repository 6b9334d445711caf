/*
 * Binds layout itemview_track_pic, a FrameLayout root whose single required child is an
 * AutoLoadImageView with id ivTrackPic. inflate creates the root and defers to bind, and bind
 * alone decides whether the layout matches. It returns a binding holding both views, or throws
 * NullPointerException naming the missing id.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewTrackPicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoLoadImageView ivTrackPic;

  private ItemviewTrackPicBinding(@NonNull FrameLayout rootView,
      @NonNull AutoLoadImageView ivTrackPic) {
    this.rootView = rootView;
    this.ivTrackPic = ivTrackPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was inflated or passed to bind, typed narrowly so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ItemviewTrackPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTrackPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_track_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTrackPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTrackPic;
      AutoLoadImageView ivTrackPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPic == null) {
        break missingId;
      }

      // The child is looked up before the root is cast, so a missing ivTrackPic is reported even
      // when the root type is also wrong.
      return new ItemviewTrackPicBinding((FrameLayout) rootView, ivTrackPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
