/*
 * Gives typed access to the views of the activity_image_water_marker layout. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up the five required children by id
 * and returns an instance holding them, or throws naming the first child it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityImageWaterMarkerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot(). It is the same view object that was handed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout drawingView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView rvStickerList;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so bind is the only way to get an instance, and every field holds a view that bind
   * has already checked is non-null.
   */
  private ActivityImageWaterMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout drawingView, @NonNull ImageView imageView,
      @NonNull RecyclerView rvStickerList, @NonNull TextView tvCancle,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.drawingView = drawingView;
    this.imageView = imageView;
    this.rvStickerList = rvStickerList;
    this.tvCancle = tvCancle;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageWaterMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is inflated detached, so the caller must place getRoot() somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageWaterMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater uses parent only to build the root's layout
    // params, and with true it would return parent instead of the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_image_water_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageWaterMarkerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Checks run in field order. If tv_cancle is absent, drawing_view, imageView and rvStickerList
    // are found, id stays at R.id.tv_cancle, and tv_confirm is never looked up.
    missingId: {
      id = R.id.drawing_view;
      RelativeLayout drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rvStickerList;
      RecyclerView rvStickerList = ViewBindings.findChildViewById(rootView, id);
      if (rvStickerList == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the view
      // passed to bind is not a LinearLayout.
      return new ActivityImageWaterMarkerBinding((LinearLayout) rootView, drawingView, imageView,
          rvStickerList, tvCancle, tvConfirm);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry, so the
    // message ends with something like id/tv_cancle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
