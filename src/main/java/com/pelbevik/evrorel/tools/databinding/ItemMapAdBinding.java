/*
 * Binds a FrameLayout-rooted layout holding one GifImageView, ivData. bind checks that this view
 * exists and casts the root; the inflate overloads create the layout first and then defer to bind.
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

import pl.droidsonroids.gif.GifImageView;

/**
 * <p>@Description:地图广告图片布局绑定类</p>
 * @ClassName com.pelbevik.evrorel.tools.databinding.ItemMapAdBinding
 */
public final class ItemMapAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GifImageView ivData;

  private ItemMapAdBinding(@NonNull FrameLayout rootView, @NonNull GifImageView ivData) {
    this.rootView = rootView;
    this.ivData = ivData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given, then added with addView only if
    // attachToParent is true; a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.item_map_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapAdBinding bind(@NonNull View rootView) {
    // Set to the id being tried; with a single lookup it is always R.id.ivData when the block is
    // left early.
    int id;
    missingId: {
      id = R.id.ivData;
      GifImageView ivData = ViewBindings.findChildViewById(rootView, id);
      if (ivData == null) {
        break missingId;
      }

      // The GifImageView lookup passed, so the binding is built; the root must be a FrameLayout or
      // the cast fails.
      return new ItemMapAdBinding((FrameLayout) rootView, ivData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
