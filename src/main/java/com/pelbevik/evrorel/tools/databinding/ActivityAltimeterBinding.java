/*
 * Wraps the activity_altimeter layout so callers reach its views through typed fields instead of
 * repeated id lookups. Both inflate methods build the tree from R.layout.activity_altimeter and
 * hand its root to bind. bind looks up each of the nineteen required children by id and calls the
 * private constructor only after every one is found. The binding holds nothing but those final
 * references, so it stays usable for as long as the inflated tree does. A layout lacking any of
 * the ids makes bind throw rather than return a partly filled binding.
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
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityAltimeterBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and handed out only through getRoot, which
   * narrows the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Every public view field is set once by the constructor from a lookup in bind that returned
   * non-null, so callers can use it without a null check.
   */
  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivAddress1;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogo1;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final RelativeLayout rlAltitudeInfo;

  @NonNull
  public final RelativeLayout rlAltitudeInfo1;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlShareData;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddress1;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAltitude1;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvAnnouncement1;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvPressure1;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument. The argument order must match the order bind passes its locals in.
   */
  private ActivityAltimeterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAddress,
      @NonNull ImageView ivAddress1, @NonNull ImageView ivLeft, @NonNull ImageView ivLogo,
      @NonNull ImageView ivLogo1, @NonNull ImageView ivQrCode,
      @NonNull RelativeLayout rlAltitudeInfo, @NonNull RelativeLayout rlAltitudeInfo1,
      @NonNull RelativeLayout rlShare, @NonNull RelativeLayout rlShareData,
      @NonNull TitleBar titleBar, @NonNull TextView tvAddress, @NonNull TextView tvAddress1,
      @NonNull TextView tvAltitude, @NonNull TextView tvAltitude1,
      @NonNull TextView tvAnnouncement, @NonNull TextView tvAnnouncement1,
      @NonNull TextView tvPressure, @NonNull TextView tvPressure1) {
    this.root = rootView;
    this.ivAddress = ivAddress;
    this.ivAddress1 = ivAddress1;
    this.ivLeft = ivLeft;
    this.ivLogo = ivLogo;
    this.ivLogo1 = ivLogo1;
    this.ivQrCode = ivQrCode;
    this.rlAltitudeInfo = rlAltitudeInfo;
    this.rlAltitudeInfo1 = rlAltitudeInfo1;
    this.rlShare = rlShare;
    this.rlShareData = rlShareData;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvAddress1 = tvAddress1;
    this.tvAltitude = tvAltitude;
    this.tvAltitude1 = tvAltitude1;
    this.tvAnnouncement = tvAnnouncement;
    this.tvAnnouncement1 = tvAnnouncement1;
    this.tvPressure = tvPressure;
    this.tvPressure1 = tvPressure1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the layout attributes on the root view are not turned into layout
   * params until the view is later added to some parent.
   */
  @NonNull
  public static ActivityAltimeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAltimeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent then only supplies layout
    // params, and the call returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.activity_altimeter, parent, false);
    // Attaching is done by hand afterwards. parent must then be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout. The final cast throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static ActivityAltimeterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Labeled block: each step sets id before searching, so a break leaves id naming the view that
    // was not found, and the remaining lookups are skipped.
    missingId: {
      // The lookups run in this fixed order. If several ids are missing, only the first one
      // reached is reported.
      id = R.id.ivAddress;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.ivAddress1;
      ImageView ivAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress1 == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivLogo1;
      ImageView ivLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo1 == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.rlAltitudeInfo;
      RelativeLayout rlAltitudeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAltitudeInfo == null) {
        break missingId;
      }

      id = R.id.rlAltitudeInfo1;
      RelativeLayout rlAltitudeInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (rlAltitudeInfo1 == null) {
        break missingId;
      }

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rlShareData;
      RelativeLayout rlShareData = ViewBindings.findChildViewById(rootView, id);
      if (rlShareData == null) {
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

      id = R.id.tvAddress1;
      TextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress1 == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvAltitude1;
      TextView tvAltitude1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude1 == null) {
        break missingId;
      }

      id = R.id.tvAnnouncement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tvAnnouncement1;
      TextView tvAnnouncement1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement1 == null) {
        break missingId;
      }

      id = R.id.tvPressure;
      TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = R.id.tvPressure1;
      TextView tvPressure1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure1 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view.
      return new ActivityAltimeterBinding((RelativeLayout) rootView, ivAddress, ivAddress1, ivLeft,
          ivLogo, ivLogo1, ivQrCode, rlAltitudeInfo, rlAltitudeInfo1, rlShare, rlShareData,
          titleBar, tvAddress, tvAddress1, tvAltitude, tvAltitude1, tvAnnouncement, tvAnnouncement1,
          tvPressure, tvPressure1);
    }
    // Example: if ivAddress and ivAddress1 are found but ivLeft is not, id still holds
    // R.id.ivLeft. getResourceName then gives the full name in package:type/entry form, ending in
    // id/ivLeft, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
