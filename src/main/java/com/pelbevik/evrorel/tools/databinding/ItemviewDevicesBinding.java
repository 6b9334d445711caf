/*
 * Binds the itemview_devices layout: a RelativeLayout root that also serves as rlDatas, holding
 * two image views (one of them ivLogo, an AutoLoadImageView) and the text views tvConnect and
 * tvTitle. bind looks up the four children by id in declaration order, casting the root to rlDatas
 * between the image and text lookups. It builds the binding only when every lookup succeeds.
 * Inflation always goes through bind, so a missing child surfaces as a NullPointerException naming
 * its resource id rather than as a null field later.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGarmin;

  @NonNull
  public final AutoLoadImageView ivLogo;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvTitle;

  private ItemviewDevicesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGarmin,
      @NonNull AutoLoadImageView ivLogo, @NonNull RelativeLayout rlDatas,
      @NonNull TextView tvConnect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivGarmin = ivGarmin;
    this.ivLogo = ivLogo;
    this.rlDatas = rlDatas;
    this.tvConnect = tvConnect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the returned root the RelativeLayout rather than parent. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.itemview_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivGarmin;
      ImageView ivGarmin = ViewBindings.findChildViewById(rootView, id);
      if (ivGarmin == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AutoLoadImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // rlDatas is the root, not a child found by id, so it equals getRoot(); a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemviewDevicesBinding((RelativeLayout) rootView, ivGarmin, ivLogo, rlDatas,
          tvConnect, tvTitle);
    }
    // Example: if both image views are found but tvConnect is absent, id is left at
    // R.id.tvConnect, tvTitle is never searched, and the message names tvConnect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
