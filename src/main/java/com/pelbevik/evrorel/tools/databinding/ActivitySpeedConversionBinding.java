package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import androidx.recyclerview.widget.RecyclerView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

/**
 * Binds activity_speed_conversion: a LinearLayout root with the pace calculator's inputs, results
 * and buttons.
 */
public final class ActivitySpeedConversionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ShapeButton btnSelectMileage;

  @NonNull
  public final EditText etMinutes;

  @NonNull
  public final EditText etMinutes1;

  @NonNull
  public final EditText etSeconds;

  @NonNull
  public final EditText etSeconds1;

  @NonNull
  public final EditText etSportMileage;

  @NonNull
  public final AppCompatEditText etTime;

  @NonNull
  public final ImageView ivResettingMatchSpeed;

  @NonNull
  public final ImageView ivResettingMileage;

  @NonNull
  public final ImageView ivResettingTime;

  @NonNull
  public final LinearLayout llMarathon;

  @NonNull
  public final RelativeLayout rlSeeData;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final ShapeButton sbCompute;

  @NonNull
  public final ShapeButton sbReset;

  @NonNull
  public final ShapeButton sbSavePic;

  @NonNull
  public final ShapeButton sbSharePic;

  @NonNull
  public final TableLayout tableLayoutTitle;

  @NonNull
  public final TextView tvFirstHalfMarathon;

  @NonNull
  public final TextView tvFirstMarathon;

  @NonNull
  public final TextView tvMatchSpeed;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvTime;

  private ActivitySpeedConversionBinding(@NonNull LinearLayout rootLayout,
      @NonNull ShapeButton btnSelectMileage,
      @NonNull EditText etMinutes,
      @NonNull EditText etMinutes1,
      @NonNull EditText etSeconds,
      @NonNull EditText etSeconds1,
      @NonNull EditText etSportMileage,
      @NonNull AppCompatEditText etTime,
      @NonNull ImageView ivResettingMatchSpeed,
      @NonNull ImageView ivResettingMileage,
      @NonNull ImageView ivResettingTime,
      @NonNull LinearLayout llMarathon,
      @NonNull RelativeLayout rlSeeData,
      @NonNull RecyclerView rvDataList,
      @NonNull ShapeButton sbCompute,
      @NonNull ShapeButton sbReset,
      @NonNull ShapeButton sbSavePic,
      @NonNull ShapeButton sbSharePic,
      @NonNull TableLayout tableLayoutTitle,
      @NonNull TextView tvFirstHalfMarathon,
      @NonNull TextView tvFirstMarathon,
      @NonNull TextView tvMatchSpeed,
      @NonNull TextView tvMileage,
      @NonNull TextView tvTime) {
    this.rootLayout = rootLayout;
    this.btnSelectMileage = btnSelectMileage;
    this.etMinutes = etMinutes;
    this.etMinutes1 = etMinutes1;
    this.etSeconds = etSeconds;
    this.etSeconds1 = etSeconds1;
    this.etSportMileage = etSportMileage;
    this.etTime = etTime;
    this.ivResettingMatchSpeed = ivResettingMatchSpeed;
    this.ivResettingMileage = ivResettingMileage;
    this.ivResettingTime = ivResettingTime;
    this.llMarathon = llMarathon;
    this.rlSeeData = rlSeeData;
    this.rvDataList = rvDataList;
    this.sbCompute = sbCompute;
    this.sbReset = sbReset;
    this.sbSavePic = sbSavePic;
    this.sbSharePic = sbSharePic;
    this.tableLayoutTitle = tableLayoutTitle;
    this.tvFirstHalfMarathon = tvFirstHalfMarathon;
    this.tvFirstMarathon = tvFirstMarathon;
    this.tvMatchSpeed = tvMatchSpeed;
    this.tvMileage = tvMileage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySpeedConversionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_speed_conversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedConversionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btnSelectMileage;
      ShapeButton btnSelectMileage = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectMileage == null) {
        break missingId;
      }

      id = R.id.etMinutes;
      EditText etMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etMinutes == null) {
        break missingId;
      }

      id = R.id.etMinutes1;
      EditText etMinutes1 = ViewBindings.findChildViewById(rootView, id);
      if (etMinutes1 == null) {
        break missingId;
      }

      id = R.id.etSeconds;
      EditText etSeconds = ViewBindings.findChildViewById(rootView, id);
      if (etSeconds == null) {
        break missingId;
      }

      id = R.id.etSeconds1;
      EditText etSeconds1 = ViewBindings.findChildViewById(rootView, id);
      if (etSeconds1 == null) {
        break missingId;
      }

      id = R.id.etSportMileage;
      EditText etSportMileage = ViewBindings.findChildViewById(rootView, id);
      if (etSportMileage == null) {
        break missingId;
      }

      id = R.id.etTime;
      AppCompatEditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.ivResettingMatchSpeed;
      ImageView ivResettingMatchSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivResettingMatchSpeed == null) {
        break missingId;
      }

      id = R.id.ivResettingMileage;
      ImageView ivResettingMileage = ViewBindings.findChildViewById(rootView, id);
      if (ivResettingMileage == null) {
        break missingId;
      }

      id = R.id.ivResettingTime;
      ImageView ivResettingTime = ViewBindings.findChildViewById(rootView, id);
      if (ivResettingTime == null) {
        break missingId;
      }

      id = R.id.llMarathon;
      LinearLayout llMarathon = ViewBindings.findChildViewById(rootView, id);
      if (llMarathon == null) {
        break missingId;
      }

      id = R.id.rlSeeData;
      RelativeLayout rlSeeData = ViewBindings.findChildViewById(rootView, id);
      if (rlSeeData == null) {
        break missingId;
      }

      id = R.id.rvDataList;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.sbCompute;
      ShapeButton sbCompute = ViewBindings.findChildViewById(rootView, id);
      if (sbCompute == null) {
        break missingId;
      }

      id = R.id.sbReset;
      ShapeButton sbReset = ViewBindings.findChildViewById(rootView, id);
      if (sbReset == null) {
        break missingId;
      }

      id = R.id.sbSavePic;
      ShapeButton sbSavePic = ViewBindings.findChildViewById(rootView, id);
      if (sbSavePic == null) {
        break missingId;
      }

      id = R.id.sbSharePic;
      ShapeButton sbSharePic = ViewBindings.findChildViewById(rootView, id);
      if (sbSharePic == null) {
        break missingId;
      }

      id = R.id.tableLayoutTitle;
      TableLayout tableLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutTitle == null) {
        break missingId;
      }

      id = R.id.tvFirstHalfMarathon;
      TextView tvFirstHalfMarathon = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstHalfMarathon == null) {
        break missingId;
      }

      id = R.id.tvFirstMarathon;
      TextView tvFirstMarathon = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMarathon == null) {
        break missingId;
      }

      id = R.id.tvMatchSpeed;
      TextView tvMatchSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchSpeed == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivitySpeedConversionBinding((LinearLayout) rootView, btnSelectMileage, etMinutes, etMinutes1, etSeconds, etSeconds1, etSportMileage, etTime, ivResettingMatchSpeed, ivResettingMileage, ivResettingTime, llMarathon, rlSeeData, rvDataList, sbCompute, sbReset, sbSavePic, sbSharePic, tableLayoutTitle, tvFirstHalfMarathon, tvFirstMarathon, tvMatchSpeed, tvMileage, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
