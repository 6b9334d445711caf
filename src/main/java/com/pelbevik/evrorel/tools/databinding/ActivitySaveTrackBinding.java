/*
 * Gives typed access to the views of the activity_save_track layout, whose top view is a
 * ScrollView. inflate builds the layout without letting the inflater attach it, optionally adds it
 * to the parent itself, then calls bind. bind can also be called directly on a root inflated
 * elsewhere. It resolves sixteen children by ID in a fixed order and either returns one immutable
 * instance or throws a NullPointerException naming the first ID it could not find. The root is
 * stored twice, as rootView and as svView.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.LimitByLengthEditText;
import com.pelbevik.evrorel.tools.ui.widget.TrackTypeSelectSpinner;

public final class ActivitySaveTrackBinding implements ViewBinding {
  /**
   * getRoot returns this. It is the same object as svView, because bind casts the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoLineLayout allLabels;

  @NonNull
  public final LimitByLengthEditText etDesc;

  @NonNull
  public final LimitByLengthEditText etEndName;

  @NonNull
  public final LimitByLengthEditText etName;

  @NonNull
  public final LimitByLengthEditText etStartName;

  @NonNull
  public final ImageView ivArrowTrackColor;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final RelativeLayout lyLabels;

  @NonNull
  public final RelativeLayout lyTrackColor;

  @NonNull
  public final RelativeLayout rlOpen;

  @NonNull
  public final TrackTypeSelectSpinner spTrackType;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final ToggleButton tbOpen;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTrackColor;

  /**
   * Declared as a plain View, so bind accepts any view type under this ID without a cast.
   */
  @NonNull
  public final View vTrackColor;

  /**
   * Only bind calls this, and only once all sixteen lookups have succeeded, so every argument is
   * non-null.
   */
  private ActivitySaveTrackBinding(@NonNull ScrollView rootView, @NonNull AutoLineLayout allLabels,
      @NonNull LimitByLengthEditText etDesc, @NonNull LimitByLengthEditText etEndName,
      @NonNull LimitByLengthEditText etName, @NonNull LimitByLengthEditText etStartName,
      @NonNull ImageView ivArrowTrackColor, @NonNull LinearLayout llLabel,
      @NonNull RelativeLayout lyLabels, @NonNull RelativeLayout lyTrackColor,
      @NonNull RelativeLayout rlOpen, @NonNull TrackTypeSelectSpinner spTrackType,
      @NonNull ScrollView svView, @NonNull ToggleButton tbOpen, @NonNull TextView tv1,
      @NonNull TextView tvOpen, @NonNull TextView tvTrackColor, @NonNull View vTrackColor) {
    this.rootView = rootView;
    this.allLabels = allLabels;
    this.etDesc = etDesc;
    this.etEndName = etEndName;
    this.etName = etName;
    this.etStartName = etStartName;
    this.ivArrowTrackColor = ivArrowTrackColor;
    this.llLabel = llLabel;
    this.lyLabels = lyLabels;
    this.lyTrackColor = lyTrackColor;
    this.rlOpen = rlOpen;
    this.spTrackType = spTrackType;
    this.svView = svView;
    this.tbOpen = tbOpen;
    this.tv1 = tv1;
    this.tvOpen = tvOpen;
    this.tvTrackColor = tvTrackColor;
    this.vTrackColor = vTrackColor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the returned view is the layout's ScrollView rather than
    // the parent. The addView below then does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_save_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveTrackBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that the throw after the block can name whichever ID was
    // being searched when a lookup failed.
    int id;
    // Any break jumps past the return straight to the throw. Lookups after the first missing view
    // are skipped, so only that one ID is reported.
    missingId:
    {
      id = R.id.allLabels;
      // findChildViewById searches below the root. A null result here means the inflated layout
      // lacks this ID.
      AutoLineLayout allLabels = ViewBindings.findChildViewById(rootView, id);
      if (allLabels == null) {
        break missingId;
      }

      id = R.id.etDesc;
      LimitByLengthEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etEndName;
      LimitByLengthEditText etEndName = ViewBindings.findChildViewById(rootView, id);
      if (etEndName == null) {
        break missingId;
      }

      id = R.id.etName;
      LimitByLengthEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etStartName;
      LimitByLengthEditText etStartName = ViewBindings.findChildViewById(rootView, id);
      if (etStartName == null) {
        break missingId;
      }

      id = R.id.ivArrowTrackColor;
      ImageView ivArrowTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTrackColor == null) {
        break missingId;
      }

      id = R.id.llLabel;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.lyLabels;
      RelativeLayout lyLabels = ViewBindings.findChildViewById(rootView, id);
      if (lyLabels == null) {
        break missingId;
      }

      id = R.id.lyTrackColor;
      RelativeLayout lyTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackColor == null) {
        break missingId;
      }

      id = R.id.rlOpen;
      RelativeLayout rlOpen = ViewBindings.findChildViewById(rootView, id);
      if (rlOpen == null) {
        break missingId;
      }

      id = R.id.spTrackType;
      TrackTypeSelectSpinner spTrackType = ViewBindings.findChildViewById(rootView, id);
      if (spTrackType == null) {
        break missingId;
      }

      // The scroll container is the root, so it is cast instead of searched for. A root of another
      // type throws ClassCastException at this line instead of reaching the missing-ID path.
      ScrollView svView = (ScrollView) rootView;

      id = R.id.tbOpen;
      ToggleButton tbOpen = ViewBindings.findChildViewById(rootView, id);
      if (tbOpen == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvTrackColor;
      TextView tvTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackColor == null) {
        break missingId;
      }

      id = R.id.vTrackColor;
      // Because this field is typed View, any view with this ID passes the null check.
      View vTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (vTrackColor == null) {
        break missingId;
      }

      return new ActivitySaveTrackBinding((ScrollView) rootView, allLabels, etDesc, etEndName,
          etName, etStartName, ivArrowTrackColor, llLabel, lyLabels, lyTrackColor, rlOpen,
          spTrackType, svView, tbOpen, tv1, tvOpen, tvTrackColor, vTrackColor);
    }
    // For example, if tbOpen is missing, the block breaks with id equal to R.id.tbOpen.
    // getResourceName turns it into its full package:id/tbOpen name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
