/*
 * Binds the dialog_set_up_track_wide layout, whose root is a RelativeLayout rather than a
 * LinearLayout: bind requires a RelativeLayout lyTrackWide, a SeekBar sbTrackWide and a plain View
 * vTrackWide under the root and returns them as final fields. inflate builds the layout and, when
 * asked, adds it to a parent before binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSetUpTrackWideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lyTrackWide;

  /**
   * If the view under this ID is not a SeekBar, the assignment in bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SeekBar sbTrackWide;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View vTrackWide;

  private DialogSetUpTrackWideBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lyTrackWide, @NonNull SeekBar sbTrackWide,
      @NonNull View vTrackWide) {
    this.rootView = rootView;
    this.lyTrackWide = lyTrackWide;
    this.sbTrackWide = sbTrackWide;
    this.vTrackWide = vTrackWide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetUpTrackWideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetUpTrackWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, yet a non-null parent still supplies the layout params
    // for the root; addView then attaches it only if requested.
    View root = inflater.inflate(R.layout.dialog_set_up_track_wide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetUpTrackWideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.lyTrackWide;
      RelativeLayout lyTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackWide == null) {
        break missingId;
      }

      id = R.id.sbTrackWide;
      SeekBar sbTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (sbTrackWide == null) {
        break missingId;
      }

      id = R.id.vTrackWide;
      View vTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (vTrackWide == null) {
        break missingId;
      }

      return new DialogSetUpTrackWideBinding((RelativeLayout) rootView, lyTrackWide, sbTrackWide,
          vTrackWide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
