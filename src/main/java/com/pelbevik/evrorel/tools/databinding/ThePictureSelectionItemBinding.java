/*
 * Inflates or wraps the the_picture_selection_item layout and holds typed references to its
 * RelativeLayout root, eight required children, and framelayout. Both inflate overloads reach
 * bind, which looks the children up by ID in a fixed order and builds the holder only when every
 * lookup succeeds; the first failure leaves the block and becomes a NullPointerException naming
 * that ID. All references are final and set once in the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ThePictureSelectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnSelectNum;

  @NonNull
  public final AutoLoadImageView childImage;

  /**
   * The root itself, cast rather than looked up, so it has no missing-ID check.
   */
  @NonNull
  public final RelativeLayout framelayout;

  @NonNull
  public final ImageView icHaveLocation;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * Typed as plain View, so any view type with the vMask ID is accepted.
   */
  @NonNull
  public final View vMask;

  private ThePictureSelectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnSelectNum, @NonNull AutoLoadImageView childImage,
      @NonNull RelativeLayout framelayout, @NonNull ImageView icHaveLocation,
      @NonNull ImageView ivVideoPlay, @NonNull TextView tvInfo, @NonNull TextView tvSelectNum,
      @NonNull TextView tvVideoDuration, @NonNull View vMask) {
    this.rootView = rootView;
    this.btnSelectNum = btnSelectNum;
    this.childImage = childImage;
    this.framelayout = framelayout;
    this.icHaveLocation = icHaveLocation;
    this.ivVideoPlay = ivVideoPlay;
    this.tvInfo = tvInfo;
    this.tvSelectNum = tvSelectNum;
    this.tvVideoDuration = tvVideoDuration;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThePictureSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThePictureSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params here; attachToParent true adds the root with addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.the_picture_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThePictureSelectionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks run btnSelectNum, child_image, icHaveLocation, ivVideoPlay, tvInfo, tvSelectNum,
      // tvVideoDuration, vMask; with tvInfo and vMask both missing, the error names tvInfo.
      FrameLayout btnSelectNum = ViewBindings.findChildViewById(rootView, R.id.btnSelectNum);
      if (btnSelectNum == null) {
        id = R.id.btnSelectNum;
        break missingId;
      }
      // The field is childImage but the resource ID is child_image, so that ID name is what
      // appears in the error.
      AutoLoadImageView childImage = ViewBindings.findChildViewById(rootView, R.id.child_image);
      if (childImage == null) {
        id = R.id.child_image;
        break missingId;
      }
      // A root that is not a RelativeLayout throws ClassCastException here, after btnSelectNum and
      // child_image were found but before the later lookups.
      RelativeLayout framelayout = (RelativeLayout) rootView;
      ImageView icHaveLocation = ViewBindings.findChildViewById(rootView, R.id.icHaveLocation);
      if (icHaveLocation == null) {
        id = R.id.icHaveLocation;
        break missingId;
      }
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, R.id.ivVideoPlay);
      if (ivVideoPlay == null) {
        id = R.id.ivVideoPlay;
        break missingId;
      }
      TextView tvInfo = ViewBindings.findChildViewById(rootView, R.id.tvInfo);
      if (tvInfo == null) {
        id = R.id.tvInfo;
        break missingId;
      }
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, R.id.tvSelectNum);
      if (tvSelectNum == null) {
        id = R.id.tvSelectNum;
        break missingId;
      }
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, R.id.tvVideoDuration);
      if (tvVideoDuration == null) {
        id = R.id.tvVideoDuration;
        break missingId;
      }
      View vMask = ViewBindings.findChildViewById(rootView, R.id.vMask);
      if (vMask == null) {
        id = R.id.vMask;
        break missingId;
      }
      // rootView and framelayout receive the same reference.
      return new ThePictureSelectionItemBinding((RelativeLayout) rootView, btnSelectNum, childImage,
          framelayout, icHaveLocation, ivVideoPlay, tvInfo, tvSelectNum, tvVideoDuration, vMask);
    }
    // Builds a message such as Missing required view with ID: <package>:id/vMask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
