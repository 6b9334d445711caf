/*
 * Binds the view_track_share_pic layout, whose views are inflated straight into a caller's
 * container rather than under a root of their own. inflate adds the layout's content to parent and
 * then binds parent itself, so getRoot returns the caller's container. bind finds seven child
 * views, including an ArcgisMapView and a SportRecordMoreDataView. It throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SportRecordMoreDataView;

public final class ViewTrackSharePicBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the views were placed in, not a view from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clQrCode;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ArcgisMapView mapView;

  @NonNull
  public final TextView tvSourceName;

  @NonNull
  public final SportRecordMoreDataView vRecordDatas;

  private ViewTrackSharePicBinding(@NonNull View rootView, @NonNull ConstraintLayout clQrCode,
      @NonNull ImageView ivLeft, @NonNull ImageView ivMap, @NonNull ImageView ivQrCode,
      @NonNull ArcgisMapView mapView, @NonNull TextView tvSourceName,
      @NonNull SportRecordMoreDataView vRecordDatas) {
    this.rootView = rootView;
    this.clQrCode = clQrCode;
    this.ivLeft = ivLeft;
    this.ivMap = ivMap;
    this.ivQrCode = ivQrCode;
    this.mapView = mapView;
    this.tvSourceName = tvSourceName;
    this.vRecordDatas = vRecordDatas;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackSharePicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is always attached to it, and this check fails fast
    // even when callers ignore the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so parent, not a new view,
    // is what bind receives as root.
    inflater.inflate(R.layout.view_track_share_pic, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTrackSharePicBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, with id set before each. The exception therefore
    // reports the first absent view, for example tvSourceName when the five lookups before it
    // succeed and it does not.
    missingId: {
      id = R.id.clQrCode;
      ConstraintLayout clQrCode = ViewBindings.findChildViewById(rootView, id);
      if (clQrCode == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivMap;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.mapView;
      ArcgisMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvSourceName;
      TextView tvSourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceName == null) {
        break missingId;
      }

      id = R.id.vRecordDatas;
      SportRecordMoreDataView vRecordDatas = ViewBindings.findChildViewById(rootView, id);
      if (vRecordDatas == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View can serve as root as long as all seven
      // children are found under it.
      return new ViewTrackSharePicBinding(rootView, clQrCode, ivLeft, ivMap, ivQrCode, mapView,
          tvSourceName, vRecordDatas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
