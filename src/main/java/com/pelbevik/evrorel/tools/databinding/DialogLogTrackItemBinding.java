/*
 * Binds the dialog_log_track_item layout, whose LinearLayout root holds eighteen views. Six
 * suffixes, ChangeColor, Go, Kilometer, Navigation, Remove and ShowHide, each appear once with an
 * iv, an ll and a tv prefix. inflate builds the tree and hands it to bind, which finds every view
 * by id, and the private constructor stores them in final fields. If any view is missing, bind
 * throws a NullPointerException with that view's resource name, and no binding is returned.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogLogTrackItemBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to LinearLayout to fill this field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Six ImageView fields, one per suffix; a view with one of these ids that is not an ImageView
   * makes bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ImageView ivChangeColor;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivKilometer;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivShowHide;

  /**
   * Six LinearLayout fields sharing the same six suffixes as the image and text fields.
   */
  @NonNull
  public final LinearLayout llChangeColor;

  @NonNull
  public final LinearLayout llGo;

  @NonNull
  public final LinearLayout llKilometer;

  @NonNull
  public final LinearLayout llNavigation;

  @NonNull
  public final LinearLayout llRemove;

  @NonNull
  public final LinearLayout llShowHide;

  /**
   * Six TextView fields, again one per suffix; bind looks these up last.
   */
  @NonNull
  public final TextView tvChangeColor;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvKilometer;

  @NonNull
  public final TextView tvNavigation;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvShowHide;

  /**
   * Reached only from bind, after all eighteen lookups have returned non-null, so no field here is
   * ever null.
   */
  private DialogLogTrackItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChangeColor, @NonNull ImageView ivGo,
      @NonNull ImageView ivKilometer, @NonNull ImageView ivNavigation,
      @NonNull ImageView ivRemove, @NonNull ImageView ivShowHide,
      @NonNull LinearLayout llChangeColor, @NonNull LinearLayout llGo,
      @NonNull LinearLayout llKilometer, @NonNull LinearLayout llNavigation,
      @NonNull LinearLayout llRemove, @NonNull LinearLayout llShowHide,
      @NonNull TextView tvChangeColor, @NonNull TextView tvGo, @NonNull TextView tvKilometer,
      @NonNull TextView tvNavigation, @NonNull TextView tvRemove, @NonNull TextView tvShowHide) {
    this.rootView = rootView;
    this.ivChangeColor = ivChangeColor;
    this.ivGo = ivGo;
    this.ivKilometer = ivKilometer;
    this.ivNavigation = ivNavigation;
    this.ivRemove = ivRemove;
    this.ivShowHide = ivShowHide;
    this.llChangeColor = llChangeColor;
    this.llGo = llGo;
    this.llKilometer = llKilometer;
    this.llNavigation = llNavigation;
    this.llRemove = llRemove;
    this.llShowHide = llShowHide;
    this.tvChangeColor = tvChangeColor;
    this.tvGo = tvGo;
    this.tvKilometer = tvKilometer;
    this.tvNavigation = tvNavigation;
    this.tvRemove = tvRemove;
    this.tvShowHide = tvShowHide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams; callers that
    // have a container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the view is added with addView only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_log_track_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogTrackItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // The order is all image views, then all linear layouts, then all text views, so if both
      // ivGo and tvGo are missing the exception names ivGo.
      id = R.id.ivChangeColor;
      ImageView ivChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeColor == null) {
        break missingId;
      }

      id = R.id.ivGo;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.ivKilometer;
      ImageView ivKilometer = ViewBindings.findChildViewById(rootView, id);
      if (ivKilometer == null) {
        break missingId;
      }

      id = R.id.ivNavigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.ivShowHide;
      ImageView ivShowHide = ViewBindings.findChildViewById(rootView, id);
      if (ivShowHide == null) {
        break missingId;
      }

      id = R.id.llChangeColor;
      LinearLayout llChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (llChangeColor == null) {
        break missingId;
      }

      id = R.id.llGo;
      LinearLayout llGo = ViewBindings.findChildViewById(rootView, id);
      if (llGo == null) {
        break missingId;
      }

      id = R.id.llKilometer;
      LinearLayout llKilometer = ViewBindings.findChildViewById(rootView, id);
      if (llKilometer == null) {
        break missingId;
      }

      id = R.id.llNavigation;
      LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.id.llRemove;
      LinearLayout llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      id = R.id.llShowHide;
      LinearLayout llShowHide = ViewBindings.findChildViewById(rootView, id);
      if (llShowHide == null) {
        break missingId;
      }

      id = R.id.tvChangeColor;
      TextView tvChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeColor == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tvKilometer;
      TextView tvKilometer = ViewBindings.findChildViewById(rootView, id);
      if (tvKilometer == null) {
        break missingId;
      }

      id = R.id.tvNavigation;
      TextView tvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigation == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tvShowHide;
      TextView tvShowHide = ViewBindings.findChildViewById(rootView, id);
      if (tvShowHide == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new DialogLogTrackItemBinding((LinearLayout) rootView, ivChangeColor, ivGo,
          ivKilometer, ivNavigation, ivRemove, ivShowHide, llChangeColor, llGo, llKilometer,
          llNavigation, llRemove, llShowHide, tvChangeColor, tvGo, tvKilometer, tvNavigation,
          tvRemove, tvShowHide);
    }
    // The id still holds the failed lookup's value here, so the message shows its
    // package:type/entry name, for example ending in :id/llRemove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
