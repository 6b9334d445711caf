/*
 * Binds the watermark template-one layout to typed references for its two nested RelativeLayouts
 * and four TextViews, so callers do not look them up by ID themselves. A caller can inflate the
 * layout through either inflate overload, which ends in bind, or pass an already inflated root
 * straight to bind. bind resolves each required ID in turn and builds the immutable holder only
 * when all six are found. If one is absent, it throws a NullPointerException that names the first
 * missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewCameraWatermarkTemplateOneBinding implements ViewBinding {
  /**
   * Same view object that bind received, cast to RelativeLayout; getRoot hands it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTemplateOne;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TextView tvAdderss;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  private ViewCameraWatermarkTemplateOneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTemplateOne, @NonNull RelativeLayout rlTime,
      @NonNull TextView tvAdderss, @NonNull TextView tvDate, @NonNull TextView tvTime,
      @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.rlTemplateOne = rlTemplateOne;
    this.rlTime = rlTime;
    this.tvAdderss = tvAdderss;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraWatermarkTemplateOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraWatermarkTemplateOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // while the adding happens in the next step; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_camera_watermark_template_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraWatermarkTemplateOneBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it holds the ID that was not found; for
    // example, if rlTemplateOne is present and rlTime is absent, the exception names rlTime.
    missingId: {
      id = R.id.rlTemplateOne;
      RelativeLayout rlTemplateOne = ViewBindings.findChildViewById(rootView, id);
      if (rlTemplateOne == null) {
        break missingId;
      }

      id = R.id.rlTime;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.tvAdderss;
      TextView tvAdderss = ViewBindings.findChildViewById(rootView, id);
      if (tvAdderss == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewCameraWatermarkTemplateOneBinding((RelativeLayout) rootView, rlTemplateOne,
          rlTime, tvAdderss, tvDate, tvTime, tvWeek);
    }
    // getResourceName gives the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/tvDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
