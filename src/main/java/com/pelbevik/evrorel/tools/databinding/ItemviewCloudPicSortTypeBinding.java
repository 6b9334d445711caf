/*
 * Holds the views of a LinearLayout item: a state ImageView, a type TextView and a plain View
 * named vGap, all required. inflate produces the root detached and hands it to bind. bind finds
 * each child by id in that order and throws with the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 云图-图片类型分类
 */
public final class ItemviewCloudPicSortTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvType;

  /**
   * Typed only as View, so a view of any class with id vGap satisfies the lookup.
   */
  @NonNull
  public final View vGap;

  private ItemviewCloudPicSortTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivState, @NonNull TextView tvType, @NonNull View vGap) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvType = tvType;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCloudPicSortTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout_* attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCloudPicSortTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching through addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.itemview_cloud_pic_sort_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCloudPicSortTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before each lookup. If tvType were absent, the break would leave id equal to
    // R.id.tvType, and vGap would not be searched.
    missingId: {
      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found; another root
      // type throws ClassCastException here.
      return new ItemviewCloudPicSortTypeBinding((LinearLayout) rootView, ivState, tvType, vGap);
    }
    // The int id becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
