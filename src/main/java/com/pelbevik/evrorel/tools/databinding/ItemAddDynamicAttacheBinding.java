/*
 * Binds an attachment item whose RelativeLayout root holds an AutoLoadImageView ivPic and an
 * ImageView ivVideo. The inflate overloads create the root detached, add it to parent only on
 * request, and pass it to bind. bind resolves both children by id and throws with the first
 * missing resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemAddDynamicAttacheBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivVideo;

  private ItemAddDynamicAttacheBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivVideo) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivVideo = ivVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDynamicAttacheBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience overload forwards a null parent and false, so the result is never attached
    // and layout params are not taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDynamicAttacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attaching is done by the addView below, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_add_dynamic_attache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDynamicAttacheBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order fixes which id is reported. For example, a layout lacking only ivVideo
      // still finds ivPic first and then reports ivVideo.
      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException.
      return new ItemAddDynamicAttacheBinding((RelativeLayout) rootView, ivPic, ivVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
