/*
 * Binds the view_sport_punch_grand_total_share layout, whose RelativeLayout root contains twenty
 * named child views: a user picture, a rounded frame holding an auto-loading image, logo and track
 * preview images, three ShapeButtons, three RelativeLayout groups and nine TextViews. inflate
 * builds the tree and delegates to bind. bind resolves every child id in a fixed order and
 * constructs the binding only when all twenty are found. Callers read the public final fields
 * directly, and getRoot returns the same RelativeLayout that was passed to bind.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewSportPunchGrandTotalShareBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the view handed to bind, not a new container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView civUserPic;

  @NonNull
  public final RoundAngleFrameLayout flPic;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivTrackPreview;

  @NonNull
  public final RelativeLayout rlBottomData;

  @NonNull
  public final RelativeLayout rlSportShareData;

  @NonNull
  public final ShapeButton sbChangeOne;

  @NonNull
  public final ShapeButton sbOptionalPhoto;

  @NonNull
  public final ShapeButton sbSaveToPhone;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDataTitle;

  @NonNull
  public final TextView tvDataUnit;

  /**
   * Typed as RelativeLayout, so TextView methods such as setText are not available on it.
   */
  @NonNull
  public final RelativeLayout tvDatas;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvThisSport;

  @NonNull
  public final TextView tvThisSportTitle;

  @NonNull
  public final TextView tvThisSportUnit;

  @NonNull
  public final TextView tvTypeAndTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ViewSportPunchGrandTotalShareBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView civUserPic, @NonNull RoundAngleFrameLayout flPic,
      @NonNull ImageView ivLogo, @NonNull AutoLoadImageView ivPic,
      @NonNull ImageView ivTrackPreview, @NonNull RelativeLayout rlBottomData,
      @NonNull RelativeLayout rlSportShareData, @NonNull ShapeButton sbChangeOne,
      @NonNull ShapeButton sbOptionalPhoto, @NonNull ShapeButton sbSaveToPhone,
      @NonNull TextView tvData, @NonNull TextView tvDataTitle, @NonNull TextView tvDataUnit,
      @NonNull RelativeLayout tvDatas, @NonNull TextView tvDescription, @NonNull TextView tvName,
      @NonNull TextView tvThisSport, @NonNull TextView tvThisSportTitle,
      @NonNull TextView tvThisSportUnit, @NonNull TextView tvTypeAndTime) {
    this.rootView = rootView;
    this.civUserPic = civUserPic;
    this.flPic = flPic;
    this.ivLogo = ivLogo;
    this.ivPic = ivPic;
    this.ivTrackPreview = ivTrackPreview;
    this.rlBottomData = rlBottomData;
    this.rlSportShareData = rlSportShareData;
    this.sbChangeOne = sbChangeOne;
    this.sbOptionalPhoto = sbOptionalPhoto;
    this.sbSaveToPhone = sbSaveToPhone;
    this.tvData = tvData;
    this.tvDataTitle = tvDataTitle;
    this.tvDataUnit = tvDataUnit;
    this.tvDatas = tvDatas;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvThisSport = tvThisSport;
    this.tvThisSportTitle = tvThisSportTitle;
    this.tvThisSportUnit = tvThisSportUnit;
    this.tvTypeAndTime = tvTypeAndTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportPunchGrandTotalShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportPunchGrandTotalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, even when a parent is given, so the returned
    // root is the layout's own top view. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_sport_punch_grand_total_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportPunchGrandTotalShareBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last assigned value survives a break and can
    // be turned into a resource name for the exception.
    int id;
    missingId: {
      // Each step sets id before its lookup. For example, if civUserPic and flPic are found but
      // ivLogo is null, the break leaves id equal to R.id.ivLogo. The message then names ivLogo,
      // and the remaining seventeen lookups are skipped.
      id = R.id.civUserPic;
      UserPictureView civUserPic = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic == null) {
        break missingId;
      }

      id = R.id.flPic;
      RoundAngleFrameLayout flPic = ViewBindings.findChildViewById(rootView, id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivTrackPreview;
      ImageView ivTrackPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPreview == null) {
        break missingId;
      }

      id = R.id.rlBottomData;
      RelativeLayout rlBottomData = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomData == null) {
        break missingId;
      }

      id = R.id.rlSportShareData;
      RelativeLayout rlSportShareData = ViewBindings.findChildViewById(rootView, id);
      if (rlSportShareData == null) {
        break missingId;
      }

      id = R.id.sbChangeOne;
      ShapeButton sbChangeOne = ViewBindings.findChildViewById(rootView, id);
      if (sbChangeOne == null) {
        break missingId;
      }

      id = R.id.sbOptionalPhoto;
      ShapeButton sbOptionalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (sbOptionalPhoto == null) {
        break missingId;
      }

      id = R.id.sbSaveToPhone;
      ShapeButton sbSaveToPhone = ViewBindings.findChildViewById(rootView, id);
      if (sbSaveToPhone == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvDataTitle;
      TextView tvDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTitle == null) {
        break missingId;
      }

      id = R.id.tvDataUnit;
      TextView tvDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit == null) {
        break missingId;
      }

      // tvDatas is looked up with the RelativeLayout type, so the layout must declare a
      // RelativeLayout under this id.
      id = R.id.tvDatas;
      RelativeLayout tvDatas = ViewBindings.findChildViewById(rootView, id);
      if (tvDatas == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvThisSport;
      TextView tvThisSport = ViewBindings.findChildViewById(rootView, id);
      if (tvThisSport == null) {
        break missingId;
      }

      id = R.id.tvThisSportTitle;
      TextView tvThisSportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThisSportTitle == null) {
        break missingId;
      }

      id = R.id.tvThisSportUnit;
      TextView tvThisSportUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvThisSportUnit == null) {
        break missingId;
      }

      id = R.id.tvTypeAndTime;
      TextView tvTypeAndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAndTime == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ViewSportPunchGrandTotalShareBinding((RelativeLayout) rootView, civUserPic, flPic,
          ivLogo, ivPic, ivTrackPreview, rlBottomData, rlSportShareData, sbChangeOne,
          sbOptionalPhoto, sbSaveToPhone, tvData, tvDataTitle, tvDataUnit, tvDatas, tvDescription,
          tvName, tvThisSport, tvThisSportTitle, tvThisSportUnit, tvTypeAndTime);
    }
    // getResourceName returns the full package:type/entry name, so a missing ivLogo produces a
    // message ending in id/ivLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
