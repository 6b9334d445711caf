/*
 * Binds the itemview_dynamic_add_cover layout, a RelativeLayout root that is also exposed as
 * rlDatas and holds one ImageView, ivImage. inflate passes the unattached root to bind, which
 * finds ivImage by id, casts the root for rlDatas, then builds the binding, so rlDatas and getRoot
 * return the same object. If ivImage is absent, bind throws NullPointerException naming that id.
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

public final class ItemviewDynamicAddCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout rlDatas;

  private ItemviewDynamicAddCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImage, @NonNull RelativeLayout rlDatas) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rlDatas = rlDatas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewDynamicAddCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicAddCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_dynamic_add_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicAddCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // There is no lookup for rlDatas because the root is reused; a ClassCastException here means
      // the view passed to bind is not a RelativeLayout.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      return new ItemviewDynamicAddCoverBinding((RelativeLayout) rootView, ivImage, rlDatas);
    }
    // Only ivImage can be missing, so id is always R.id.ivImage at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
