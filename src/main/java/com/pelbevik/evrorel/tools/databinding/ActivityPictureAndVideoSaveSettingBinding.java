/*
 * Binds the save-setting layout, which has two check boxes, cbPicture and cbVideo, under a
 * LinearLayout root. inflate creates the layout and passes its root to bind. bind checks both
 * boxes in that order and either returns a binding or throws naming the first one it could not
 * find.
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

public final class ActivityPictureAndVideoSaveSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Holds the same object as root, since bind casts rootView into both, so this field and
   * getRoot() return one view.
   */
  @NonNull
  public final LinearLayout activityPictureAndVideoSaveSetting;

  @NonNull
  public final CheckBox cbPicture;

  @NonNull
  public final CheckBox cbVideo;

  private ActivityPictureAndVideoSaveSettingBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout activityPictureAndVideoSaveSetting, @NonNull CheckBox cbPicture,
      @NonNull CheckBox cbVideo) {
    this.root = root;
    this.activityPictureAndVideoSaveSetting = activityPictureAndVideoSaveSetting;
    this.cbPicture = cbPicture;
    this.cbVideo = cbVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPictureAndVideoSaveSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureAndVideoSaveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_and_video_save_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureAndVideoSaveSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is taken as this field directly, with no lookup, so it can never be reported
      // missing. The cast runs first, so a root that is not a LinearLayout throws
      // ClassCastException before either check box is looked up.
      LinearLayout activityPictureAndVideoSaveSetting = (LinearLayout) rootView;

      id = R.id.cbPicture;
      CheckBox cbPicture = ViewBindings.findChildViewById(rootView, id);
      if (cbPicture == null) {
        break missingId;
      }

      id = R.id.cbVideo;
      CheckBox cbVideo = ViewBindings.findChildViewById(rootView, id);
      if (cbVideo == null) {
        break missingId;
      }

      return new ActivityPictureAndVideoSaveSettingBinding((LinearLayout) rootView,
          activityPictureAndVideoSaveSetting, cbPicture, cbVideo);
    }
    // Reached only by a break, so id names cbPicture when both boxes are absent and cbVideo when
    // only that one is.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
