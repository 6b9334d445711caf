/*
 * Holds typed references to the views of the activity_map_set_dest layout, which has a
 * LinearLayout root and includes a TitleBar, a MapViewWithButtonAndLongPress, a
 * FancyButtonGreenRound, and image and text views. The inflate methods build the tree and pass its
 * root to bind. Bind looks up eleven child views by id in a fixed order and calls the private
 * constructor only when all are found. A missing view stops bind at that view and raises an
 * exception naming its id, so every field of a returned binding is set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityMapSetDestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButtonGreenRound btnConfirm;

  @NonNull
  public final ImageView ivAddressName;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout lyAddressName;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id, and callers get
   * only View methods on it.
   */
  @NonNull
  public final View lyLine;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvLatLon;

  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  /**
   * Only bind calls this, once all eleven lookups have passed. The two ImageView and three
   * TextView parameters sit beside others of the same type, so the order must match the call in
   * bind.
   */
  private ActivityMapSetDestBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButtonGreenRound btnConfirm, @NonNull ImageView ivAddressName,
      @NonNull ImageView ivCenter, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout lyAddressName, @NonNull View lyLine, @NonNull TitleBar titleBar,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressName, @NonNull TextView tvLatLon,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivAddressName = ivAddressName;
    this.ivCenter = ivCenter;
    this.llBottom = llBottom;
    this.lyAddressName = lyAddressName;
    this.lyLine = lyLine;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvAddressName = tvAddressName;
    this.tvLatLon = tvLatLon;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSetDestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSetDestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the root itself below, so root is the layout's
    // own LinearLayout rather than the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_map_set_dest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSetDestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup assigns id first, so a break carries the failing id. If titleBar is absent, for
    // example, id is R.id.titleBar, and the text view and map lookups after it never run.
    missingId: {
      id = R.id.btnConfirm;
      FancyButtonGreenRound btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivAddressName;
      ImageView ivAddressName = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressName == null) {
        break missingId;
      }

      id = R.id.ivCenter;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.lyAddressName;
      RelativeLayout lyAddressName = ViewBindings.findChildViewById(rootView, id);
      if (lyAddressName == null) {
        break missingId;
      }

      id = R.id.lyLine;
      View lyLine = ViewBindings.findChildViewById(rootView, id);
      if (lyLine == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressName;
      TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressName == null) {
        break missingId;
      }

      id = R.id.tvLatLon;
      TextView tvLatLon = ViewBindings.findChildViewById(rootView, id);
      if (tvLatLon == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBottonAndLongPress;
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; binding a view of another class throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityMapSetDestBinding((LinearLayout) rootView, btnConfirm, ivAddressName,
          ivCenter, llBottom, lyAddressName, lyLine, titleBar, tvAddress, tvAddressName, tvLatLon,
          vMapViewWithBottonAndLongPress);
    }
    // Converts the failing id to its full resource name for the exception message; the exception
    // leaves bind and any inflate that called it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
