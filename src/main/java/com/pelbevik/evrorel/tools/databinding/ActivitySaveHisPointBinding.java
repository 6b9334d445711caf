/*
 * Gives typed references to the views of the activity_save_his_point layout, whose top view is a
 * FrameLayout. Either inflate overload builds the layout and passes its root to bind, or a caller
 * hands an already inflated root straight to bind. bind resolves fourteen children by ID in a
 * fixed order and returns one immutable instance holding all of them, or throws a
 * NullPointerException naming the first ID it could not find. The root view is stored twice, as
 * rootView and as rlContainer.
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
import com.pelbevik.evrorel.tools.ui.views.CommonHisPointNameCreateView;
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine;
import com.pelbevik.evrorel.tools.ui.widget.EditAttachFileView;

public final class ActivitySaveHisPointBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind passes the same root view for rlContainer as well.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonEditLine etDesc;

  @NonNull
  public final CommonEditLine etName;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final EditAttachFileView ivEditAttach;

  @NonNull
  public final CommonHisPointNameCreateView lyCommonHisPointName;

  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final RelativeLayout rlContains;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLatLon;

  @NonNull
  public final TextView tvTitleAltitude;

  @NonNull
  public final TextView tvTitleCreateTime;

  @NonNull
  public final TextView tvTitleDistance;

  @NonNull
  public final TextView tvTitleLatLon;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a view; no field is ever null.
   */
  private ActivitySaveHisPointBinding(@NonNull FrameLayout rootView, @NonNull CommonEditLine etDesc,
      @NonNull CommonEditLine etName, @NonNull ImageView ivEdit,
      @NonNull EditAttachFileView ivEditAttach, @NonNull CommonHisPointNameCreateView lyCommonHisPointName,
      @NonNull FrameLayout rlContainer, @NonNull RelativeLayout rlContains,
      @NonNull TextView tvAltitude, @NonNull TextView tvCreateTime,
      @NonNull TextView tvDistance, @NonNull TextView tvLatLon,
      @NonNull TextView tvTitleAltitude, @NonNull TextView tvTitleCreateTime,
      @NonNull TextView tvTitleDistance, @NonNull TextView tvTitleLatLon) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.etName = etName;
    this.ivEdit = ivEdit;
    this.ivEditAttach = ivEditAttach;
    this.lyCommonHisPointName = lyCommonHisPointName;
    this.rlContainer = rlContainer;
    this.rlContains = rlContains;
    this.tvAltitude = tvAltitude;
    this.tvCreateTime = tvCreateTime;
    this.tvDistance = tvDistance;
    this.tvLatLon = tvLatLon;
    this.tvTitleAltitude = tvTitleAltitude;
    this.tvTitleCreateTime = tvTitleCreateTime;
    this.tvTitleDistance = tvTitleDistance;
    this.tvTitleLatLon = tvTitleLatLon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveHisPointBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveHisPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, and the root is added by hand below. This keeps
    // the returned view the layout's own top view, which bind casts to FrameLayout. Passing true
    // would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.activity_save_his_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveHisPointBinding bind(@NonNull View rootView) {
    // Each step stores its ID here before the lookup, so after a break it still holds the ID of
    // the first missing view, which the message below reports.
    int id;
    // Every break leaves this labeled block and falls through to the throw. Only a run in which
    // every lookup succeeds reaches the return at its end.
    missingId:
    {
      id = R.id.etDesc;
      // findChildViewById searches the root's descendants. A null result means the layout has no
      // view with this ID.
      CommonEditLine etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etName;
      CommonEditLine etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivEditAttach;
      EditAttachFileView ivEditAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAttach == null) {
        break missingId;
      }

      id = R.id.lyCommonHisPointName;
      CommonHisPointNameCreateView lyCommonHisPointName = ViewBindings.findChildViewById(rootView, id);
      if (lyCommonHisPointName == null) {
        break missingId;
      }

      // This one is not looked up, because the container is the root itself. A root that is not a
      // FrameLayout fails on this cast with ClassCastException, not with the missing-ID message.
      FrameLayout rlContainer = (FrameLayout) rootView;

      id = R.id.rlContains;
      RelativeLayout rlContains = ViewBindings.findChildViewById(rootView, id);
      if (rlContains == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvLatLon;
      TextView tvLatLon = ViewBindings.findChildViewById(rootView, id);
      if (tvLatLon == null) {
        break missingId;
      }

      id = R.id.tvTitleAltitude;
      TextView tvTitleAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAltitude == null) {
        break missingId;
      }

      id = R.id.tvTitleCreateTime;
      TextView tvTitleCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCreateTime == null) {
        break missingId;
      }

      id = R.id.tvTitleDistance;
      TextView tvTitleDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDistance == null) {
        break missingId;
      }

      id = R.id.tvTitleLatLon;
      TextView tvTitleLatLon = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLatLon == null) {
        break missingId;
      }

      return new ActivitySaveHisPointBinding((FrameLayout) rootView, etDesc, etName, ivEdit,
          ivEditAttach, lyCommonHisPointName, rlContainer, rlContains, tvAltitude,
          tvCreateTime, tvDistance, tvLatLon, tvTitleAltitude, tvTitleCreateTime, tvTitleDistance,
          tvTitleLatLon);
    }
    // For example, if tvLatLon is absent, id still holds R.id.tvLatLon, and the message ends with
    // its full resource name in package:id/tvLatLon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
