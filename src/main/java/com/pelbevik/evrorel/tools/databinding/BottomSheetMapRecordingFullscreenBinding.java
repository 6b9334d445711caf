/*
 * Wraps the recording-fullscreen bottom sheet layout so callers reach its nine named child views
 * through typed fields instead of repeated findViewById calls. Callers get an instance in one of
 * two ways: inflate the layout through either inflate overload, or call bind on a view already
 * inflated from it. Both inflate paths end in bind. bind looks up each child by id and calls the
 * private constructor only when all of them are present, so every public field is non-null once an
 * instance exists. A missing child stops the binding with an exception that names its resource id.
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
import com.pelbevik.evrorel.tools.ui.views.slidetoggleview.SlideToggleView;
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordingCtrlView;
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordingFullscreenDataView;

public final class BottomSheetMapRecordingFullscreenBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to RelativeLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SportRecordingCtrlView ctrlView;

  @NonNull
  public final FrameLayout flRecordLock;

  @NonNull
  public final ImageView ivRecordlock;

  @NonNull
  public final RelativeLayout lyData;

  @NonNull
  public final LinearLayout lyRecordDevice;

  @NonNull
  public final SlideToggleView stvRecordUnLock;

  @NonNull
  public final TextView tvRecordDevice;

  @NonNull
  public final TextView tvRecordDevicePre;

  @NonNull
  public final SportRecordingFullscreenDataView vDataView;

  /**
   * Private so that instances come only from bind, after each view has passed its null check.
   */
  private BottomSheetMapRecordingFullscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull SportRecordingCtrlView ctrlView, @NonNull FrameLayout flRecordLock,
      @NonNull ImageView ivRecordlock, @NonNull RelativeLayout lyData,
      @NonNull LinearLayout lyRecordDevice, @NonNull SlideToggleView stvRecordUnLock,
      @NonNull TextView tvRecordDevice, @NonNull TextView tvRecordDevicePre,
      @NonNull SportRecordingFullscreenDataView vDataView) {
    this.rootView = rootView;
    this.ctrlView = ctrlView;
    this.flRecordLock = flRecordLock;
    this.ivRecordlock = ivRecordlock;
    this.lyData = lyData;
    this.lyRecordDevice = lyRecordDevice;
    this.stvRecordUnLock = stvRecordUnLock;
    this.tvRecordDevice = tvRecordDevice;
    this.tvRecordDevicePre = tvRecordDevicePre;
    this.vDataView = vDataView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapRecordingFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapRecordingFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build the root's layout
    // params from the parent without adding it; attaching is done separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_map_recording_fullscreen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapRecordingFullscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Views are checked in this fixed order; if both flRecordLock and vDataView are missing, the
      // exception names flRecordLock, since the block is left at its check.
      id = R.id.ctrlView;
      SportRecordingCtrlView ctrlView = ViewBindings.findChildViewById(rootView, id);
      if (ctrlView == null) {
        break missingId;
      }

      id = R.id.flRecordLock;
      FrameLayout flRecordLock = ViewBindings.findChildViewById(rootView, id);
      if (flRecordLock == null) {
        break missingId;
      }

      id = R.id.ivRecordlock;
      ImageView ivRecordlock = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordlock == null) {
        break missingId;
      }

      id = R.id.lyData;
      RelativeLayout lyData = ViewBindings.findChildViewById(rootView, id);
      if (lyData == null) {
        break missingId;
      }

      id = R.id.lyRecordDevice;
      LinearLayout lyRecordDevice = ViewBindings.findChildViewById(rootView, id);
      if (lyRecordDevice == null) {
        break missingId;
      }

      id = R.id.stvRecordUnLock;
      SlideToggleView stvRecordUnLock = ViewBindings.findChildViewById(rootView, id);
      if (stvRecordUnLock == null) {
        break missingId;
      }

      id = R.id.tvRecordDevice;
      TextView tvRecordDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDevice == null) {
        break missingId;
      }

      id = R.id.tvRecordDevicePre;
      TextView tvRecordDevicePre = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDevicePre == null) {
        break missingId;
      }

      id = R.id.vDataView;
      SportRecordingFullscreenDataView vDataView = ViewBindings.findChildViewById(rootView, id);
      if (vDataView == null) {
        break missingId;
      }

      // The cast throws ClassCastException instead of the missing-view exception if the given root
      // is not a RelativeLayout, such as a view inflated from another layout.
      return new BottomSheetMapRecordingFullscreenBinding((RelativeLayout) rootView, ctrlView,
          flRecordLock, ivRecordlock, lyData, lyRecordDevice, stvRecordUnLock, tvRecordDevice,
          tvRecordDevicePre, vDataView);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows exactly
    // which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
