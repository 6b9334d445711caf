/*
 * Binds the activity_track_display layout, whose LinearLayout root holds twenty-four required
 * children: six ImageViews, six RelativeLayouts, six TextViews and six plain Views. inflate turns
 * the layout into a tree and passes it to bind. bind fetches each child by ID in a fixed order and
 * builds the binding only if all are found, so every public field is non-null. Callers read the
 * views through these fields and the root through getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTrackDisplayBinding implements ViewBinding {
  /**
   * The LinearLayout the layout was inflated into, returned by getRoot. bind casts the given root
   * to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each ImageView field must match a view whose class is ImageView or a subclass. Otherwise the
   * assignment in bind throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final ImageView ivArrowHistoryTrack;

  @NonNull
  public final ImageView ivArrowNavigationTrackColor;

  @NonNull
  public final ImageView ivArrowNavigationTrackWide;

  @NonNull
  public final ImageView ivArrowOtherTrack;

  @NonNull
  public final ImageView ivArrowRecordTrack;

  @NonNull
  public final ImageView ivArrowRecordTrackWide;

  /**
   * The six RelativeLayout fields follow the same rule: a view that has the ID but is of another
   * class fails with ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout lyHistoryTrackColor;

  @NonNull
  public final RelativeLayout lyNavigationTrackColor;

  @NonNull
  public final RelativeLayout lyNavigationTrackWide;

  @NonNull
  public final RelativeLayout lyOtherTrackWide;

  @NonNull
  public final RelativeLayout lyRecordTrackColor;

  @NonNull
  public final RelativeLayout lyRecordTrackWide;

  @NonNull
  public final TextView tvHistoryTrack;

  @NonNull
  public final TextView tvNavigationTrackColor;

  @NonNull
  public final TextView tvNavigationTrackWide;

  @NonNull
  public final TextView tvOtherTrackWide;

  @NonNull
  public final TextView tvRecordTrack;

  @NonNull
  public final TextView tvRecordTrackWide;

  /**
   * The six fields typed as View accept a match of any view class, so their lookups in bind can
   * fail only when the view is absent, never on its type.
   */
  @NonNull
  public final View vHistoryTrackColor;

  @NonNull
  public final View vNavigationTrackColor;

  @NonNull
  public final View vNavigationTrackWide;

  @NonNull
  public final View vOtherTrackWide;

  @NonNull
  public final View vRecordTrackColor;

  @NonNull
  public final View vRecordTrackWide;

  /**
   * Private, so bind is the only path that fills these fields. Arguments are passed in parameter
   * order, and swapping two arguments of the same type would still compile but bind the wrong
   * views.
   */
  private ActivityTrackDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowHistoryTrack, @NonNull ImageView ivArrowNavigationTrackColor,
      @NonNull ImageView ivArrowNavigationTrackWide, @NonNull ImageView ivArrowOtherTrack,
      @NonNull ImageView ivArrowRecordTrack, @NonNull ImageView ivArrowRecordTrackWide,
      @NonNull RelativeLayout lyHistoryTrackColor, @NonNull RelativeLayout lyNavigationTrackColor,
      @NonNull RelativeLayout lyNavigationTrackWide, @NonNull RelativeLayout lyOtherTrackWide,
      @NonNull RelativeLayout lyRecordTrackColor, @NonNull RelativeLayout lyRecordTrackWide,
      @NonNull TextView tvHistoryTrack, @NonNull TextView tvNavigationTrackColor,
      @NonNull TextView tvNavigationTrackWide, @NonNull TextView tvOtherTrackWide,
      @NonNull TextView tvRecordTrack, @NonNull TextView tvRecordTrackWide,
      @NonNull View vHistoryTrackColor, @NonNull View vNavigationTrackColor,
      @NonNull View vNavigationTrackWide, @NonNull View vOtherTrackWide,
      @NonNull View vRecordTrackColor, @NonNull View vRecordTrackWide) {
    // Stored as given in final fields, so the binding keeps pointing at the views bind found, even
    // if they are later removed from the tree.
    this.rootView = rootView;
    this.ivArrowHistoryTrack = ivArrowHistoryTrack;
    this.ivArrowNavigationTrackColor = ivArrowNavigationTrackColor;
    this.ivArrowNavigationTrackWide = ivArrowNavigationTrackWide;
    this.ivArrowOtherTrack = ivArrowOtherTrack;
    this.ivArrowRecordTrack = ivArrowRecordTrack;
    this.ivArrowRecordTrackWide = ivArrowRecordTrackWide;
    this.lyHistoryTrackColor = lyHistoryTrackColor;
    this.lyNavigationTrackColor = lyNavigationTrackColor;
    this.lyNavigationTrackWide = lyNavigationTrackWide;
    this.lyOtherTrackWide = lyOtherTrackWide;
    this.lyRecordTrackColor = lyRecordTrackColor;
    this.lyRecordTrackWide = lyRecordTrackWide;
    this.tvHistoryTrack = tvHistoryTrack;
    this.tvNavigationTrackColor = tvNavigationTrackColor;
    this.tvNavigationTrackWide = tvNavigationTrackWide;
    this.tvOtherTrackWide = tvOtherTrackWide;
    this.tvRecordTrack = tvRecordTrack;
    this.tvRecordTrackWide = tvRecordTrackWide;
    this.vHistoryTrackColor = vHistoryTrackColor;
    this.vNavigationTrackColor = vNavigationTrackColor;
    this.vNavigationTrackWide = vNavigationTrackWide;
    this.vOtherTrackWide = vOtherTrackWide;
    this.vRecordTrackColor = vRecordTrackColor;
    this.vRecordTrackWide = vRecordTrackWide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: the root is left detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only lets the inflater create matching layout params; the
    // root is not added here.
    View root = inflater.inflate(R.layout.activity_track_display, parent, false);
    // Attaching is a separate step, and parent must be non-null when attachToParent is true, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so a layout that lacks any of the twenty-four IDs makes inflate throw
    // too.
    return bind(root);
  }

  @NonNull
  public static ActivityTrackDisplayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported. For example, if both
      // ivArrowHistoryTrack and vRecordTrackWide are absent, the first check leaves the block, and
      // only ivArrowHistoryTrack is named.
      id = R.id.ivArrowHistoryTrack;
      // findChildViewById searches below rootView rather than matching rootView itself, and it
      // returns null when no view has the ID.
      ImageView ivArrowHistoryTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowHistoryTrack == null) {
        break missingId;
      }

      id = R.id.ivArrowNavigationTrackColor;
      ImageView ivArrowNavigationTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowNavigationTrackColor == null) {
        break missingId;
      }

      id = R.id.ivArrowNavigationTrackWide;
      ImageView ivArrowNavigationTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowNavigationTrackWide == null) {
        break missingId;
      }

      id = R.id.ivArrowOtherTrack;
      ImageView ivArrowOtherTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowOtherTrack == null) {
        break missingId;
      }

      id = R.id.ivArrowRecordTrack;
      ImageView ivArrowRecordTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRecordTrack == null) {
        break missingId;
      }

      id = R.id.ivArrowRecordTrackWide;
      ImageView ivArrowRecordTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRecordTrackWide == null) {
        break missingId;
      }

      id = R.id.lyHistoryTrackColor;
      RelativeLayout lyHistoryTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (lyHistoryTrackColor == null) {
        break missingId;
      }

      id = R.id.lyNavigationTrackColor;
      RelativeLayout lyNavigationTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (lyNavigationTrackColor == null) {
        break missingId;
      }

      id = R.id.lyNavigationTrackWide;
      RelativeLayout lyNavigationTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (lyNavigationTrackWide == null) {
        break missingId;
      }

      id = R.id.lyOtherTrackWide;
      RelativeLayout lyOtherTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (lyOtherTrackWide == null) {
        break missingId;
      }

      id = R.id.lyRecordTrackColor;
      RelativeLayout lyRecordTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (lyRecordTrackColor == null) {
        break missingId;
      }

      id = R.id.lyRecordTrackWide;
      RelativeLayout lyRecordTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (lyRecordTrackWide == null) {
        break missingId;
      }

      id = R.id.tvHistoryTrack;
      TextView tvHistoryTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTrack == null) {
        break missingId;
      }

      id = R.id.tvNavigationTrackColor;
      TextView tvNavigationTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationTrackColor == null) {
        break missingId;
      }

      id = R.id.tvNavigationTrackWide;
      TextView tvNavigationTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationTrackWide == null) {
        break missingId;
      }

      id = R.id.tvOtherTrackWide;
      TextView tvOtherTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTrackWide == null) {
        break missingId;
      }

      id = R.id.tvRecordTrack;
      TextView tvRecordTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTrack == null) {
        break missingId;
      }

      id = R.id.tvRecordTrackWide;
      TextView tvRecordTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTrackWide == null) {
        break missingId;
      }

      // From here on the targets are typed View, so a match of any class is accepted.
      id = R.id.vHistoryTrackColor;
      View vHistoryTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (vHistoryTrackColor == null) {
        break missingId;
      }

      id = R.id.vNavigationTrackColor;
      View vNavigationTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (vNavigationTrackColor == null) {
        break missingId;
      }

      id = R.id.vNavigationTrackWide;
      View vNavigationTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (vNavigationTrackWide == null) {
        break missingId;
      }

      id = R.id.vOtherTrackWide;
      View vOtherTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (vOtherTrackWide == null) {
        break missingId;
      }

      id = R.id.vRecordTrackColor;
      View vRecordTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (vRecordTrackColor == null) {
        break missingId;
      }

      id = R.id.vRecordTrackWide;
      View vRecordTrackWide = ViewBindings.findChildViewById(rootView, id);
      if (vRecordTrackWide == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all twenty-four lookups, so a root of another class
      // throws ClassCastException only here.
      return new ActivityTrackDisplayBinding((LinearLayout) rootView, ivArrowHistoryTrack,
          ivArrowNavigationTrackColor, ivArrowNavigationTrackWide, ivArrowOtherTrack,
          ivArrowRecordTrack, ivArrowRecordTrackWide, lyHistoryTrackColor,
          lyNavigationTrackColor, lyNavigationTrackWide, lyOtherTrackWide, lyRecordTrackColor,
          lyRecordTrackWide, tvHistoryTrack, tvNavigationTrackColor, tvNavigationTrackWide,
          tvOtherTrackWide, tvRecordTrack, tvRecordTrackWide, vHistoryTrackColor,
          vNavigationTrackColor, vNavigationTrackWide, vOtherTrackWide, vRecordTrackColor,
          vRecordTrackWide);
    }
    // This line is reached only through break. id was last set by the lookup that failed, and
    // getResourceName turns it into the full name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as an unchecked NullPointerException, so callers need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
