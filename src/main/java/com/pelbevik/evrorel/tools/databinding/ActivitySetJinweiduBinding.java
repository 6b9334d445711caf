/*
 * Holds typed references to the views of the R.layout.activity_set_jinweidu layout, so callers
 * reach them as final fields instead of looking them up by id. Control enters through either
 * inflate overload, which inflates the layout and hands the root to bind, or through bind directly
 * for a view tree that already exists. bind looks up each required descendant by its resource id
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names that id. Only when every lookup succeeds does bind call the private constructor. The
 * resulting object holds no mutable state: every field is final and set once.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

/**
 * Implements ViewBinding so that generic code can call getRoot. The constructor is private, so
 * instances come only from bind, and each one is tied to the single view tree that bind was given.
 */
public final class ActivitySetJinweiduBinding implements ViewBinding {
  /**
   * The top of the view tree. bind casts its argument to RelativeLayout, so a root of any other
   * type fails with a ClassCastException inside bind before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDecimal;

  @NonNull
  public final TextView btnDegreesMinutes;

  @NonNull
  public final TextView btnDegreesMinutesSeconds;

  /**
   * ShapeButton fields are found in the same way as the platform views. findChildViewById's
   * generic return type is inferred from the type of the local variable in bind.
   */
  @NonNull
  public final ShapeButton btnSharePosition;

  /**
   * The EditText fields are editable inputs. This class only exposes them; it never reads or
   * parses their text.
   */
  @NonNull
  public final EditText etDegree;

  @NonNull
  public final EditText etDegree1;

  @NonNull
  public final EditText etLatDecimal;

  @NonNull
  public final EditText etLonDecimal;

  @NonNull
  public final EditText etLonDegree;

  @NonNull
  public final EditText etLonDegree1;

  @NonNull
  public final EditText etLonMinutes;

  @NonNull
  public final EditText etLonMinutes1;

  @NonNull
  public final EditText etLonSeconds;

  @NonNull
  public final EditText etMinutes;

  @NonNull
  public final EditText etMinutes1;

  @NonNull
  public final EditText etSeconds;

  /**
   * For ImageView and the other typed fields, a view that has a matching id but an unrelated class
   * passes the null check. It then fails with a ClassCastException when the generic result is
   * assigned in bind, rather than with the NullPointerException.
   */
  @NonNull
  public final ImageView ivCopyBaidu;

  @NonNull
  public final ImageView ivCopyCurLatLng;

  @NonNull
  public final ImageView ivCopyCurPosition;

  @NonNull
  public final ImageView ivCopyGcj;

  @NonNull
  public final ImageView ivCopyPosition;

  @NonNull
  public final ImageView ivCopyWgs84;

  /**
   * Declared as TextView even though it shares the iv prefix with the ImageView fields above. bind
   * finds it as a TextView, so callers can only treat it as one.
   */
  @NonNull
  public final TextView ivTrans;

  /**
   * The four rb fields are plain TextViews, not compound buttons. TextView keeps no checked state,
   * so none of these views holds a selection among them.
   */
  @NonNull
  public final TextView rbEastLon;

  @NonNull
  public final TextView rbNorthLat;

  @NonNull
  public final TextView rbSouthLat;

  @NonNull
  public final TextView rbWestLon;

  /**
   * RelativeLayout containers. Views nested inside them are also reachable through the other
   * fields, because findChildViewById searches the whole subtree under each child of the root, not
   * only direct children.
   */
  @NonNull
  public final RelativeLayout rlCoordinateSystem;

  /**
   * Unlike every other field, this one is not found by id. bind assigns it the root view itself,
   * so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final RelativeLayout rlLatDecimal;

  @NonNull
  public final RelativeLayout rlLatDegree;

  @NonNull
  public final RelativeLayout rlLatDegree1;

  @NonNull
  public final RelativeLayout rlLonDecimal;

  @NonNull
  public final RelativeLayout rlLonDegree;

  @NonNull
  public final RelativeLayout rlLonDegree1;

  /**
   * ShapeButton views under the sb prefix. This class sets no listener on them or on
   * btnSharePosition.
   */
  @NonNull
  public final ShapeButton sbCurrent;

  @NonNull
  public final ShapeButton sbEmpty;

