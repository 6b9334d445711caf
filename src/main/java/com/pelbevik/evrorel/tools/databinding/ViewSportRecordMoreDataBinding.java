/*
 * Binds the views of the sport record more-data layout into one object of typed, non-null fields,
 * so callers can fill them without repeated lookups. inflate adds the layout's content straight
 * into a caller-supplied parent and then binds that parent, so the root held here is the parent
 * container itself. bind looks up each child id in a fixed order and constructs the object only
 * when every one is found. The first id that cannot be found ends the lookup with a
 * NullPointerException naming that id's resource. The private constructor just stores the found
 * views, so bind is the only way to get an instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout;
import com.pelbevik.evrorel.tools.ui.views.CombinationTextView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.chartview.PieChartView;

public final class ViewSportRecordMoreDataBinding implements ViewBinding {
  /**
   * The view the children were found under; for objects made by inflate this is the caller's
   * parent, not a freshly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeConstraintLayout clBrief;

  @NonNull
  public final ConstraintLayout clClimbDown;

  @NonNull
  public final UserPictureView ivAvatar;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivWeather;

  /**
   * A container that bind only checks for existence; nothing is added to it here.
   */
  @NonNull
  public final LinearLayout llAddDatas;

  @NonNull
  public final PieChartView pcvUpDown;

  @NonNull
  public final RelativeLayout rlBrief;

  @NonNull
  public final RelativeLayout rlSportMoreDatas;

  @NonNull
  public final TextView tvClimbDown;

  @NonNull
  public final CombinationTextView tvClimbUpTotal;

  /**
   * tvData1 to tvData8 are looked up one by one, and each must exist in the layout or bind fails.
   */
  @NonNull
  public final CombinationTextView tvData1;

  @NonNull
  public final CombinationTextView tvData2;

  @NonNull
  public final CombinationTextView tvData3;

  @NonNull
  public final CombinationTextView tvData4;

  @NonNull
  public final CombinationTextView tvData5;

  @NonNull
  public final CombinationTextView tvData6;

  @NonNull
  public final CombinationTextView tvData7;

  @NonNull
  public final CombinationTextView tvData8;

  @NonNull
  public final CombinationTextView tvDeclineTotal;

  @NonNull
  public final TextView tvDistanceAll;

  @NonNull
  public final TextView tvFastOrHigh;

  @NonNull
  public final TextView tvFastOrHighValue;

  /**
   * Held as a plain View, so only View methods are available through this field without a cast.
   */
  @NonNull
  public final View tvGradientIndicator;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvSlowOrLow;

  @NonNull
  public final TextView tvSlowOrLowValue;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View vLine;

  /**
   * Private, so every instance comes from bind, which passes a non-null view for each argument.
   * Keep the argument order identical to the call in bind: many parameters share a type, so a swap
   * would still compile.
   */
  private ViewSportRecordMoreDataBinding(@NonNull View rootView,
      @NonNull ShapeConstraintLayout clBrief, @NonNull ConstraintLayout clClimbDown,
      @NonNull UserPictureView ivAvatar, @NonNull ImageView ivLogo, @NonNull ImageView ivWeather,
      @NonNull LinearLayout llAddDatas, @NonNull PieChartView pcvUpDown,
      @NonNull RelativeLayout rlBrief, @NonNull RelativeLayout rlSportMoreDatas,
      @NonNull TextView tvClimbDown, @NonNull CombinationTextView tvClimbUpTotal,
      @NonNull CombinationTextView tvData1, @NonNull CombinationTextView tvData2,
      @NonNull CombinationTextView tvData3, @NonNull CombinationTextView tvData4,
      @NonNull CombinationTextView tvData5, @NonNull CombinationTextView tvData6,
      @NonNull CombinationTextView tvData7, @NonNull CombinationTextView tvData8,
      @NonNull CombinationTextView tvDeclineTotal, @NonNull TextView tvDistanceAll,
      @NonNull TextView tvFastOrHigh, @NonNull TextView tvFastOrHighValue,
      @NonNull View tvGradientIndicator, @NonNull TextView tvHumidity, @NonNull TextView tvSlowOrLow,
      @NonNull TextView tvSlowOrLowValue, @NonNull TextView tvTemperature, @NonNull TextView tvTime,
      @NonNull TextView tvType, @NonNull TextView tvUserName, @NonNull View vLine) {
    // Assignments only; no view is checked or changed here, so the non-null guarantee rests on
    // bind.
    this.rootView = rootView;
    this.clBrief = clBrief;
    this.clClimbDown = clClimbDown;
    this.ivAvatar = ivAvatar;
    this.ivLogo = ivLogo;
    this.ivWeather = ivWeather;
    this.llAddDatas = llAddDatas;
    this.pcvUpDown = pcvUpDown;
    this.rlBrief = rlBrief;
    this.rlSportMoreDatas = rlSportMoreDatas;
    this.tvClimbDown = tvClimbDown;
    this.tvClimbUpTotal = tvClimbUpTotal;
    this.tvData1 = tvData1;
    this.tvData2 = tvData2;
    this.tvData3 = tvData3;
    this.tvData4 = tvData4;
    this.tvData5 = tvData5;
    this.tvData6 = tvData6;
    this.tvData7 = tvData7;
    this.tvData8 = tvData8;
    this.tvDeclineTotal = tvDeclineTotal;
    this.tvDistanceAll = tvDistanceAll;
    this.tvFastOrHigh = tvFastOrHigh;
    this.tvFastOrHighValue = tvFastOrHighValue;
    this.tvGradientIndicator = tvGradientIndicator;
    this.tvHumidity = tvHumidity;
    this.tvSlowOrLow = tvSlowOrLow;
    this.tvSlowOrLowValue = tvSlowOrLowValue;
    this.tvTemperature = tvTemperature;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvUserName = tvUserName;
    this.vLine = vLine;
  }

  /**
   * Returns the view given to bind; after inflate this is the parent passed there.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent because the layout's content is added directly into it. The
   * two-argument LayoutInflater.inflate attaches to a non-null parent, and its return value is
   * ignored because binding happens on the parent.
   */
  @NonNull
  public static ViewSportRecordMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a clear message, since the @NonNull annotation alone does not stop a null at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_sport_record_more_data, parent);
    // The whole parent is searched for the ids, so the returned object wraps the parent rather
    // than one inflated child.
    return bind(parent);
  }

  /**
   * Accepts any view whose descendants carry all the required ids, whether produced by inflate or
   * already on screen; no views are created.
   */
  @NonNull
  public static ViewSportRecordMoreDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Example: if tvHumidity is absent, every lookup before it succeeds, the block is left at its
    // check, and the thrown message names tvHumidity. Only the first missing id in this order is
    // reported.
    missingId: {
      // Each id is stored before its lookup so that, on a break, id still names the view that was
      // not found.
      id = R.id.clBrief;
      // The generic result is cast to the declared variable type at assignment, so a view of
      // another class under this id throws ClassCastException instead of taking this null branch.
      ShapeConstraintLayout clBrief = ViewBindings.findChildViewById(rootView, id);
      if (clBrief == null) {
        break missingId;
      }

      id = R.id.clClimbDown;
      ConstraintLayout clClimbDown = ViewBindings.findChildViewById(rootView, id);
      if (clClimbDown == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      UserPictureView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivWeather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.llAddDatas;
      LinearLayout llAddDatas = ViewBindings.findChildViewById(rootView, id);
      if (llAddDatas == null) {
        break missingId;
      }

      id = R.id.pcvUpDown;
      PieChartView pcvUpDown = ViewBindings.findChildViewById(rootView, id);
      if (pcvUpDown == null) {
        break missingId;
      }

      id = R.id.rlBrief;
      RelativeLayout rlBrief = ViewBindings.findChildViewById(rootView, id);
      if (rlBrief == null) {
        break missingId;
      }

      id = R.id.rlSportMoreDatas;
      RelativeLayout rlSportMoreDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlSportMoreDatas == null) {
        break missingId;
      }

      id = R.id.tvClimbDown;
      TextView tvClimbDown = ViewBindings.findChildViewById(rootView, id);
      if (tvClimbDown == null) {
        break missingId;
      }

      id = R.id.tvClimbUpTotal;
      CombinationTextView tvClimbUpTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvClimbUpTotal == null) {
        break missingId;
      }

      id = R.id.tvData1;
      CombinationTextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tvData2;
      CombinationTextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      id = R.id.tvData3;
      CombinationTextView tvData3 = ViewBindings.findChildViewById(rootView, id);
      if (tvData3 == null) {
        break missingId;
      }

      id = R.id.tvData4;
      CombinationTextView tvData4 = ViewBindings.findChildViewById(rootView, id);
      if (tvData4 == null) {
        break missingId;
      }

      id = R.id.tvData5;
      CombinationTextView tvData5 = ViewBindings.findChildViewById(rootView, id);
      if (tvData5 == null) {
        break missingId;
      }

      id = R.id.tvData6;
      CombinationTextView tvData6 = ViewBindings.findChildViewById(rootView, id);
      if (tvData6 == null) {
        break missingId;
      }

      id = R.id.tvData7;
      CombinationTextView tvData7 = ViewBindings.findChildViewById(rootView, id);
      if (tvData7 == null) {
        break missingId;
      }

      id = R.id.tvData8;
      CombinationTextView tvData8 = ViewBindings.findChildViewById(rootView, id);
      if (tvData8 == null) {
        break missingId;
      }

      id = R.id.tvDeclineTotal;
      CombinationTextView tvDeclineTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclineTotal == null) {
        break missingId;
      }

      id = R.id.tvDistanceAll;
      TextView tvDistanceAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceAll == null) {
        break missingId;
      }

      id = R.id.tvFastOrHigh;
      TextView tvFastOrHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvFastOrHigh == null) {
        break missingId;
      }

      id = R.id.tvFastOrHighValue;
      TextView tvFastOrHighValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFastOrHighValue == null) {
        break missingId;
      }

      id = R.id.tvGradientIndicator;
      View tvGradientIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientIndicator == null) {
        break missingId;
      }

      id = R.id.tvHumidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tvSlowOrLow;
      TextView tvSlowOrLow = ViewBindings.findChildViewById(rootView, id);
      if (tvSlowOrLow == null) {
        break missingId;
      }

      id = R.id.tvSlowOrLowValue;
      TextView tvSlowOrLowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSlowOrLowValue == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // This is the last lookup, so it is reported missing only after all earlier ids were found.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null, which is what lets every field be marked
      // @NonNull.
      return new ViewSportRecordMoreDataBinding(rootView, clBrief, clClimbDown, ivAvatar, ivLogo,
          ivWeather, llAddDatas, pcvUpDown, rlBrief, rlSportMoreDatas, tvClimbDown, tvClimbUpTotal,
          tvData1, tvData2, tvData3, tvData4, tvData5, tvData6, tvData7, tvData8, tvDeclineTotal,
          tvDistanceAll, tvFastOrHigh, tvFastOrHighValue, tvGradientIndicator, tvHumidity, tvSlowOrLow,
          tvSlowOrLowValue, tvTemperature, tvTime, tvType, tvUserName, vLine);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; this
    // line is reached only through a break.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
