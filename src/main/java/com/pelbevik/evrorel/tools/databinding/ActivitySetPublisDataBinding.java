/*
 * Holds typed references to the views of the activity_set_publis_data layout, whose root is a
 * LinearLayout. Callers either use one of the two inflate overloads, which both end in bind, or
 * pass an already inflated root straight to bind. bind looks up the fifteen child IDs in a fixed
 * order and builds the instance only when every one is found; otherwise it throws a
 * NullPointerException naming the first ID that was missing. The fields are final, so a binding
 * keeps pointing at the view tree it was created from and never re-resolves views.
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
import com.pelbevik.evrorel.tools.ui.widget.LimitByLengthEditText;

public final class ActivitySetPublisDataBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's LimitByLengthEditText, so the view with this ID in the layout must be that
   * class or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LimitByLengthEditText etName;

  @NonNull
  public final ImageView ivChoice;

  @NonNull
  public final ImageView ivTakeEffectTime;

  @NonNull
  public final LinearLayout llChoiceName;

  @NonNull
  public final RelativeLayout lyChoice;

  @NonNull
  public final RelativeLayout rlTakeEffectTime;

  @NonNull
  public final TextView tvChoiceTitle;

  @NonNull
  public final TextView tvDangerPoint;

  @NonNull
  public final TextView tvDownPoint;

  @NonNull
  public final TextView tvMarshalPoint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRestPoint;

  @NonNull
  public final TextView tvTakeEffectTime;

  @NonNull
  public final TextView tvTakeEffectTimeData;

  @NonNull
  public final TextView tvTakeEffectTimeTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself stores the references without further checks.
   */
  private ActivitySetPublisDataBinding(@NonNull LinearLayout rootView,
      @NonNull LimitByLengthEditText etName, @NonNull ImageView ivChoice,
      @NonNull ImageView ivTakeEffectTime, @NonNull LinearLayout llChoiceName,
      @NonNull RelativeLayout lyChoice, @NonNull RelativeLayout rlTakeEffectTime,
      @NonNull TextView tvChoiceTitle, @NonNull TextView tvDangerPoint, @NonNull TextView tvDownPoint,
      @NonNull TextView tvMarshalPoint, @NonNull TextView tvName, @NonNull TextView tvRestPoint,
      @NonNull TextView tvTakeEffectTime, @NonNull TextView tvTakeEffectTimeData,
      @NonNull TextView tvTakeEffectTimeTitle) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivChoice = ivChoice;
    this.ivTakeEffectTime = ivTakeEffectTime;
    this.llChoiceName = llChoiceName;
    this.lyChoice = lyChoice;
    this.rlTakeEffectTime = rlTakeEffectTime;
    this.tvChoiceTitle = tvChoiceTitle;
    this.tvDangerPoint = tvDangerPoint;
    this.tvDownPoint = tvDownPoint;
    this.tvMarshalPoint = tvMarshalPoint;
    this.tvName = tvName;
    this.tvRestPoint = tvRestPoint;
    this.tvTakeEffectTime = tvTakeEffectTime;
    this.tvTakeEffectTimeData = tvTakeEffectTimeData;
    this.tvTakeEffectTimeTitle = tvTakeEffectTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPublisDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPublisDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: passing parent still lets the
    // inflater build layout params for the root, while the view returned stays the layout's own
    // root. With true, inflate would return parent instead, and the LinearLayout cast in bind
    // would then fail.
    View root = inflater.inflate(R.layout.activity_set_publis_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPublisDataBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break it still names the view that
    // was not found.
    int id;
    // Labeled block used as a forward jump: any null lookup breaks out to the error path below,
    // and reaching the return means every lookup succeeded. Lookups run in field order, so if
    // several views are missing, only the first one in that order is reported.
    missingId: {
      id = R.id.etName;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view has the ID; the cast to the field type happens implicitly on assignment.
      LimitByLengthEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivChoice;
      ImageView ivChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivChoice == null) {
        break missingId;
      }

      id = R.id.ivTakeEffectTime;
      ImageView ivTakeEffectTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeEffectTime == null) {
        break missingId;
      }

      id = R.id.llChoiceName;
      LinearLayout llChoiceName = ViewBindings.findChildViewById(rootView, id);
      if (llChoiceName == null) {
        break missingId;
      }

      id = R.id.lyChoice;
      RelativeLayout lyChoice = ViewBindings.findChildViewById(rootView, id);
      if (lyChoice == null) {
        break missingId;
      }

      id = R.id.rlTakeEffectTime;
      RelativeLayout rlTakeEffectTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTakeEffectTime == null) {
        break missingId;
      }

      id = R.id.tvChoiceTitle;
      TextView tvChoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceTitle == null) {
        break missingId;
      }

      id = R.id.tvDangerPoint;
      TextView tvDangerPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDangerPoint == null) {
        break missingId;
      }

      id = R.id.tvDownPoint;
      TextView tvDownPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDownPoint == null) {
        break missingId;
      }

      id = R.id.tvMarshalPoint;
      TextView tvMarshalPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMarshalPoint == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRestPoint;
      TextView tvRestPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRestPoint == null) {
        break missingId;
      }

      id = R.id.tvTakeEffectTime;
      TextView tvTakeEffectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeEffectTime == null) {
        break missingId;
      }

      id = R.id.tvTakeEffectTimeData;
      TextView tvTakeEffectTimeData = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeEffectTimeData == null) {
        break missingId;
      }

      id = R.id.tvTakeEffectTimeTitle;
      TextView tvTakeEffectTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeEffectTimeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all fifteen lookups have passed.
      return new ActivitySetPublisDataBinding((LinearLayout) rootView, etName, ivChoice,
          ivTakeEffectTime, llChoiceName, lyChoice, rlTakeEffectTime, tvChoiceTitle, tvDangerPoint,
          tvDownPoint, tvMarshalPoint, tvName, tvRestPoint, tvTakeEffectTime, tvTakeEffectTimeData,
          tvTakeEffectTimeTitle);
    }
    // Turns the numeric ID into its resource name so the message says which view is missing, e.g.
    // "com.pelbevik.evrorel.tools:id/etName".
    String missingId = rootView.getResources().getResourceName(id);
    // If only tvRestPoint is absent, the eleven lookups before it succeed and the message names
    // tvRestPoint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
