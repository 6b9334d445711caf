/*
 * Binds the bottom_sheet_map_recording_and_naving_data_and_ctrl layout, rooted at a LinearLayout,
 * to eight typed child fields. inflate builds the tree and calls bind, which looks up each id in
 * turn and builds the binding only when all are found. The first missing id becomes a
 * NullPointerException carrying its resource name. No nested binding is involved, so every field
 * is a direct view reference.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class BottomSheetMapRecordingAndNavingDataAndCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNavigating;

  @NonNull
  public final TextView btnTracking;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final LinearLayout llToggle;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only by bind; parameters of the same type, such as the three TextViews, must stay in
   * the order bind supplies them.
   */
  private BottomSheetMapRecordingAndNavingDataAndCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNavigating, @NonNull TextView btnTracking,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivBack, @NonNull ImageView ivFullscreen,
      @NonNull LinearLayout llToggle, @NonNull RelativeLayout rlTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNavigating = btnNavigating;
    this.btnTracking = btnTracking;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.ivFullscreen = ivFullscreen;
    this.llToggle = llToggle;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapRecordingAndNavingDataAndCtrlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapRecordingAndNavingDataAndCtrlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_map_recording_and_naving_data_and_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapRecordingAndNavingDataAndCtrlBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the throw with id left on the id that failed; for example, a
    // missing ivBack reports id/ivBack after btnNavigating, btnTracking and flContainer were
    // found.
    missingId: {
      id = R.id.btnNavigating;
      TextView btnNavigating = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigating == null) {
        break missingId;
      }

      id = R.id.btnTracking;
      TextView btnTracking = ViewBindings.findChildViewById(rootView, id);
      if (btnTracking == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.llToggle;
      LinearLayout llToggle = ViewBindings.findChildViewById(rootView, id);
      if (llToggle == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only a full pass over the eight lookups reaches this cast, which requires the root to be a
      // LinearLayout.
      return new BottomSheetMapRecordingAndNavingDataAndCtrlBinding((LinearLayout) rootView,
          btnNavigating, btnTracking, flContainer, ivBack, ivFullscreen, llToggle, rlTitle,
          tvTitle);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
