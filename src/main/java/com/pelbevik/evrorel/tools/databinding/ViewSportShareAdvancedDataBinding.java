/*
 * Binds the view tree of the view_sport_share_advanced_data layout to typed, final fields, so
 * callers can reach each child without calling findViewById themselves. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an existing root
 * view straight to bind. bind looks up each required child by id in a fixed sequence. It stops at
 * the first absent one and throws with that id's resource name; otherwise it hands every found
 * view to the private constructor. The resulting object holds no state beyond these view
 * references, and getRoot returns the RelativeLayout they were found under.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.chartview.SportChartView;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the root RelativeLayout. The
 * constructor is private, so instances come only from bind, and every field has passed a null
 * check before the object exists. The references are fixed once built: if code later removes or
 * replaces a child in the tree, the matching field still points at the old view object.
 */
public final class ViewSportShareAdvancedDataBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. It is the same object passed
   * to bind, cast to RelativeLayout there, so a root of any other type fails before this field is
   * ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The UserPictureView children numbered 1 to 5 start here. Each is found by the id spelled like
   * the field, and bind throws rather than leave one unset, so callers can use them without a null
   * check.
   */
  @NonNull
  public final UserPictureView civUserPic1;

  @NonNull
  public final UserPictureView civUserPic2;

  @NonNull
  public final UserPictureView civUserPic3;

  @NonNull
  public final UserPictureView civUserPic4;

  @NonNull
  public final UserPictureView civUserPic5;

  /**
   * ImageView children start here and run through ivWeather5. Their declared type is ImageView. If
   * the layout gives one of these ids to a view of an unrelated class, the assignment in bind
   * fails with a ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final ImageView ivAdvanced;

  @NonNull
  public final ImageView ivAdvanced2;

  @NonNull
  public final ImageView ivAltitude;

  @NonNull
  public final ImageView ivAltitude2;

  @NonNull
  public final ImageView ivAltitude5;

  @NonNull
  public final ImageView ivCadence;

  /**
   * ivData and ivData1 to ivData4 are separate fields tied to separate ids. ivData has no suffix
   * and is not an alias for ivData1, so code that means one of them must name that one exactly.
   */
  @NonNull
  public final ImageView ivData;

  @NonNull
  public final ImageView ivData1;

  @NonNull
  public final ImageView ivData2;

  @NonNull
  public final ImageView ivData3;

  @NonNull
  public final ImageView ivData4;

  @NonNull
  public final ImageView ivHeartRate;

  @NonNull
  public final ImageView ivHeartRate5;

  /**
   * ivLogo1 to ivLogo5 are five independent references, not an array. Code that handles them as a
   * set has to list each field by name, because the binding offers no index-based access.
   */
  @NonNull
  public final ImageView ivLogo1;

  @NonNull
  public final ImageView ivLogo2;

  @NonNull
  public final ImageView ivLogo3;

  @NonNull
  public final ImageView ivLogo4;

  @NonNull
  public final ImageView ivLogo5;

  @NonNull
  public final ImageView ivPaceSpeed;

  @NonNull
  public final ImageView ivPaceSpeed5;

  @NonNull
  public final ImageView ivStride;

  /**
   * Bound like its neighbours by the id of the same name. The binding sets no image on it, so
   * whatever the layout declares stays in place until a caller changes it.
   */
  @NonNull
  public final ImageView ivTrackPreview;

  /**
   * ivWeather1 to ivWeather5 follow the same numbered pattern as the logo views. Each must exist
   * in the layout for bind to succeed, whether or not a caller ever uses it.
   */
  @NonNull
  public final ImageView ivWeather1;

  @NonNull
  public final ImageView ivWeather2;

  @NonNull
  public final ImageView ivWeather3;

  @NonNull
  public final ImageView ivWeather4;

  @NonNull
  public final ImageView ivWeather5;

  /**
   * SportChartView children begin here and end with lcvStride. This class only stores them and
   * configures none of them, so any chart setup is left to the code that receives the binding.
   */
  @NonNull
  public final SportChartView lcvAltitude;

  @NonNull
  public final SportChartView lcvAltitude2;

  @NonNull
  public final SportChartView lcvAltitude5;

  @NonNull
  public final SportChartView lcvCadence;

  @NonNull
  public final SportChartView lcvHeartRate;

  @NonNull
  public final SportChartView lcvHeartRate5;

  @NonNull
  public final SportChartView lcvPaceSpeed;

  @NonNull
  public final SportChartView lcvPaceSpeed5;

  @NonNull
  public final SportChartView lcvSpeed;

  @NonNull
  public final SportChartView lcvSpeed5;

  @NonNull
  public final SportChartView lcvStride;

  /**
   * RelativeLayout children other than the root start here. How they nest inside one another does
   * not matter to bind, which searches the whole tree under the root for each id on its own.
   */
  @NonNull
  public final RelativeLayout rlData20;

  @NonNull
  public final RelativeLayout rlData31;

  @NonNull
  public final RelativeLayout rlData32;

  @NonNull
  public final RelativeLayout rlData33;

  @NonNull
  public final RelativeLayout rlData34;

  @NonNull
  public final RelativeLayout rlData40;

  @NonNull
  public final RelativeLayout rlData51;

  @NonNull
  public final RelativeLayout rlData52;

  @NonNull
  public final RelativeLayout rlData53;

  @NonNull
  public final RelativeLayout rlData54;

  @NonNull
  public final RelativeLayout rlData55;

  @NonNull
  public final RelativeLayout rlData56;

  /**
   * rlName4 is the only container named after a single number. bind requires it like the rest, so
   * a layout without this id cannot be bound.
   */
  @NonNull
  public final RelativeLayout rlName4;

  /**
   * rlSportShareData1 to rlSportShareData5 must all be present in the layout. A caller that hides
   * some of them still needs them in the tree, because bind checks every id regardless of
   * visibility.
   */
  @NonNull
  public final RelativeLayout rlSportShareData1;

  @NonNull
  public final RelativeLayout rlSportShareData2;

  @NonNull
  public final RelativeLayout rlSportShareData3;

  @NonNull
  public final RelativeLayout rlSportShareData4;

  @NonNull
  public final RelativeLayout rlSportShareData5;

  /**
   * The two ShapeButton children are stored exactly as found. This class registers no click
   * listeners, so wiring them up is the caller's job.
   */
  @NonNull
  public final ShapeButton sbChangeOne;

  @NonNull
  public final ShapeButton sbSaveToPhone;

  /**
   * TextView children start here and run through tvWeather5; they are the largest group of fields
   * by declared type. As with the other types, a view carrying one of these ids whose class is not
   * assignable to TextView breaks bind with a ClassCastException.
   */
  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAltitude2;

  @NonNull
  public final TextView tvAltitude5;

  @NonNull
  public final TextView tvAvgCadence;

  @NonNull
  public final TextView tvAvgHeartRate;

  @NonNull
  public final TextView tvAvgStride;

  @NonNull
  public final TextView tvCadence;

  /**
   * Each field is filled from the id spelled the same way. Renaming an id in the layout therefore
   * means changing both the lookup in bind and, by convention, this field, or the lookup stops
   * compiling.
   */
  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvData1;

  @NonNull
  public final TextView tvData2;

  /**
   * tvData21, tvData22 and tvData23 are distinct from tvData2. Two-digit suffixes name their own
   * ids here, not positions inside tvData2.
   */
  @NonNull
  public final TextView tvData21;

  @NonNull
  public final TextView tvData22;

  @NonNull
  public final TextView tvData23;

  @NonNull
  public final TextView tvData3;

  @NonNull
  public final TextView tvData31;

  @NonNull
  public final TextView tvData32;

  @NonNull
  public final TextView tvData33;

  @NonNull
  public final TextView tvData34;

  @NonNull
  public final TextView tvData4;

  @NonNull
  public final TextView tvData41;

  @NonNull
  public final TextView tvData42;

  @NonNull
  public final TextView tvData43;

  @NonNull
  public final TextView tvData51;

  @NonNull
  public final TextView tvData52;

  @NonNull
  public final TextView tvData53;

  @NonNull
  public final TextView tvData54;

  @NonNull
  public final TextView tvData55;

  @NonNull
  public final TextView tvData56;

  /**
   * The tvDataUnit fields mirror the tvData fields suffix for suffix, from the bare name through
   * tvDataUnit56. The two sets are matched only by name, and the binding never pairs them itself.
   */
  @NonNull
  public final TextView tvDataUnit;

  @NonNull
  public final TextView tvDataUnit1;

  @NonNull
  public final TextView tvDataUnit2;

  @NonNull
  public final TextView tvDataUnit21;

  @NonNull
  public final TextView tvDataUnit22;

  @NonNull
  public final TextView tvDataUnit23;

  @NonNull
  public final TextView tvDataUnit3;

  @NonNull
  public final TextView tvDataUnit31;

  @NonNull
  public final TextView tvDataUnit32;

  @NonNull
  public final TextView tvDataUnit33;

  @NonNull
  public final TextView tvDataUnit34;

  @NonNull
  public final TextView tvDataUnit4;

  @NonNull
  public final TextView tvDataUnit41;

  @NonNull
  public final TextView tvDataUnit42;

  @NonNull
  public final TextView tvDataUnit43;

  @NonNull
  public final TextView tvDataUnit51;

  @NonNull
  public final TextView tvDataUnit52;

  @NonNull
  public final TextView tvDataUnit53;

  @NonNull
  public final TextView tvDataUnit54;

  @NonNull
  public final TextView tvDataUnit55;

  @NonNull
  public final TextView tvDataUnit56;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvHeartRate5;

  /**
   * tvHumidity1 to tvHumidity5 are independent references. Setting text on one has no effect on
   * the others, and nothing in this class copies values between them.
   */
  @NonNull
  public final TextView tvHumidity1;

  @NonNull
  public final TextView tvHumidity2;

  @NonNull
  public final TextView tvHumidity3;

  @NonNull
  public final TextView tvHumidity4;

  @NonNull
  public final TextView tvHumidity5;

  /**
   * tvMaxHeartRate and tvMaxHeartRate5 are two different ids. Because the suffix 5 marks a
   * separate view, updating only the unsuffixed field leaves the other showing whatever it held
   * before.
   */
  @NonNull
  public final TextView tvMaxHeartRate;

  @NonNull
  public final TextView tvMaxHeartRate5;

  @NonNull
  public final TextView tvMaxPaceSpeed;

  @NonNull
  public final TextView tvMaxPaceSpeed5;

  /**
   * tvName1 to tvName5 are plain references. The binding writes no text into them, so their
   * content starts as whatever the layout declares.
   */
  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvName4;

  @NonNull
  public final TextView tvName5;

  @NonNull
  public final TextView tvPaceSpeed;

  @NonNull
  public final TextView tvPaceSpeed5;

  @NonNull
  public final TextView tvStride;

  /**
   * tvTemperature1 to tvTemperature5 repeat the numbered pattern. Like every other field, each is
   * checked in bind and is non-null once a binding exists.
   */
  @NonNull
  public final TextView tvTemperature1;

  @NonNull
  public final TextView tvTemperature2;

  @NonNull
  public final TextView tvTemperature3;

  @NonNull
  public final TextView tvTemperature4;

  @NonNull
  public final TextView tvTemperature5;

  @NonNull
  public final TextView tvTotalUp;

  @NonNull
  public final TextView tvTotalUp2;

  @NonNull
  public final TextView tvTotalUp5;

  /**
   * tvType1 to tvType5 and the tvTypeAndTime fields below are separate ids. Sharing a suffix does
   * not link a tvType field to the tvTypeAndTime field of the same number.
   */
  @NonNull
  public final TextView tvType1;

  @NonNull
  public final TextView tvType2;

  @NonNull
  public final TextView tvType3;

  @NonNull
  public final TextView tvType4;

  @NonNull
  public final TextView tvType5;

  @NonNull
  public final TextView tvTypeAndTime1;

  @NonNull
  public final TextView tvTypeAndTime2;

  @NonNull
  public final TextView tvTypeAndTime3;

  @NonNull
  public final TextView tvTypeAndTime4;

  @NonNull
  public final TextView tvTypeAndTime5;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView tvWeather1;

  @NonNull
  public final TextView tvWeather2;

  @NonNull
  public final TextView tvWeather3;

  @NonNull
  public final TextView tvWeather4;

  @NonNull
  public final TextView tvWeather5;

  /**
   * ShapeTextView children close the field list. They are checked last in bind, so a layout
   * missing one of them fails only after every earlier id has been found.
   */
  @NonNull
  public final ShapeTextView vAltitude;

  @NonNull
  public final ShapeTextView vAltitude2;

  @NonNull
  public final ShapeTextView vAltitude5;

  @NonNull
  public final ShapeTextView vCadence;

  @NonNull
  public final ShapeTextView vHeartRate;

  @NonNull
  public final ShapeTextView vHeartRate5;

  @NonNull
  public final ShapeTextView vPaceSpeed;

  @NonNull
  public final ShapeTextView vPaceSpeed5;

  @NonNull
  public final ShapeTextView vStride;

  /**
   * Stores each found view in the field of the same name. It is private and performs no checks of
   * its own; the null checks live entirely in bind, its only caller. Adding a view to the binding
   * means adding a field, a parameter, an assignment and a lookup in bind, all kept in step.
   * Arguments are passed by position, so two views of the same type given in the wrong order would
   * be swapped silently, with no error.
   */
  private ViewSportShareAdvancedDataBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView civUserPic1, @NonNull UserPictureView civUserPic2,
      @NonNull UserPictureView civUserPic3, @NonNull UserPictureView civUserPic4,
      @NonNull UserPictureView civUserPic5, @NonNull ImageView ivAdvanced,
      @NonNull ImageView ivAdvanced2, @NonNull ImageView ivAltitude, @NonNull ImageView ivAltitude2,
      @NonNull ImageView ivAltitude5, @NonNull ImageView ivCadence, @NonNull ImageView ivData,
      @NonNull ImageView ivData1, @NonNull ImageView ivData2, @NonNull ImageView ivData3,
      @NonNull ImageView ivData4, @NonNull ImageView ivHeartRate, @NonNull ImageView ivHeartRate5,
      @NonNull ImageView ivLogo1, @NonNull ImageView ivLogo2, @NonNull ImageView ivLogo3,
      @NonNull ImageView ivLogo4, @NonNull ImageView ivLogo5, @NonNull ImageView ivPaceSpeed,
      @NonNull ImageView ivPaceSpeed5, @NonNull ImageView ivStride,
      @NonNull ImageView ivTrackPreview, @NonNull ImageView ivWeather1,
      @NonNull ImageView ivWeather2, @NonNull ImageView ivWeather3, @NonNull ImageView ivWeather4,
      @NonNull ImageView ivWeather5, @NonNull SportChartView lcvAltitude,
      @NonNull SportChartView lcvAltitude2, @NonNull SportChartView lcvAltitude5,
      @NonNull SportChartView lcvCadence, @NonNull SportChartView lcvHeartRate,
      @NonNull SportChartView lcvHeartRate5, @NonNull SportChartView lcvPaceSpeed,
      @NonNull SportChartView lcvPaceSpeed5, @NonNull SportChartView lcvSpeed,
      @NonNull SportChartView lcvSpeed5, @NonNull SportChartView lcvStride,
      @NonNull RelativeLayout rlData20, @NonNull RelativeLayout rlData31,
      @NonNull RelativeLayout rlData32, @NonNull RelativeLayout rlData33,
      @NonNull RelativeLayout rlData34, @NonNull RelativeLayout rlData40,
      @NonNull RelativeLayout rlData51, @NonNull RelativeLayout rlData52,
      @NonNull RelativeLayout rlData53, @NonNull RelativeLayout rlData54,
      @NonNull RelativeLayout rlData55, @NonNull RelativeLayout rlData56,
      @NonNull RelativeLayout rlName4, @NonNull RelativeLayout rlSportShareData1,
      @NonNull RelativeLayout rlSportShareData2, @NonNull RelativeLayout rlSportShareData3,
      @NonNull RelativeLayout rlSportShareData4, @NonNull RelativeLayout rlSportShareData5,
      @NonNull ShapeButton sbChangeOne, @NonNull ShapeButton sbSaveToPhone,
      @NonNull TextView tvAltitude, @NonNull TextView tvAltitude2, @NonNull TextView tvAltitude5,
      @NonNull TextView tvAvgCadence, @NonNull TextView tvAvgHeartRate,
      @NonNull TextView tvAvgStride, @NonNull TextView tvCadence, @NonNull TextView tvData,
      @NonNull TextView tvData1, @NonNull TextView tvData2, @NonNull TextView tvData21,
      @NonNull TextView tvData22, @NonNull TextView tvData23, @NonNull TextView tvData3,
      @NonNull TextView tvData31, @NonNull TextView tvData32, @NonNull TextView tvData33,
      @NonNull TextView tvData34, @NonNull TextView tvData4, @NonNull TextView tvData41,
      @NonNull TextView tvData42, @NonNull TextView tvData43, @NonNull TextView tvData51,
      @NonNull TextView tvData52, @NonNull TextView tvData53, @NonNull TextView tvData54,
      @NonNull TextView tvData55, @NonNull TextView tvData56, @NonNull TextView tvDataUnit,
      @NonNull TextView tvDataUnit1, @NonNull TextView tvDataUnit2,
      @NonNull TextView tvDataUnit21, @NonNull TextView tvDataUnit22,
      @NonNull TextView tvDataUnit23, @NonNull TextView tvDataUnit3, @NonNull TextView tvDataUnit31,
      @NonNull TextView tvDataUnit32, @NonNull TextView tvDataUnit33,
      @NonNull TextView tvDataUnit34, @NonNull TextView tvDataUnit4, @NonNull TextView tvDataUnit41,
      @NonNull TextView tvDataUnit42, @NonNull TextView tvDataUnit43, @NonNull TextView tvDataUnit51,
      @NonNull TextView tvDataUnit52, @NonNull TextView tvDataUnit53, @NonNull TextView tvDataUnit54,
      @NonNull TextView tvDataUnit55, @NonNull TextView tvDataUnit56, @NonNull TextView tvDevice,
      @NonNull TextView tvHeartRate, @NonNull TextView tvHeartRate5, @NonNull TextView tvHumidity1,
      @NonNull TextView tvHumidity2, @NonNull TextView tvHumidity3, @NonNull TextView tvHumidity4,
      @NonNull TextView tvHumidity5, @NonNull TextView tvMaxHeartRate,
      @NonNull TextView tvMaxHeartRate5, @NonNull TextView tvMaxPaceSpeed,
      @NonNull TextView tvMaxPaceSpeed5, @NonNull TextView tvName1, @NonNull TextView tvName2,
      @NonNull TextView tvName3, @NonNull TextView tvName4, @NonNull TextView tvName5,
      @NonNull TextView tvPaceSpeed, @NonNull TextView tvPaceSpeed5, @NonNull TextView tvStride,
      @NonNull TextView tvTemperature1, @NonNull TextView tvTemperature2,
      @NonNull TextView tvTemperature3, @NonNull TextView tvTemperature4,
      @NonNull TextView tvTemperature5, @NonNull TextView tvTotalUp, @NonNull TextView tvTotalUp2,
      @NonNull TextView tvTotalUp5, @NonNull TextView tvType1, @NonNull TextView tvType2,
      @NonNull TextView tvType3, @NonNull TextView tvType4, @NonNull TextView tvType5,
      @NonNull TextView tvTypeAndTime1, @NonNull TextView tvTypeAndTime2,
      @NonNull TextView tvTypeAndTime3, @NonNull TextView tvTypeAndTime4,
      @NonNull TextView tvTypeAndTime5, @NonNull TextView tvUnlock, @NonNull TextView tvWeather1,
      @NonNull TextView tvWeather2, @NonNull TextView tvWeather3, @NonNull TextView tvWeather4,
      @NonNull TextView tvWeather5, @NonNull ShapeTextView vAltitude,
      @NonNull ShapeTextView vAltitude2, @NonNull ShapeTextView vAltitude5,
      @NonNull ShapeTextView vCadence, @NonNull ShapeTextView vHeartRate,
      @NonNull ShapeTextView vHeartRate5, @NonNull ShapeTextView vPaceSpeed,
      @NonNull ShapeTextView vPaceSpeed5, @NonNull ShapeTextView vStride) {
    // The assignments copy the parameters one for one. Their order has no effect, since none of
    // them reads another field.
    this.rootView = rootView;
    this.civUserPic1 = civUserPic1;
    this.civUserPic2 = civUserPic2;
    this.civUserPic3 = civUserPic3;
    this.civUserPic4 = civUserPic4;
    this.civUserPic5 = civUserPic5;
    this.ivAdvanced = ivAdvanced;
    this.ivAdvanced2 = ivAdvanced2;
    this.ivAltitude = ivAltitude;
    this.ivAltitude2 = ivAltitude2;
    this.ivAltitude5 = ivAltitude5;
    this.ivCadence = ivCadence;
    this.ivData = ivData;
    this.ivData1 = ivData1;
    this.ivData2 = ivData2;
    this.ivData3 = ivData3;
    this.ivData4 = ivData4;
    this.ivHeartRate = ivHeartRate;
    this.ivHeartRate5 = ivHeartRate5;
    this.ivLogo1 = ivLogo1;
    this.ivLogo2 = ivLogo2;
    this.ivLogo3 = ivLogo3;
    this.ivLogo4 = ivLogo4;
    this.ivLogo5 = ivLogo5;
    this.ivPaceSpeed = ivPaceSpeed;
    this.ivPaceSpeed5 = ivPaceSpeed5;
    this.ivStride = ivStride;
    this.ivTrackPreview = ivTrackPreview;
    this.ivWeather1 = ivWeather1;
    this.ivWeather2 = ivWeather2;
    this.ivWeather3 = ivWeather3;
    this.ivWeather4 = ivWeather4;
    this.ivWeather5 = ivWeather5;
    this.lcvAltitude = lcvAltitude;
    this.lcvAltitude2 = lcvAltitude2;
    this.lcvAltitude5 = lcvAltitude5;
    this.lcvCadence = lcvCadence;
    this.lcvHeartRate = lcvHeartRate;
    this.lcvHeartRate5 = lcvHeartRate5;
    this.lcvPaceSpeed = lcvPaceSpeed;
    this.lcvPaceSpeed5 = lcvPaceSpeed5;
    this.lcvSpeed = lcvSpeed;
    this.lcvSpeed5 = lcvSpeed5;
    this.lcvStride = lcvStride;
    this.rlData20 = rlData20;
    this.rlData31 = rlData31;
    this.rlData32 = rlData32;
    this.rlData33 = rlData33;
    this.rlData34 = rlData34;
    this.rlData40 = rlData40;
    this.rlData51 = rlData51;
    this.rlData52 = rlData52;
    this.rlData53 = rlData53;
    this.rlData54 = rlData54;
    this.rlData55 = rlData55;
    this.rlData56 = rlData56;
    this.rlName4 = rlName4;
    this.rlSportShareData1 = rlSportShareData1;
    this.rlSportShareData2 = rlSportShareData2;
    this.rlSportShareData3 = rlSportShareData3;
    this.rlSportShareData4 = rlSportShareData4;
    this.rlSportShareData5 = rlSportShareData5;
    this.sbChangeOne = sbChangeOne;
    this.sbSaveToPhone = sbSaveToPhone;
    this.tvAltitude = tvAltitude;
    this.tvAltitude2 = tvAltitude2;
    this.tvAltitude5 = tvAltitude5;
    this.tvAvgCadence = tvAvgCadence;
    this.tvAvgHeartRate = tvAvgHeartRate;
    this.tvAvgStride = tvAvgStride;
    this.tvCadence = tvCadence;
    this.tvData = tvData;
    this.tvData1 = tvData1;
    this.tvData2 = tvData2;
    this.tvData21 = tvData21;
    this.tvData22 = tvData22;
    this.tvData23 = tvData23;
    this.tvData3 = tvData3;
    this.tvData31 = tvData31;
    this.tvData32 = tvData32;
    this.tvData33 = tvData33;
    this.tvData34 = tvData34;
    this.tvData4 = tvData4;
    this.tvData41 = tvData41;
    this.tvData42 = tvData42;
    this.tvData43 = tvData43;
    this.tvData51 = tvData51;
    this.tvData52 = tvData52;
    this.tvData53 = tvData53;
    this.tvData54 = tvData54;
    this.tvData55 = tvData55;
    this.tvData56 = tvData56;
    this.tvDataUnit = tvDataUnit;
    this.tvDataUnit1 = tvDataUnit1;
    this.tvDataUnit2 = tvDataUnit2;
    this.tvDataUnit21 = tvDataUnit21;
    this.tvDataUnit22 = tvDataUnit22;
    this.tvDataUnit23 = tvDataUnit23;
    this.tvDataUnit3 = tvDataUnit3;
    this.tvDataUnit31 = tvDataUnit31;
    this.tvDataUnit32 = tvDataUnit32;
    this.tvDataUnit33 = tvDataUnit33;
    this.tvDataUnit34 = tvDataUnit34;
    this.tvDataUnit4 = tvDataUnit4;
    this.tvDataUnit41 = tvDataUnit41;
    this.tvDataUnit42 = tvDataUnit42;
    this.tvDataUnit43 = tvDataUnit43;
    this.tvDataUnit51 = tvDataUnit51;
    this.tvDataUnit52 = tvDataUnit52;
    this.tvDataUnit53 = tvDataUnit53;
    this.tvDataUnit54 = tvDataUnit54;
    this.tvDataUnit55 = tvDataUnit55;
    this.tvDataUnit56 = tvDataUnit56;
    this.tvDevice = tvDevice;
    this.tvHeartRate = tvHeartRate;
    this.tvHeartRate5 = tvHeartRate5;
    this.tvHumidity1 = tvHumidity1;
    this.tvHumidity2 = tvHumidity2;
    this.tvHumidity3 = tvHumidity3;
    this.tvHumidity4 = tvHumidity4;
    this.tvHumidity5 = tvHumidity5;
    this.tvMaxHeartRate = tvMaxHeartRate;
    this.tvMaxHeartRate5 = tvMaxHeartRate5;
    this.tvMaxPaceSpeed = tvMaxPaceSpeed;
    this.tvMaxPaceSpeed5 = tvMaxPaceSpeed5;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
    this.tvName5 = tvName5;
    this.tvPaceSpeed = tvPaceSpeed;
    this.tvPaceSpeed5 = tvPaceSpeed5;
    this.tvStride = tvStride;
    this.tvTemperature1 = tvTemperature1;
    this.tvTemperature2 = tvTemperature2;
    this.tvTemperature3 = tvTemperature3;
    this.tvTemperature4 = tvTemperature4;
    this.tvTemperature5 = tvTemperature5;
    this.tvTotalUp = tvTotalUp;
    this.tvTotalUp2 = tvTotalUp2;
    this.tvTotalUp5 = tvTotalUp5;
    this.tvType1 = tvType1;
    this.tvType2 = tvType2;
    this.tvType3 = tvType3;
    this.tvType4 = tvType4;
    this.tvType5 = tvType5;
    this.tvTypeAndTime1 = tvTypeAndTime1;
    this.tvTypeAndTime2 = tvTypeAndTime2;
    this.tvTypeAndTime3 = tvTypeAndTime3;
    this.tvTypeAndTime4 = tvTypeAndTime4;
    this.tvTypeAndTime5 = tvTypeAndTime5;
    this.tvUnlock = tvUnlock;
    this.tvWeather1 = tvWeather1;
    this.tvWeather2 = tvWeather2;
    this.tvWeather3 = tvWeather3;
    this.tvWeather4 = tvWeather4;
    this.tvWeather5 = tvWeather5;
    this.vAltitude = vAltitude;
    this.vAltitude2 = vAltitude2;
    this.vAltitude5 = vAltitude5;
    this.vCadence = vCadence;
    this.vHeartRate = vHeartRate;
    this.vHeartRate5 = vHeartRate5;
    this.vPaceSpeed = vPaceSpeed;
    this.vPaceSpeed5 = vPaceSpeed5;
    // Last assignment. After it every final field holds a value, which Java requires before the
    // constructor may return.
    this.vStride = vStride;
  }

  /**
   * Satisfies ViewBinding by returning the outermost view of the layout, typed as RelativeLayout
   * so callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored reference rather than looking anything up, so repeated calls cost nothing
    // and always yield the same object.
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, for callers that will place the root
   * themselves or use it standalone.
   */
  @NonNull
  public static ViewSportShareAdvancedDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup from which to build layout parameters. The
    // root's own layout_width and layout_height attributes are therefore not turned into
    // LayoutParams, and attachToParent must be false because there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds. When attachToParent is true,
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ViewSportShareAdvancedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, whatever attachToParent says. With false the inflater
    // returns the layout's own root rather than parent, and bind needs that root as its argument.
    // parent is still passed so the inflater builds the root's LayoutParams for that parent's
    // type.
    View root = inflater.inflate(R.layout.view_sport_share_advanced_data, parent, false);
    // Attaching is done here, after inflation, so the value handed to bind stays the layout's own
    // root. addView with no index appends the root as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw for a missing view. If attachToParent was true, the root has already
    // been added to parent by that point and stays there.
    return bind(root);
  }

  /**
   * Wraps an already inflated view tree. rootView must be a RelativeLayout containing every id
   * checked below. The id checks run before the root is cast, so a root of the wrong type that
   * also lacks a child is reported as the missing child, not as a ClassCastException.
   */
  @NonNull
  public static ViewSportShareAdvancedDataBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // break missingId jumps to the statement after this block. The block ends by returning, so
    // that statement is reached only through a break, with id still naming the lookup that failed.
    missingId: {
      // Writing id before each lookup is what lets the error path name the failed view. If a
      // lookup ran without updating id, a failure would be reported under the previous view's
      // name.
      id = R.id.civUserPic1;
      // findChildViewById returns null when no view under rootView carries the id. It searches the
      // children of rootView, not rootView itself, and returns null for every id if rootView is
      // not a ViewGroup; in that case binding fails right here, naming civUserPic1.
      UserPictureView civUserPic1 = ViewBindings.findChildViewById(rootView, id);
      // A null result ends binding at once, and later ids are not checked. A layout missing
      // several views therefore reports only the first of them in this order.
      if (civUserPic1 == null) {
        break missingId;
      }

      id = R.id.civUserPic2;
      UserPictureView civUserPic2 = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic2 == null) {
        break missingId;
      }

      id = R.id.civUserPic3;
      UserPictureView civUserPic3 = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic3 == null) {
        break missingId;
      }

      id = R.id.civUserPic4;
      UserPictureView civUserPic4 = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic4 == null) {
        break missingId;
      }

      id = R.id.civUserPic5;
      UserPictureView civUserPic5 = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic5 == null) {
        break missingId;
      }

      // ImageView lookups start here. The generic return type of findChildViewById is taken from
      // the variable it is assigned to, so the type check happens at this assignment.
      id = R.id.ivAdvanced;
      ImageView ivAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvanced == null) {
        break missingId;
      }

      id = R.id.ivAdvanced2;
      ImageView ivAdvanced2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvanced2 == null) {
        break missingId;
      }

      id = R.id.ivAltitude;
      ImageView ivAltitude = ViewBindings.findChildViewById(rootView, id);
      if (ivAltitude == null) {
        break missingId;
      }

      id = R.id.ivAltitude2;
      ImageView ivAltitude2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAltitude2 == null) {
        break missingId;
      }

      id = R.id.ivAltitude5;
      ImageView ivAltitude5 = ViewBindings.findChildViewById(rootView, id);
      if (ivAltitude5 == null) {
        break missingId;
      }

      id = R.id.ivCadence;
      ImageView ivCadence = ViewBindings.findChildViewById(rootView, id);
      if (ivCadence == null) {
        break missingId;
      }

      id = R.id.ivData;
      ImageView ivData = ViewBindings.findChildViewById(rootView, id);
      if (ivData == null) {
        break missingId;
      }

      id = R.id.ivData1;
      ImageView ivData1 = ViewBindings.findChildViewById(rootView, id);
      if (ivData1 == null) {
        break missingId;
      }

      id = R.id.ivData2;
      ImageView ivData2 = ViewBindings.findChildViewById(rootView, id);
      if (ivData2 == null) {
        break missingId;
      }

      id = R.id.ivData3;
      ImageView ivData3 = ViewBindings.findChildViewById(rootView, id);
      if (ivData3 == null) {
        break missingId;
      }

      id = R.id.ivData4;
      ImageView ivData4 = ViewBindings.findChildViewById(rootView, id);
      if (ivData4 == null) {
        break missingId;
      }

      id = R.id.ivHeartRate;
      ImageView ivHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartRate == null) {
        break missingId;
      }

      id = R.id.ivHeartRate5;
      ImageView ivHeartRate5 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartRate5 == null) {
        break missingId;
      }

      id = R.id.ivLogo1;
      ImageView ivLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo1 == null) {
        break missingId;
      }

      id = R.id.ivLogo2;
      ImageView ivLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo2 == null) {
        break missingId;
      }

      id = R.id.ivLogo3;
      ImageView ivLogo3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo3 == null) {
        break missingId;
      }

      id = R.id.ivLogo4;
      ImageView ivLogo4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo4 == null) {
        break missingId;
      }

      id = R.id.ivLogo5;
      ImageView ivLogo5 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo5 == null) {
        break missingId;
      }

      id = R.id.ivPaceSpeed;
      ImageView ivPaceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivPaceSpeed == null) {
        break missingId;
      }

      id = R.id.ivPaceSpeed5;
      ImageView ivPaceSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaceSpeed5 == null) {
        break missingId;
      }

      id = R.id.ivStride;
      ImageView ivStride = ViewBindings.findChildViewById(rootView, id);
      if (ivStride == null) {
        break missingId;
      }

      // Worked case: if the layout lacks ivTrackPreview but holds every id before it, the block
      // exits here with id set to ivTrackPreview's id, and the lookups from ivWeather1 onward
      // never run.
      id = R.id.ivTrackPreview;
      ImageView ivTrackPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPreview == null) {
        break missingId;
      }

      id = R.id.ivWeather1;
      ImageView ivWeather1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather1 == null) {
        break missingId;
      }

      id = R.id.ivWeather2;
      ImageView ivWeather2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather2 == null) {
        break missingId;
      }

      id = R.id.ivWeather3;
      ImageView ivWeather3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather3 == null) {
        break missingId;
      }

      id = R.id.ivWeather4;
      ImageView ivWeather4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather4 == null) {
        break missingId;
      }

      id = R.id.ivWeather5;
      ImageView ivWeather5 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather5 == null) {
        break missingId;
      }

      // SportChartView lookups start here. These charts are only located, not initialised, so a
      // chart found here is in whatever state the layout inflation left it.
      id = R.id.lcvAltitude;
      SportChartView lcvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (lcvAltitude == null) {
        break missingId;
      }

      id = R.id.lcvAltitude2;
      SportChartView lcvAltitude2 = ViewBindings.findChildViewById(rootView, id);
      if (lcvAltitude2 == null) {
        break missingId;
      }

      id = R.id.lcvAltitude5;
      SportChartView lcvAltitude5 = ViewBindings.findChildViewById(rootView, id);
      if (lcvAltitude5 == null) {
        break missingId;
      }

      id = R.id.lcvCadence;
      SportChartView lcvCadence = ViewBindings.findChildViewById(rootView, id);
      if (lcvCadence == null) {
        break missingId;
      }

      id = R.id.lcvHeartRate;
      SportChartView lcvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (lcvHeartRate == null) {
        break missingId;
      }

      id = R.id.lcvHeartRate5;
      SportChartView lcvHeartRate5 = ViewBindings.findChildViewById(rootView, id);
      if (lcvHeartRate5 == null) {
        break missingId;
      }

      id = R.id.lcvPaceSpeed;
      SportChartView lcvPaceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (lcvPaceSpeed == null) {
        break missingId;
      }

      id = R.id.lcvPaceSpeed5;
      SportChartView lcvPaceSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (lcvPaceSpeed5 == null) {
        break missingId;
      }

      id = R.id.lcvSpeed;
      SportChartView lcvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (lcvSpeed == null) {
        break missingId;
      }

      id = R.id.lcvSpeed5;
      SportChartView lcvSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (lcvSpeed5 == null) {
        break missingId;
      }

      id = R.id.lcvStride;
      SportChartView lcvStride = ViewBindings.findChildViewById(rootView, id);
      if (lcvStride == null) {
        break missingId;
      }

      // If two views share an id such as rlData20, the search walks rootView's children in index
      // order and returns the first match. The other view with that id is never bound.
      id = R.id.rlData20;
      RelativeLayout rlData20 = ViewBindings.findChildViewById(rootView, id);
      if (rlData20 == null) {
        break missingId;
      }

      id = R.id.rlData31;
      RelativeLayout rlData31 = ViewBindings.findChildViewById(rootView, id);
      if (rlData31 == null) {
        break missingId;
      }

      id = R.id.rlData32;
      RelativeLayout rlData32 = ViewBindings.findChildViewById(rootView, id);
      if (rlData32 == null) {
        break missingId;
      }

      id = R.id.rlData33;
      RelativeLayout rlData33 = ViewBindings.findChildViewById(rootView, id);
      if (rlData33 == null) {
        break missingId;
      }

      id = R.id.rlData34;
      RelativeLayout rlData34 = ViewBindings.findChildViewById(rootView, id);
      if (rlData34 == null) {
        break missingId;
      }

      id = R.id.rlData40;
      RelativeLayout rlData40 = ViewBindings.findChildViewById(rootView, id);
      if (rlData40 == null) {
        break missingId;
      }

      id = R.id.rlData51;
      RelativeLayout rlData51 = ViewBindings.findChildViewById(rootView, id);
      if (rlData51 == null) {
        break missingId;
      }

      id = R.id.rlData52;
      RelativeLayout rlData52 = ViewBindings.findChildViewById(rootView, id);
      if (rlData52 == null) {
        break missingId;
      }

      id = R.id.rlData53;
      RelativeLayout rlData53 = ViewBindings.findChildViewById(rootView, id);
      if (rlData53 == null) {
        break missingId;
      }

      id = R.id.rlData54;
      RelativeLayout rlData54 = ViewBindings.findChildViewById(rootView, id);
      if (rlData54 == null) {
        break missingId;
      }

      id = R.id.rlData55;
      RelativeLayout rlData55 = ViewBindings.findChildViewById(rootView, id);
      if (rlData55 == null) {
        break missingId;
      }

      id = R.id.rlData56;
      RelativeLayout rlData56 = ViewBindings.findChildViewById(rootView, id);
      if (rlData56 == null) {
        break missingId;
      }

      // rlName4 is checked between the rlData containers and the rlSportShareData ones. If it is
      // missing, none of the rlSportShareData ids are looked up.
      id = R.id.rlName4;
      RelativeLayout rlName4 = ViewBindings.findChildViewById(rootView, id);
      if (rlName4 == null) {
        break missingId;
      }

      id = R.id.rlSportShareData1;
      RelativeLayout rlSportShareData1 = ViewBindings.findChildViewById(rootView, id);
      if (rlSportShareData1 == null) {
        break missingId;
      }

      id = R.id.rlSportShareData2;
      RelativeLayout rlSportShareData2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSportShareData2 == null) {
        break missingId;
      }

      id = R.id.rlSportShareData3;
      RelativeLayout rlSportShareData3 = ViewBindings.findChildViewById(rootView, id);
      if (rlSportShareData3 == null) {
        break missingId;
      }

      id = R.id.rlSportShareData4;
      RelativeLayout rlSportShareData4 = ViewBindings.findChildViewById(rootView, id);
      if (rlSportShareData4 == null) {
        break missingId;
      }

      id = R.id.rlSportShareData5;
      RelativeLayout rlSportShareData5 = ViewBindings.findChildViewById(rootView, id);
      if (rlSportShareData5 == null) {
        break missingId;
      }

      // The buttons are required like everything else, so a layout variant without them cannot be
      // used with this binding.
      id = R.id.sbChangeOne;
      ShapeButton sbChangeOne = ViewBindings.findChildViewById(rootView, id);
      if (sbChangeOne == null) {
        break missingId;
      }

      id = R.id.sbSaveToPhone;
      ShapeButton sbSaveToPhone = ViewBindings.findChildViewById(rootView, id);
      if (sbSaveToPhone == null) {
        break missingId;
      }

      // TextView lookups, the longest run in this method, begin here and continue through
      // tvWeather5.
      id = R.id.tvAltitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvAltitude2;
      TextView tvAltitude2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude2 == null) {
        break missingId;
      }

      id = R.id.tvAltitude5;
      TextView tvAltitude5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude5 == null) {
        break missingId;
      }

      id = R.id.tvAvgCadence;
      TextView tvAvgCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgCadence == null) {
        break missingId;
      }

      id = R.id.tvAvgHeartRate;
      TextView tvAvgHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHeartRate == null) {
        break missingId;
      }

      id = R.id.tvAvgStride;
      TextView tvAvgStride = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgStride == null) {
        break missingId;
      }

      id = R.id.tvCadence;
      TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvData1;
      TextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tvData2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      id = R.id.tvData21;
      TextView tvData21 = ViewBindings.findChildViewById(rootView, id);
      if (tvData21 == null) {
        break missingId;
      }

      id = R.id.tvData22;
      TextView tvData22 = ViewBindings.findChildViewById(rootView, id);
      if (tvData22 == null) {
        break missingId;
      }

      id = R.id.tvData23;
      TextView tvData23 = ViewBindings.findChildViewById(rootView, id);
      if (tvData23 == null) {
        break missingId;
      }

      id = R.id.tvData3;
      TextView tvData3 = ViewBindings.findChildViewById(rootView, id);
      if (tvData3 == null) {
        break missingId;
      }

      id = R.id.tvData31;
      TextView tvData31 = ViewBindings.findChildViewById(rootView, id);
      if (tvData31 == null) {
        break missingId;
      }

      id = R.id.tvData32;
      TextView tvData32 = ViewBindings.findChildViewById(rootView, id);
      if (tvData32 == null) {
        break missingId;
      }

      id = R.id.tvData33;
      TextView tvData33 = ViewBindings.findChildViewById(rootView, id);
      if (tvData33 == null) {
        break missingId;
      }

      id = R.id.tvData34;
      TextView tvData34 = ViewBindings.findChildViewById(rootView, id);
      if (tvData34 == null) {
        break missingId;
      }

      id = R.id.tvData4;
      TextView tvData4 = ViewBindings.findChildViewById(rootView, id);
      if (tvData4 == null) {
        break missingId;
      }

      id = R.id.tvData41;
      TextView tvData41 = ViewBindings.findChildViewById(rootView, id);
      if (tvData41 == null) {
        break missingId;
      }

      id = R.id.tvData42;
      TextView tvData42 = ViewBindings.findChildViewById(rootView, id);
      if (tvData42 == null) {
        break missingId;
      }

      id = R.id.tvData43;
      TextView tvData43 = ViewBindings.findChildViewById(rootView, id);
      if (tvData43 == null) {
        break missingId;
      }

      id = R.id.tvData51;
      TextView tvData51 = ViewBindings.findChildViewById(rootView, id);
      if (tvData51 == null) {
        break missingId;
      }

      id = R.id.tvData52;
      TextView tvData52 = ViewBindings.findChildViewById(rootView, id);
      if (tvData52 == null) {
        break missingId;
      }

      id = R.id.tvData53;
      TextView tvData53 = ViewBindings.findChildViewById(rootView, id);
      if (tvData53 == null) {
        break missingId;
      }

      id = R.id.tvData54;
      TextView tvData54 = ViewBindings.findChildViewById(rootView, id);
      if (tvData54 == null) {
        break missingId;
      }

      id = R.id.tvData55;
      TextView tvData55 = ViewBindings.findChildViewById(rootView, id);
      if (tvData55 == null) {
        break missingId;
      }

      id = R.id.tvData56;
      TextView tvData56 = ViewBindings.findChildViewById(rootView, id);
      if (tvData56 == null) {
        break missingId;
      }

      // From here the tvDataUnit ids are checked in the same suffix order as the tvData ids above.
      // A missing unit view is reported only after all tvData views were found.
      id = R.id.tvDataUnit;
      TextView tvDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit == null) {
        break missingId;
      }

      id = R.id.tvDataUnit1;
      TextView tvDataUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit1 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit2;
      TextView tvDataUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit2 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit21;
      TextView tvDataUnit21 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit21 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit22;
      TextView tvDataUnit22 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit22 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit23;
      TextView tvDataUnit23 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit23 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit3;
      TextView tvDataUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit3 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit31;
      TextView tvDataUnit31 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit31 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit32;
      TextView tvDataUnit32 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit32 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit33;
      TextView tvDataUnit33 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit33 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit34;
      TextView tvDataUnit34 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit34 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit4;
      TextView tvDataUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit4 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit41;
      TextView tvDataUnit41 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit41 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit42;
      TextView tvDataUnit42 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit42 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit43;
      TextView tvDataUnit43 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit43 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit51;
      TextView tvDataUnit51 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit51 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit52;
      TextView tvDataUnit52 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit52 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit53;
      TextView tvDataUnit53 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit53 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit54;
      TextView tvDataUnit54 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit54 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit55;
      TextView tvDataUnit55 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit55 == null) {
        break missingId;
      }

      id = R.id.tvDataUnit56;
      TextView tvDataUnit56 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit56 == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tvHeartRate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tvHeartRate5;
      TextView tvHeartRate5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate5 == null) {
        break missingId;
      }

      id = R.id.tvHumidity1;
      TextView tvHumidity1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity1 == null) {
        break missingId;
      }

      id = R.id.tvHumidity2;
      TextView tvHumidity2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity2 == null) {
        break missingId;
      }

      id = R.id.tvHumidity3;
      TextView tvHumidity3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity3 == null) {
        break missingId;
      }

      id = R.id.tvHumidity4;
      TextView tvHumidity4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity4 == null) {
        break missingId;
      }

      id = R.id.tvHumidity5;
      TextView tvHumidity5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity5 == null) {
        break missingId;
      }

      id = R.id.tvMaxHeartRate;
      TextView tvMaxHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHeartRate == null) {
        break missingId;
      }

      id = R.id.tvMaxHeartRate5;
      TextView tvMaxHeartRate5 = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHeartRate5 == null) {
        break missingId;
      }

      id = R.id.tvMaxPaceSpeed;
      TextView tvMaxPaceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPaceSpeed == null) {
        break missingId;
      }

      id = R.id.tvMaxPaceSpeed5;
      TextView tvMaxPaceSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPaceSpeed5 == null) {
        break missingId;
      }

      // If tvName1 is found but tvName2 is not, the error names tvName2's id. Each of these steps
      // reports its own id, because each one rewrites id before its lookup.
      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvName4;
      TextView tvName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvName4 == null) {
        break missingId;
      }

      id = R.id.tvName5;
      TextView tvName5 = ViewBindings.findChildViewById(rootView, id);
      if (tvName5 == null) {
        break missingId;
      }

      id = R.id.tvPaceSpeed;
      TextView tvPaceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPaceSpeed == null) {
        break missingId;
      }

      id = R.id.tvPaceSpeed5;
      TextView tvPaceSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPaceSpeed5 == null) {
        break missingId;
      }

      id = R.id.tvStride;
      TextView tvStride = ViewBindings.findChildViewById(rootView, id);
      if (tvStride == null) {
        break missingId;
      }

      id = R.id.tvTemperature1;
      TextView tvTemperature1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature1 == null) {
        break missingId;
      }

      id = R.id.tvTemperature2;
      TextView tvTemperature2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature2 == null) {
        break missingId;
      }

      id = R.id.tvTemperature3;
      TextView tvTemperature3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature3 == null) {
        break missingId;
      }

      id = R.id.tvTemperature4;
      TextView tvTemperature4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature4 == null) {
        break missingId;
      }

      id = R.id.tvTemperature5;
      TextView tvTemperature5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature5 == null) {
        break missingId;
      }

      id = R.id.tvTotalUp;
      TextView tvTotalUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUp == null) {
        break missingId;
      }

      id = R.id.tvTotalUp2;
      TextView tvTotalUp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUp2 == null) {
        break missingId;
      }

      id = R.id.tvTotalUp5;
      TextView tvTotalUp5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUp5 == null) {
        break missingId;
      }

      id = R.id.tvType1;
      TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvType1 == null) {
        break missingId;
      }

      id = R.id.tvType2;
      TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvType2 == null) {
        break missingId;
      }

      id = R.id.tvType3;
      TextView tvType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvType3 == null) {
        break missingId;
      }

      id = R.id.tvType4;
      TextView tvType4 = ViewBindings.findChildViewById(rootView, id);
      if (tvType4 == null) {
        break missingId;
      }

      id = R.id.tvType5;
      TextView tvType5 = ViewBindings.findChildViewById(rootView, id);
      if (tvType5 == null) {
        break missingId;
      }

      id = R.id.tvTypeAndTime1;
      TextView tvTypeAndTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAndTime1 == null) {
        break missingId;
      }

      id = R.id.tvTypeAndTime2;
      TextView tvTypeAndTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAndTime2 == null) {
        break missingId;
      }

      id = R.id.tvTypeAndTime3;
      TextView tvTypeAndTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAndTime3 == null) {
        break missingId;
      }

      id = R.id.tvTypeAndTime4;
      TextView tvTypeAndTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAndTime4 == null) {
        break missingId;
      }

      id = R.id.tvTypeAndTime5;
      TextView tvTypeAndTime5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAndTime5 == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tvWeather1;
      TextView tvWeather1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather1 == null) {
        break missingId;
      }

      id = R.id.tvWeather2;
      TextView tvWeather2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather2 == null) {
        break missingId;
      }

      id = R.id.tvWeather3;
      TextView tvWeather3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather3 == null) {
        break missingId;
      }

      id = R.id.tvWeather4;
      TextView tvWeather4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather4 == null) {
        break missingId;
      }

      id = R.id.tvWeather5;
      TextView tvWeather5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather5 == null) {
        break missingId;
      }

      // ShapeTextView lookups follow the TextView ones. The variable's type decides the check, so
      // a view carrying one of these ids must be a ShapeTextView or a subclass of it.
      id = R.id.vAltitude;
      ShapeTextView vAltitude = ViewBindings.findChildViewById(rootView, id);
      if (vAltitude == null) {
        break missingId;
      }

      id = R.id.vAltitude2;
      ShapeTextView vAltitude2 = ViewBindings.findChildViewById(rootView, id);
      if (vAltitude2 == null) {
        break missingId;
      }

      id = R.id.vAltitude5;
      ShapeTextView vAltitude5 = ViewBindings.findChildViewById(rootView, id);
      if (vAltitude5 == null) {
        break missingId;
      }

      id = R.id.vCadence;
      ShapeTextView vCadence = ViewBindings.findChildViewById(rootView, id);
      if (vCadence == null) {
        break missingId;
      }

      id = R.id.vHeartRate;
      ShapeTextView vHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (vHeartRate == null) {
        break missingId;
      }

      id = R.id.vHeartRate5;
      ShapeTextView vHeartRate5 = ViewBindings.findChildViewById(rootView, id);
      if (vHeartRate5 == null) {
        break missingId;
      }

      id = R.id.vPaceSpeed;
      ShapeTextView vPaceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vPaceSpeed == null) {
        break missingId;
      }

      id = R.id.vPaceSpeed5;
      ShapeTextView vPaceSpeed5 = ViewBindings.findChildViewById(rootView, id);
      if (vPaceSpeed5 == null) {
        break missingId;
      }

      // Final lookup. Passing this check means every id above was found, and only the cast of the
      // root can still fail.
      id = R.id.vStride;
      ShapeTextView vStride = ViewBindings.findChildViewById(rootView, id);
      if (vStride == null) {
        break missingId;
      }

      // Casts rootView only now, after every child was found. The constructor takes a
      // RelativeLayout, so a root of another type throws ClassCastException here. The arguments
      // are positional and must follow the constructor's parameter order exactly.
      return new ViewSportShareAdvancedDataBinding((RelativeLayout) rootView, civUserPic1,
          civUserPic2, civUserPic3, civUserPic4, civUserPic5, ivAdvanced, ivAdvanced2, ivAltitude,
          ivAltitude2, ivAltitude5, ivCadence, ivData, ivData1, ivData2, ivData3, ivData4,
          ivHeartRate, ivHeartRate5, ivLogo1, ivLogo2, ivLogo3, ivLogo4, ivLogo5, ivPaceSpeed,
          ivPaceSpeed5, ivStride, ivTrackPreview, ivWeather1, ivWeather2, ivWeather3, ivWeather4,
          ivWeather5, lcvAltitude, lcvAltitude2, lcvAltitude5, lcvCadence, lcvHeartRate,
          lcvHeartRate5, lcvPaceSpeed, lcvPaceSpeed5, lcvSpeed, lcvSpeed5, lcvStride, rlData20,
          rlData31, rlData32, rlData33, rlData34, rlData40, rlData51, rlData52, rlData53, rlData54,
          rlData55, rlData56, rlName4, rlSportShareData1, rlSportShareData2, rlSportShareData3,
          rlSportShareData4, rlSportShareData5, sbChangeOne, sbSaveToPhone, tvAltitude, tvAltitude2,
          tvAltitude5, tvAvgCadence, tvAvgHeartRate, tvAvgStride, tvCadence, tvData, tvData1,
          tvData2, tvData21, tvData22, tvData23, tvData3, tvData31, tvData32, tvData33, tvData34,
          tvData4, tvData41, tvData42, tvData43, tvData51, tvData52, tvData53, tvData54, tvData55,
          tvData56, tvDataUnit, tvDataUnit1, tvDataUnit2, tvDataUnit21, tvDataUnit22, tvDataUnit23,
          tvDataUnit3, tvDataUnit31, tvDataUnit32, tvDataUnit33, tvDataUnit34, tvDataUnit4,
          tvDataUnit41, tvDataUnit42, tvDataUnit43, tvDataUnit51, tvDataUnit52, tvDataUnit53,
          tvDataUnit54, tvDataUnit55, tvDataUnit56, tvDevice, tvHeartRate, tvHeartRate5,
          tvHumidity1, tvHumidity2, tvHumidity3, tvHumidity4, tvHumidity5, tvMaxHeartRate,
          tvMaxHeartRate5, tvMaxPaceSpeed, tvMaxPaceSpeed5, tvName1, tvName2, tvName3, tvName4,
          tvName5, tvPaceSpeed, tvPaceSpeed5, tvStride, tvTemperature1, tvTemperature2,
          tvTemperature3, tvTemperature4, tvTemperature5, tvTotalUp, tvTotalUp2, tvTotalUp5,
          tvType1, tvType2, tvType3, tvType4, tvType5, tvTypeAndTime1, tvTypeAndTime2,
          tvTypeAndTime3, tvTypeAndTime4, tvTypeAndTime5, tvUnlock, tvWeather1, tvWeather2,
          tvWeather3, tvWeather4, tvWeather5, vAltitude, vAltitude2, vAltitude5, vCadence,
          vHeartRate, vHeartRate5, vPaceSpeed, vPaceSpeed5, vStride);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/entry text, for example package:id/tvUnlock when tvUnlock was the first missing
    // view. If the id is unknown to these Resources, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException rather than returning null. Callers of bind
    // and of both inflate methods therefore receive either a binding with every field set or an
    // exception, never a partial object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
