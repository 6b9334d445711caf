/*
 * Binds the activity_cloud_pic_category_list layout, whose root is itself the RecyclerView, so no
 * child lookup is needed: bind casts the root and uses it for both stored fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityCloudPicCategoryListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView trcvPhotos;

  private ActivityCloudPicCategoryListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView trcvPhotos) {
    this.rootView = rootView;
    this.trcvPhotos = trcvPhotos;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudPicCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudPicCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cloud_pic_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudPicCategoryListBinding bind(@NonNull View rootView) {
    // Explicit check despite the @NonNull annotation, so a null root fails with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // trcvPhotos and rootView are the same object. A root that is not a RecyclerView throws
    // ClassCastException here.
    RecyclerView trcvPhotos = (RecyclerView) rootView;

    return new ActivityCloudPicCategoryListBinding((RecyclerView) rootView, trcvPhotos);
  }
}
