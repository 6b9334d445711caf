/*
 * Binds the layout_match_detail_record_item layout, whose LinearLayout root holds an ImageView and
 * five TextViews, to typed fields. inflate creates the tree, attaches it on request and passes the
 * root to bind. bind looks up each child by id in declaration order and returns a complete
 * binding, or throws a NullPointerException naming the first id it could not find.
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

public final class LayoutMatchDetailRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final TextView tvConsumeTime;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvNotUpload;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvUnit;

  private LayoutMatchDetailRecordItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRecord, @NonNull TextView tvConsumeTime, @NonNull TextView tvMileage,
      @NonNull TextView tvNotUpload, @NonNull TextView tvPeriod, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.ivRecord = ivRecord;
    this.tvConsumeTime = tvConsumeTime;
    this.tvMileage = tvMileage;
    this.tvNotUpload = tvNotUpload;
    this.tvPeriod = tvPeriod;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMatchDetailRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so root layout_ attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMatchDetailRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand so that bind receives the inflated root. attachToParent true
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_match_detail_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMatchDetailRecordItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw after this block; the return inside is reached only
    // when all six children exist.
    missingId: {
      id = R.id.ivRecord;
      // A view found under this id but not assignable to ImageView throws ClassCastException here.
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.tvConsumeTime;
      TextView tvConsumeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumeTime == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvNotUpload;
      TextView tvNotUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvNotUpload == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutMatchDetailRecordItemBinding((LinearLayout) rootView, ivRecord,
          tvConsumeTime, tvMileage, tvNotUpload, tvPeriod, tvUnit);
    }
    // id is the one whose lookup failed. For example, a missing tvPeriod, after tvNotUpload was
    // found, yields the resource name of R.id.tvPeriod.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
