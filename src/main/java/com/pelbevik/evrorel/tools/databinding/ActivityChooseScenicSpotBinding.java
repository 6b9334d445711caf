/*
 * Binds the activity_choose_scenic_spot layout, whose root is a RelativeLayout holding nine
 * required child views, to typed final fields. Callers either inflate through one of the two
 * inflate overloads or pass an existing root to bind. Bind resolves each child by id in
 * declaration order and builds the object only when none is missing. These include the project's
 * own widget types CustomGridView, RoundAngleFrameLayout and AutoLoadImageView. Each is found by
 * id only, so the layout element must be of that class or a subclass for the typed field to hold
 * it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.CustomGridView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ActivityChooseScenicSpotBinding implements ViewBinding {
  /**
   * The RelativeLayout root that getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomGridView cgvDistrict;

  @NonNull
  public final CustomGridView cgvScrnicSpot;

  @NonNull
  public final RoundAngleFrameLayout flCover;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final NestedScrollView nsvDatas;

  @NonNull
  public final RecyclerView rvCitys;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvCityScrnicSpot;

  @NonNull
  public final TextView tvDistrict;

  /**
   * Only bind calls this constructor, so every field is non-null for the life of the object.
   */
  private ActivityChooseScenicSpotBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomGridView cgvDistrict, @NonNull CustomGridView cgvScrnicSpot,
      @NonNull RoundAngleFrameLayout flCover, @NonNull AutoLoadImageView ivCover,
      @NonNull NestedScrollView nsvDatas, @NonNull RecyclerView rvCitys,
      @NonNull TextView tvCityName, @NonNull TextView tvCityScrnicSpot,
      @NonNull TextView tvDistrict) {
    this.rootView = rootView;
    this.cgvDistrict = cgvDistrict;
    this.cgvScrnicSpot = cgvScrnicSpot;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.nsvDatas = nsvDatas;
    this.rvCitys = rvCitys;
    this.tvCityName = tvCityName;
    this.tvCityScrnicSpot = tvCityScrnicSpot;
    this.tvDistrict = tvDistrict;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivityChooseScenicSpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and added by hand. This way the return value is the
   * layout root rather than the parent, while the parent still shapes its layout params.
   */
  @NonNull
  public static ActivityChooseScenicSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_scenic_spot, parent, false);
    // Passing true together with a null parent fails with NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all nine ids. The view must also be a RelativeLayout,
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityChooseScenicSpotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The first null lookup leaves this block with id still set to the view that failed. For
    // example, a layout lacking nsvDatas and rvCitys reports only R.id.nsvDatas, because it is
    // looked up first.
    missingId: {
      id = R.id.cgvDistrict;
      CustomGridView cgvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (cgvDistrict == null) {
        break missingId;
      }

      id = R.id.cgvScrnicSpot;
      CustomGridView cgvScrnicSpot = ViewBindings.findChildViewById(rootView, id);
      if (cgvScrnicSpot == null) {
        break missingId;
      }

      id = R.id.flCover;
      RoundAngleFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.nsvDatas;
      NestedScrollView nsvDatas = ViewBindings.findChildViewById(rootView, id);
      if (nsvDatas == null) {
        break missingId;
      }

      id = R.id.rvCitys;
      RecyclerView rvCitys = ViewBindings.findChildViewById(rootView, id);
      if (rvCitys == null) {
        break missingId;
      }

      id = R.id.tvCityName;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tvCityScrnicSpot;
      TextView tvCityScrnicSpot = ViewBindings.findChildViewById(rootView, id);
      if (tvCityScrnicSpot == null) {
        break missingId;
      }

      id = R.id.tvDistrict;
      TextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new ActivityChooseScenicSpotBinding((RelativeLayout) rootView, cgvDistrict,
          cgvScrnicSpot, flCover, ivCover, nsvDatas, rvCitys, tvCityName, tvCityScrnicSpot,
          tvDistrict);
    }
    // Turns the numeric id into its full resource name, such as
    // "com.pelbevik.evrorel.tools:id/cgvDistrict", so the message points at the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
