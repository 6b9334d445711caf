/*
 * Turns the activity_location_picture_set_up layout into an object holding its LinearLayout root
 * and four CheckBox children. Both inflate overloads finish in bind, which resolves every child by
 * id before the private constructor stores them. So an instance exists only when all four were
 * found, and its final fields never change afterwards.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityLocationPictureSetUpBinding implements ViewBinding {
  /**
   * Private, so the root is reached through getRoot, whose LinearLayout return type spares callers
   * a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDynamicCreateAfterToPic;

  @NonNull
  public final CheckBox cbNotWifiUploadLocationPic;

  @NonNull
  public final CheckBox cbPostCreateAfterToPic;

  @NonNull
  public final CheckBox cbTrackOpenBackupAfterToPic;

  private ActivityLocationPictureSetUpBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDynamicCreateAfterToPic, @NonNull CheckBox cbNotWifiUploadLocationPic,
      @NonNull CheckBox cbPostCreateAfterToPic, @NonNull CheckBox cbTrackOpenBackupAfterToPic) {
    this.rootView = rootView;
    this.cbDynamicCreateAfterToPic = cbDynamicCreateAfterToPic;
    this.cbNotWifiUploadLocationPic = cbNotWifiUploadLocationPic;
    this.cbPostCreateAfterToPic = cbPostCreateAfterToPic;
    this.cbTrackOpenBackupAfterToPic = cbTrackOpenBackupAfterToPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPictureSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPictureSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent can still shape the root's layout params while the
    // call returns the new root rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_location_picture_set_up, parent, false);
    // A true flag needs a non-null parent, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPictureSetUpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cbDynamicCreateAfterToPic;
      CheckBox cbDynamicCreateAfterToPic = ViewBindings.findChildViewById(rootView, id);
      if (cbDynamicCreateAfterToPic == null) {
        break missingId;
      }

      id = R.id.cbNotWifiUploadLocationPic;
      CheckBox cbNotWifiUploadLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (cbNotWifiUploadLocationPic == null) {
        break missingId;
      }

      id = R.id.cbPostCreateAfterToPic;
      CheckBox cbPostCreateAfterToPic = ViewBindings.findChildViewById(rootView, id);
      if (cbPostCreateAfterToPic == null) {
        break missingId;
      }

      id = R.id.cbTrackOpenBackupAfterToPic;
      CheckBox cbTrackOpenBackupAfterToPic = ViewBindings.findChildViewById(rootView, id);
      if (cbTrackOpenBackupAfterToPic == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException here
      // even after all four lookups succeed.
      return new ActivityLocationPictureSetUpBinding((LinearLayout) rootView,
          cbDynamicCreateAfterToPic, cbNotWifiUploadLocationPic, cbPostCreateAfterToPic,
          cbTrackOpenBackupAfterToPic);
    }
    // Reached only via a break: if the first two checkboxes exist but cbPostCreateAfterToPic does
    // not, id still holds that view's id, the fourth lookup never runs, and the message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
