/*
 * Binds the itemview_heat_map_show layout to typed fields for its root and two children found by
 * id. inflate hands the new view to bind, which casts the root, then finds tvInEffect and then
 * vLine. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewHeatMapShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvInEffect;

  @NonNull
  public final View vLine;

  private ItemviewHeatMapShowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlDatas, @NonNull TextView tvInEffect, @NonNull View vLine) {
    this.rootView = rootView;
    this.rlDatas = rlDatas;
    this.tvInEffect = tvInEffect;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHeatMapShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHeatMapShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching, when asked for, is done by
    // addView, so bind gets the layout root.
    View root = inflater.inflate(R.layout.itemview_heat_map_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHeatMapShowBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means the lookup for id failed; reaching the return means both
    // children exist.
    missingId: {
      // Needs a RelativeLayout root; otherwise this cast throws ClassCastException before any
      // child is searched.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvInEffect;
      TextView tvInEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvInEffect == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemviewHeatMapShowBinding((RelativeLayout) rootView, rlDatas, tvInEffect, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
