/*
 * Gives typed access to the views of one settings layout. The inflate overloads load the layout
 * and pass its root to bind, which looks up three check boxes by id and builds the holder only
 * when all of them are found. The first id that cannot be found ends the lookups and becomes a
 * NullPointerException naming that id, so a holder is never built with a null field. The root must
 * be a LinearLayout, and it is stored twice, as rootView and as
 * activityPictureAndVideoSaveSetting.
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

public final class ActivityDynamicSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself into this field
   * instead of searching for a child.
   */
  @NonNull
  public final LinearLayout activityPictureAndVideoSaveSetting;

  @NonNull
  public final CheckBox cbFollow;

  @NonNull
  public final CheckBox cbLocationPictureSyncToDynamic;

  @NonNull
  public final CheckBox cbTrackAutoBackups;

  private ActivityDynamicSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityPictureAndVideoSaveSetting, @NonNull CheckBox cbFollow,
      @NonNull CheckBox cbLocationPictureSyncToDynamic, @NonNull CheckBox cbTrackAutoBackups) {
    this.rootView = rootView;
    this.activityPictureAndVideoSaveSetting = activityPictureAndVideoSaveSetting;
    this.cbFollow = cbFollow;
    this.cbLocationPictureSyncToDynamic = cbLocationPictureSyncToDynamic;
    this.cbTrackAutoBackups = cbTrackAutoBackups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout parameters and the root is not attached
    // here. Attaching happens in the next step, which fails at addView when parent is null and
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dynamic_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the return. At that point id still
    // holds the id that was being searched for.
    missingId: {
      LinearLayout activityPictureAndVideoSaveSetting = (LinearLayout) rootView;

      id = R.id.cbFollow;
      CheckBox cbFollow = ViewBindings.findChildViewById(rootView, id);
      if (cbFollow == null) {
        break missingId;
      }

      id = R.id.cbLocationPictureSyncToDynamic;
      CheckBox cbLocationPictureSyncToDynamic = ViewBindings.findChildViewById(rootView, id);
      if (cbLocationPictureSyncToDynamic == null) {
        break missingId;
      }

      id = R.id.cbTrackAutoBackups;
      CheckBox cbTrackAutoBackups = ViewBindings.findChildViewById(rootView, id);
      if (cbTrackAutoBackups == null) {
        break missingId;
      }

      return new ActivityDynamicSettingBinding((LinearLayout) rootView,
          activityPictureAndVideoSaveSetting, cbFollow, cbLocationPictureSyncToDynamic,
          cbTrackAutoBackups);
    }
    // Example: if cbTrackAutoBackups is absent, id equals R.id.cbTrackAutoBackups here, and the
    // message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