  @NonNull
  public final ShapeButton sbMapSee;

  @NonNull
  public final ShapeButton sbSaveInterestPoint;

  /**
   * The tv fields show labels and values. This class never sets their text, so what they display
   * comes from the layout or from whoever holds the binding.
   */
  @NonNull
  public final TextView tvBaidu;

  @NonNull
  public final TextView tvBaiduTitle;

  @NonNull
  public final TextView tvCoordinateSystemConversion;

  @NonNull
  public final TextView tvCurAccuracy;

  @NonNull
  public final TextView tvCurAccuracyTip;

  @NonNull
  public final TextView tvCurAccuracyTitle;

  @NonNull
  public final TextView tvCurBaidu;

  @NonNull
  public final TextView tvCurGcj;

  @NonNull
  public final TextView tvCurLatLng;

  @NonNull
  public final TextView tvCurLatLngTitle;

  @NonNull
  public final TextView tvCurLocation;

  @NonNull
  public final TextView tvCurPosition;

  @NonNull
  public final TextView tvCurPositionTitle;

  @NonNull
  public final TextView tvCurWgs84;

  @NonNull
  public final TextView tvDegreeTitle;

  @NonNull
  public final TextView tvDegreeTitle1;

  @NonNull
  public final TextView tvGcj;

  @NonNull
  public final TextView tvGcjTitle;

  @NonNull
  public final TextView tvLatTitle;

  @NonNull
  public final TextView tvLonDegreeTitle;

  @NonNull
  public final TextView tvLonDegreeTitle1;

  @NonNull
  public final TextView tvLonMinutesTitle;

  @NonNull
  public final TextView tvLonMinutesTitle1;

  @NonNull
  public final TextView tvLonSecondsTitle;

  @NonNull
  public final TextView tvLonTitle;

  @NonNull
  public final TextView tvMinutesTitle;

  @NonNull
  public final TextView tvMinutesTitle1;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPositionTitle;

  @NonNull
  public final TextView tvSecondsTitle;

  /**
   * Like the other tv fields, this is bound as a plain TextView and only required to be present in
   * the layout.
   */
  @NonNull
  public final TextView tvTransName;

  @NonNull
  public final TextView tvWgs84;

  @NonNull
  public final TextView tvWgs84Title;

  /**
   * Typed as View, so a view of any class at these ids satisfies the lookup. Only a missing id
   * makes binding fail.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  /**
   * Reached only from bind, which has already checked every argument for null. The parameter order
   * must match the argument order in bind's final call. Many parameters share a type, so a swapped
   * pair would still compile and would silently bind the wrong view to a field.
   */
  private ActivitySetJinweiduBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDecimal,
      @NonNull TextView btnDegreesMinutes, @NonNull TextView btnDegreesMinutesSeconds,
      @NonNull ShapeButton btnSharePosition, @NonNull EditText etDegree,
      @NonNull EditText etDegree1, @NonNull EditText etLatDecimal, @NonNull EditText etLonDecimal,
      @NonNull EditText etLonDegree, @NonNull EditText etLonDegree1,
      @NonNull EditText etLonMinutes, @NonNull EditText etLonMinutes1,
      @NonNull EditText etLonSeconds, @NonNull EditText etMinutes, @NonNull EditText etMinutes1,
      @NonNull EditText etSeconds, @NonNull ImageView ivCopyBaidu,
      @NonNull ImageView ivCopyCurLatLng, @NonNull ImageView ivCopyCurPosition,
      @NonNull ImageView ivCopyGcj, @NonNull ImageView ivCopyPosition,
      @NonNull ImageView ivCopyWgs84, @NonNull TextView ivTrans, @NonNull TextView rbEastLon,
      @NonNull TextView rbNorthLat, @NonNull TextView rbSouthLat, @NonNull TextView rbWestLon,
      @NonNull RelativeLayout rlCoordinateSystem, @NonNull RelativeLayout rlDatas,
      @NonNull RelativeLayout rlLatDecimal, @NonNull RelativeLayout rlLatDegree,
      @NonNull RelativeLayout rlLatDegree1, @NonNull RelativeLayout rlLonDecimal,
      @NonNull RelativeLayout rlLonDegree, @NonNull RelativeLayout rlLonDegree1,
      @NonNull ShapeButton sbCurrent, @NonNull ShapeButton sbEmpty, @NonNull ShapeButton sbMapSee,
      @NonNull ShapeButton sbSaveInterestPoint, @NonNull TextView tvBaidu,
      @NonNull TextView tvBaiduTitle, @NonNull TextView tvCoordinateSystemConversion,
      @NonNull TextView tvCurAccuracy, @NonNull TextView tvCurAccuracyTip,
      @NonNull TextView tvCurAccuracyTitle, @NonNull TextView tvCurBaidu,
      @NonNull TextView tvCurGcj, @NonNull TextView tvCurLatLng, @NonNull TextView tvCurLatLngTitle,
      @NonNull TextView tvCurLocation, @NonNull TextView tvCurPosition,
      @NonNull TextView tvCurPositionTitle, @NonNull TextView tvCurWgs84,
      @NonNull TextView tvDegreeTitle, @NonNull TextView tvDegreeTitle1, @NonNull TextView tvGcj,
      @NonNull TextView tvGcjTitle, @NonNull TextView tvLatTitle,
      @NonNull TextView tvLonDegreeTitle, @NonNull TextView tvLonDegreeTitle1,
      @NonNull TextView tvLonMinutesTitle, @NonNull TextView tvLonMinutesTitle1,
      @NonNull TextView tvLonSecondsTitle, @NonNull TextView tvLonTitle,
      @NonNull TextView tvMinutesTitle, @NonNull TextView tvMinutesTitle1,
      @NonNull TextView tvPosition, @NonNull TextView tvPositionTitle,
      @NonNull TextView tvSecondsTitle, @NonNull TextView tvTransName, @NonNull TextView tvWgs84,
      @NonNull TextView tvWgs84Title, @NonNull View vLine, @NonNull View vLine1,
      @NonNull View vLine2, @NonNull View vLine3) {
    // Plain assignments with no checks or copying. The @NonNull annotations document the contract
    // that bind has already met; they do not enforce it.
    this.rootView = rootView;
    this.btnDecimal = btnDecimal;
    this.btnDegreesMinutes = btnDegreesMinutes;
    this.btnDegreesMinutesSeconds = btnDegreesMinutesSeconds;
    this.btnSharePosition = btnSharePosition;
    this.etDegree = etDegree;
    this.etDegree1 = etDegree1;
    this.etLatDecimal = etLatDecimal;
    this.etLonDecimal = etLonDecimal;
    this.etLonDegree = etLonDegree;
    this.etLonDegree1 = etLonDegree1;
    this.etLonMinutes = etLonMinutes;
    this.etLonMinutes1 = etLonMinutes1;
    this.etLonSeconds = etLonSeconds;
    this.etMinutes = etMinutes;
    this.etMinutes1 = etMinutes1;
    this.etSeconds = etSeconds;
    this.ivCopyBaidu = ivCopyBaidu;
    this.ivCopyCurLatLng = ivCopyCurLatLng;
    this.ivCopyCurPosition = ivCopyCurPosition;
    this.ivCopyGcj = ivCopyGcj;
    this.ivCopyPosition = ivCopyPosition;
    this.ivCopyWgs84 = ivCopyWgs84;
    this.ivTrans = ivTrans;
    this.rbEastLon = rbEastLon;
    this.rbNorthLat = rbNorthLat;
    this.rbSouthLat = rbSouthLat;
    this.rbWestLon = rbWestLon;
    this.rlCoordinateSystem = rlCoordinateSystem;
    this.rlDatas = rlDatas;
    this.rlLatDecimal = rlLatDecimal;
    this.rlLatDegree = rlLatDegree;
    this.rlLatDegree1 = rlLatDegree1;
    this.rlLonDecimal = rlLonDecimal;
    this.rlLonDegree = rlLonDegree;
    this.rlLonDegree1 = rlLonDegree1;
    this.sbCurrent = sbCurrent;
    this.sbEmpty = sbEmpty;
    this.sbMapSee = sbMapSee;
    this.sbSaveInterestPoint = sbSaveInterestPoint;
    this.tvBaidu = tvBaidu;
    this.tvBaiduTitle = tvBaiduTitle;
    this.tvCoordinateSystemConversion = tvCoordinateSystemConversion;
    this.tvCurAccuracy = tvCurAccuracy;
    this.tvCurAccuracyTip = tvCurAccuracyTip;
    this.tvCurAccuracyTitle = tvCurAccuracyTitle;
    this.tvCurBaidu = tvCurBaidu;
    this.tvCurGcj = tvCurGcj;
    this.tvCurLatLng = tvCurLatLng;
    this.tvCurLatLngTitle = tvCurLatLngTitle;
    this.tvCurLocation = tvCurLocation;
    this.tvCurPosition = tvCurPosition;
    this.tvCurPositionTitle = tvCurPositionTitle;
    this.tvCurWgs84 = tvCurWgs84;
    this.tvDegreeTitle = tvDegreeTitle;
    this.tvDegreeTitle1 = tvDegreeTitle1;
    this.tvGcj = tvGcj;
    this.tvGcjTitle = tvGcjTitle;
    this.tvLatTitle = tvLatTitle;
    this.tvLonDegreeTitle = tvLonDegreeTitle;
    this.tvLonDegreeTitle1 = tvLonDegreeTitle1;
    this.tvLonMinutesTitle = tvLonMinutesTitle;
    this.tvLonMinutesTitle1 = tvLonMinutesTitle1;
    this.tvLonSecondsTitle = tvLonSecondsTitle;
    this.tvLonTitle = tvLonTitle;
    this.tvMinutesTitle = tvMinutesTitle;
    this.tvMinutesTitle1 = tvMinutesTitle1;
    this.tvPosition = tvPosition;
    this.tvPositionTitle = tvPositionTitle;
    this.tvSecondsTitle = tvSecondsTitle;
    this.tvTransName = tvTransName;
    this.tvWgs84 = tvWgs84;
    this.tvWgs84Title = tvWgs84Title;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
  }

  /**
   * Returns the RelativeLayout held since construction. ViewBinding declares View as the return
   * type; the narrower covariant type lets callers use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout params therefore have no parent
   * to be resolved against, and the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static ActivitySetJinweiduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Three-argument form. parent is used by the inflater for layout params and by this method only
   * for attachment. The result of bind is returned whether or not the root was attached.
   */
  @NonNull
  public static ActivitySetJinweiduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot so that inflate returns the layout's own root rather than
    // parent. bind needs that root, since it casts it to RelativeLayout. Supplying parent still
    // lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_set_jinweidu, parent, false);
    // Attachment is done by hand after inflation, so with attachToParent true the root becomes the
    // last child of parent. In that case parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. A missing view therefore throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, including one inflated elsewhere. rootView must
   * be a RelativeLayout whose descendants include every id checked below. Otherwise an exception
   * is thrown and nothing is returned.
   */
  @NonNull
  public static ActivitySetJinweiduBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is reported below.
    int id;
    // The labeled block lets every failed check share the single throw after it. Reaching the
    // return at the end of the block means all lookups succeeded.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. Lookups
      // run in this fixed order and the first absent view wins. For example, if both etDegree and
      // vLine are absent, the message names etDegree, because it is checked earlier.
      id = R.id.btnDecimal;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none of them has this id.
      TextView btnDecimal = ViewBindings.findChildViewById(rootView, id);
      if (btnDecimal == null) {
        break missingId;
      }

      id = R.id.btnDegreesMinutes;
      TextView btnDegreesMinutes = ViewBindings.findChildViewById(rootView, id);
      if (btnDegreesMinutes == null) {
        break missingId;
      }

      id = R.id.btnDegreesMinutesSeconds;
      TextView btnDegreesMinutesSeconds = ViewBindings.findChildViewById(rootView, id);
      if (btnDegreesMinutesSeconds == null) {
        break missingId;
      }

      id = R.id.btnSharePosition;
      ShapeButton btnSharePosition = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePosition == null) {
        break missingId;
      }

      id = R.id.etDegree;
      // etDegree and etDegree1 are distinct ids looked up separately. Neither lookup depends on
      // the other, and either one alone can end the block.
      EditText etDegree = ViewBindings.findChildViewById(rootView, id);
      if (etDegree == null) {
        break missingId;
      }

      id = R.id.etDegree1;
      EditText etDegree1 = ViewBindings.findChildViewById(rootView, id);
      if (etDegree1 == null) {
        break missingId;
      }

      id = R.id.etLatDecimal;
      EditText etLatDecimal = ViewBindings.findChildViewById(rootView, id);
      if (etLatDecimal == null) {
        break missingId;
      }

      id = R.id.etLonDecimal;
      EditText etLonDecimal = ViewBindings.findChildViewById(rootView, id);
      if (etLonDecimal == null) {
        break missingId;
      }

      id = R.id.etLonDegree;
      EditText etLonDegree = ViewBindings.findChildViewById(rootView, id);
      if (etLonDegree == null) {
        break missingId;
      }

      id = R.id.etLonDegree1;
      EditText etLonDegree1 = ViewBindings.findChildViewById(rootView, id);
      if (etLonDegree1 == null) {
        break missingId;
      }

      id = R.id.etLonMinutes;
      EditText etLonMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etLonMinutes == null) {
        break missingId;
      }

      id = R.id.etLonMinutes1;
      EditText etLonMinutes1 = ViewBindings.findChildViewById(rootView, id);
      if (etLonMinutes1 == null) {
        break missingId;
      }

      id = R.id.etLonSeconds;
      EditText etLonSeconds = ViewBindings.findChildViewById(rootView, id);
      if (etLonSeconds == null) {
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

      id = R.id.ivCopyBaidu;
      ImageView ivCopyBaidu = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyBaidu == null) {
        break missingId;
      }

      id = R.id.ivCopyCurLatLng;
      ImageView ivCopyCurLatLng = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyCurLatLng == null) {
        break missingId;
      }

      id = R.id.ivCopyCurPosition;
      ImageView ivCopyCurPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyCurPosition == null) {
        break missingId;
      }

      id = R.id.ivCopyGcj;
      ImageView ivCopyGcj = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyGcj == null) {
        break missingId;
      }

      id = R.id.ivCopyPosition;
      ImageView ivCopyPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPosition == null) {
        break missingId;
      }

      id = R.id.ivCopyWgs84;
      ImageView ivCopyWgs84 = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyWgs84 == null) {
        break missingId;
      }

      id = R.id.ivTrans;
      // Assigned to a TextView local. The view at this id must therefore be a TextView or a
      // subclass of it for bind to finish.
      TextView ivTrans = ViewBindings.findChildViewById(rootView, id);
      if (ivTrans == null) {
        break missingId;
      }

      id = R.id.rbEastLon;
      TextView rbEastLon = ViewBindings.findChildViewById(rootView, id);
      if (rbEastLon == null) {
        break missingId;
      }

      id = R.id.rbNorthLat;
      TextView rbNorthLat = ViewBindings.findChildViewById(rootView, id);
      if (rbNorthLat == null) {
        break missingId;
      }

      id = R.id.rbSouthLat;
      TextView rbSouthLat = ViewBindings.findChildViewById(rootView, id);
      if (rbSouthLat == null) {
        break missingId;
      }

      id = R.id.rbWestLon;
      TextView rbWestLon = ViewBindings.findChildViewById(rootView, id);
      if (rbWestLon == null) {
        break missingId;
      }

      id = R.id.rlCoordinateSystem;
      RelativeLayout rlCoordinateSystem = ViewBindings.findChildViewById(rootView, id);
      if (rlCoordinateSystem == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself is reused. If the root is not a
      // RelativeLayout, this cast throws ClassCastException, but only after every lookup above has
      // passed.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.rlLatDecimal;
      // Lookups by id resume here. id still holds R.id.rlCoordinateSystem up to this assignment,
      // which causes no problem because no break can happen in between.
      RelativeLayout rlLatDecimal = ViewBindings.findChildViewById(rootView, id);
      if (rlLatDecimal == null) {
        break missingId;
      }

      id = R.id.rlLatDegree;
      RelativeLayout rlLatDegree = ViewBindings.findChildViewById(rootView, id);
      if (rlLatDegree == null) {
        break missingId;
      }

      id = R.id.rlLatDegree1;
      RelativeLayout rlLatDegree1 = ViewBindings.findChildViewById(rootView, id);
      if (rlLatDegree1 == null) {
        break missingId;
      }

      id = R.id.rlLonDecimal;
      RelativeLayout rlLonDecimal = ViewBindings.findChildViewById(rootView, id);
      if (rlLonDecimal == null) {
        break missingId;
      }

      id = R.id.rlLonDegree;
      RelativeLayout rlLonDegree = ViewBindings.findChildViewById(rootView, id);
      if (rlLonDegree == null) {
        break missingId;
      }

      id = R.id.rlLonDegree1;
      RelativeLayout rlLonDegree1 = ViewBindings.findChildViewById(rootView, id);
      if (rlLonDegree1 == null) {
        break missingId;
      }

      id = R.id.sbCurrent;
      // The sb lookups infer ShapeButton as the result type. A view at one of these ids must be
      // that class or a subclass of it.
      ShapeButton sbCurrent = ViewBindings.findChildViewById(rootView, id);
      if (sbCurrent == null) {
        break missingId;
      }

      id = R.id.sbEmpty;
      ShapeButton sbEmpty = ViewBindings.findChildViewById(rootView, id);
      if (sbEmpty == null) {
        break missingId;
      }

      id = R.id.sbMapSee;
      ShapeButton sbMapSee = ViewBindings.findChildViewById(rootView, id);
      if (sbMapSee == null) {
        break missingId;
      }

      id = R.id.sbSaveInterestPoint;
      ShapeButton sbSaveInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (sbSaveInterestPoint == null) {
        break missingId;
      }

      id = R.id.tvBaidu;
      TextView tvBaidu = ViewBindings.findChildViewById(rootView, id);
      if (tvBaidu == null) {
        break missingId;
      }

      id = R.id.tvBaiduTitle;
      TextView tvBaiduTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBaiduTitle == null) {
        break missingId;
      }

      id = R.id.tvCoordinateSystemConversion;
      TextView tvCoordinateSystemConversion = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinateSystemConversion == null) {
        break missingId;
      }

      id = R.id.tvCurAccuracy;
      TextView tvCurAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvCurAccuracy == null) {
        break missingId;
      }

      id = R.id.tvCurAccuracyTip;
      TextView tvCurAccuracyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCurAccuracyTip == null) {
        break missingId;
      }

      id = R.id.tvCurAccuracyTitle;
      TextView tvCurAccuracyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurAccuracyTitle == null) {
        break missingId;
      }

      id = R.id.tvCurBaidu;
      TextView tvCurBaidu = ViewBindings.findChildViewById(rootView, id);
      if (tvCurBaidu == null) {
        break missingId;
      }

      id = R.id.tvCurGcj;
      TextView tvCurGcj = ViewBindings.findChildViewById(rootView, id);
      if (tvCurGcj == null) {
        break missingId;
      }

      id = R.id.tvCurLatLng;
      TextView tvCurLatLng = ViewBindings.findChildViewById(rootView, id);
      if (tvCurLatLng == null) {
        break missingId;
      }

      id = R.id.tvCurLatLngTitle;
      TextView tvCurLatLngTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurLatLngTitle == null) {
        break missingId;
      }

      id = R.id.tvCurLocation;
      TextView tvCurLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurLocation == null) {
        break missingId;
      }

      id = R.id.tvCurPosition;
      TextView tvCurPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurPosition == null) {
        break missingId;
      }

      id = R.id.tvCurPositionTitle;
      TextView tvCurPositionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurPositionTitle == null) {
        break missingId;
      }

      id = R.id.tvCurWgs84;
      TextView tvCurWgs84 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurWgs84 == null) {
        break missingId;
      }

      id = R.id.tvDegreeTitle;
      TextView tvDegreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDegreeTitle == null) {
        break missingId;
      }

      id = R.id.tvDegreeTitle1;
      TextView tvDegreeTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDegreeTitle1 == null) {
        break missingId;
      }

      id = R.id.tvGcj;
      TextView tvGcj = ViewBindings.findChildViewById(rootView, id);
      if (tvGcj == null) {
        break missingId;
      }

      id = R.id.tvGcjTitle;
      TextView tvGcjTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGcjTitle == null) {
        break missingId;
      }

      id = R.id.tvLatTitle;
      TextView tvLatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLatTitle == null) {
        break missingId;
      }

      id = R.id.tvLonDegreeTitle;
      TextView tvLonDegreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLonDegreeTitle == null) {
        break missingId;
      }

      id = R.id.tvLonDegreeTitle1;
      TextView tvLonDegreeTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLonDegreeTitle1 == null) {
        break missingId;
      }

      id = R.id.tvLonMinutesTitle;
      TextView tvLonMinutesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLonMinutesTitle == null) {
        break missingId;
      }

      id = R.id.tvLonMinutesTitle1;
      TextView tvLonMinutesTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLonMinutesTitle1 == null) {
        break missingId;
      }

      id = R.id.tvLonSecondsTitle;
      TextView tvLonSecondsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLonSecondsTitle == null) {
        break missingId;
      }

      id = R.id.tvLonTitle;
      TextView tvLonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLonTitle == null) {
        break missingId;
      }

      id = R.id.tvMinutesTitle;
      TextView tvMinutesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutesTitle == null) {
        break missingId;
      }

      id = R.id.tvMinutesTitle1;
      TextView tvMinutesTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutesTitle1 == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvPositionTitle;
      TextView tvPositionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionTitle == null) {
        break missingId;
      }

      id = R.id.tvSecondsTitle;
      TextView tvSecondsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondsTitle == null) {
        break missingId;
      }

      id = R.id.tvTransName;
      TextView tvTransName = ViewBindings.findChildViewById(rootView, id);
      if (tvTransName == null) {
        break missingId;
      }

      id = R.id.tvWgs84;
      TextView tvWgs84 = ViewBindings.findChildViewById(rootView, id);
      if (tvWgs84 == null) {
        break missingId;
      }

      id = R.id.tvWgs84Title;
      TextView tvWgs84Title = ViewBindings.findChildViewById(rootView, id);
      if (tvWgs84Title == null) {
        break missingId;
      }

      id = R.id.vLine;
      // These last four lookups accept any view class, since the locals are typed View. Only an
      // absent id makes them fail.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vLine3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // Reached only when every local is non-null. The root is cast again here, matching the
      // rlDatas cast, and the arguments follow the constructor's parameter order exactly.
      return new ActivitySetJinweiduBinding((RelativeLayout) rootView, btnDecimal,
          btnDegreesMinutes, btnDegreesMinutesSeconds, btnSharePosition, etDegree, etDegree1,
          etLatDecimal, etLonDecimal, etLonDegree, etLonDegree1, etLonMinutes, etLonMinutes1,
          etLonSeconds, etMinutes, etMinutes1, etSeconds, ivCopyBaidu, ivCopyCurLatLng,
          ivCopyCurPosition, ivCopyGcj, ivCopyPosition, ivCopyWgs84, ivTrans, rbEastLon, rbNorthLat,
          rbSouthLat, rbWestLon, rlCoordinateSystem, rlDatas, rlLatDecimal, rlLatDegree,
          rlLatDegree1, rlLonDecimal, rlLonDegree, rlLonDegree1, sbCurrent, sbEmpty, sbMapSee,
          sbSaveInterestPoint, tvBaidu, tvBaiduTitle, tvCoordinateSystemConversion, tvCurAccuracy,
          tvCurAccuracyTip, tvCurAccuracyTitle, tvCurBaidu, tvCurGcj, tvCurLatLng, tvCurLatLngTitle,
          tvCurLocation, tvCurPosition, tvCurPositionTitle, tvCurWgs84, tvDegreeTitle,
          tvDegreeTitle1, tvGcj, tvGcjTitle, tvLatTitle, tvLonDegreeTitle, tvLonDegreeTitle1,
          tvLonMinutesTitle, tvLonMinutesTitle1, tvLonSecondsTitle, tvLonTitle, tvMinutesTitle,
          tvMinutesTitle1, tvPosition, tvPositionTitle, tvSecondsTitle, tvTransName, tvWgs84,
          tvWgs84Title, vLine, vLine1, vLine2, vLine3);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message says which view is absent. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what lets bind and both inflate overloads promise
    // a non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
