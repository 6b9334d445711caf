/*
 * Holds typed references to the views of a navigation data layout, so callers can reach each one
 * without their own ID lookups. inflate adds the layout's views under a caller-supplied parent and
 * then hands that parent to bind. bind can also be called directly on any view tree that already
 * contains the layout. bind looks up every ID in a fixed order and builds an instance through the
 * private constructor only when all of them succeed, so each public field is non-null once an
 * instance exists. If any view is absent, no instance is created and bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.chartview.NavigationChartViewContent;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Instances hold nothing but these final references, set once by the constructor. Binding the same
 * tree a second time just repeats the lookups and yields references to the same views.
 */
public final class ViewNavigationDataBinding implements ViewBinding {
  /**
   * This is whatever view was passed to bind; when the binding is created through inflate it is
   * the caller's parent ViewGroup, so getRoot returns the caller's container.
   */
  @NonNull
  private final View rootView;

  /**
   * bind assigns each lookup to a variable of the field's type, so a view whose ID matches but
   * whose class differs fails with ClassCastException inside bind rather than later.
   */
  @NonNull
  public final ShapeButton btnAltitudePic;

  @NonNull
  public final TextView btnClickRecoveryNavigation;

  @NonNull
  public final ImageView btnCloseAltitudeData;

  @NonNull
  public final FancyButton btnCloseNavigation;

  @NonNull
  public final ShapeButton btnNavigationSetUp;

  @NonNull
  public final FrameLayout flAltitudePic;

  @NonNull
  public final FrameLayout flNavigationSetUp;

  @NonNull
  public final FrameLayout flStopNavigation;

  @NonNull
  public final LinearLayout llAddHisPointTitle;

  @NonNull
  public final LinearLayout llAltitudeDatas;

  @NonNull
  public final LinearLayout llNavigationAltitudeDatas;

  @NonNull
  public final LinearLayout llNavigationDatas;

  @NonNull
  public final LinearLayout llNavigationSetUp;

  /**
   * ly2, ly3 and ly4 are required like every other field, so removing any of them from the layout
   * makes bind throw.
   */
  @NonNull
  public final RelativeLayout ly2;

  @NonNull
  public final RelativeLayout ly3;

  @NonNull
  public final RelativeLayout ly4;

  /**
   * The same type rule applies to this custom class: the view with ID machart must be a
   * NavigationChartViewContent or a subclass of it.
   */
  @NonNull
  public final NavigationChartViewContent machart;

  @NonNull
  public final ProgressWheel pwStopNavigation;

  @NonNull
  public final RelativeLayout rlAltitudeDatas;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final RelativeLayout rlNavigationAltitudePic;

  @NonNull
  public final RelativeLayout rlNavigationData;

  @NonNull
  public final RelativeLayout rlNavigationSetUp;

  @NonNull
  public final RelativeLayout rlStopNavigation;

  /**
   * These AutofitTextView fields are typed more narrowly than TextView; if the layout switched one
   * of them to a plain TextView, bind would fail with ClassCastException.
   */
  @NonNull
  public final AutofitTextView tvAltitude;

  @NonNull
  public final TextView tvAltitudePic;

  @NonNull
  public final TextView tvAltitudeUnit;

  @NonNull
  public final TextView tvCloseNavigation;

  @NonNull
  public final AutofitTextView tvDistanceEnd;

  @NonNull
  public final TextView tvDistanceEndUnit;

  @NonNull
  public final AutofitTextView tvDistanceMy;

  @NonNull
  public final TextView tvDistanceMyUnit;

  @NonNull
  public final AutofitTextView tvDistanceStart;

  @NonNull
  public final TextView tvDistanceStartUnit;

  @NonNull
  public final TextView tvOnlineObtain;

  @NonNull
  public final TextView tvResidualDistance;

  @NonNull
  public final TextView tvResidualDistanceUnit;

  @NonNull
  public final TextView tvSetUp;

  @NonNull
  public final TextView tvToTime;

  @NonNull
  public final TextView tvToTimeTitle;

  private ViewNavigationDataBinding(@NonNull View rootView, @NonNull ShapeButton btnAltitudePic,
      @NonNull TextView btnClickRecoveryNavigation, @NonNull ImageView btnCloseAltitudeData,
      @NonNull FancyButton btnCloseNavigation, @NonNull ShapeButton btnNavigationSetUp,
      @NonNull FrameLayout flAltitudePic, @NonNull FrameLayout flNavigationSetUp,
      @NonNull FrameLayout flStopNavigation, @NonNull LinearLayout llAddHisPointTitle,
      @NonNull LinearLayout llAltitudeDatas, @NonNull LinearLayout llNavigationAltitudeDatas,
      @NonNull LinearLayout llNavigationDatas, @NonNull LinearLayout llNavigationSetUp,
      @NonNull RelativeLayout ly2, @NonNull RelativeLayout ly3, @NonNull RelativeLayout ly4,
      @NonNull NavigationChartViewContent machart, @NonNull ProgressWheel pwStopNavigation,
      @NonNull RelativeLayout rlAltitudeDatas, @NonNull RelativeLayout rlDatas,
      @NonNull RelativeLayout rlNavigationAltitudePic, @NonNull RelativeLayout rlNavigationData,
      @NonNull RelativeLayout rlNavigationSetUp, @NonNull RelativeLayout rlStopNavigation,
      @NonNull AutofitTextView tvAltitude, @NonNull TextView tvAltitudePic,
      @NonNull TextView tvAltitudeUnit, @NonNull TextView tvCloseNavigation,
      @NonNull AutofitTextView tvDistanceEnd, @NonNull TextView tvDistanceEndUnit,
      @NonNull AutofitTextView tvDistanceMy, @NonNull TextView tvDistanceMyUnit,
      @NonNull AutofitTextView tvDistanceStart, @NonNull TextView tvDistanceStartUnit,
      @NonNull TextView tvOnlineObtain, @NonNull TextView tvResidualDistance,
      @NonNull TextView tvResidualDistanceUnit, @NonNull TextView tvSetUp,
      @NonNull TextView tvToTime, @NonNull TextView tvToTimeTitle) {
    // Each assignment only stores a reference to the view; nothing is copied or altered here.
    this.rootView = rootView;
    this.btnAltitudePic = btnAltitudePic;
    this.btnClickRecoveryNavigation = btnClickRecoveryNavigation;
    this.btnCloseAltitudeData = btnCloseAltitudeData;
    this.btnCloseNavigation = btnCloseNavigation;
    this.btnNavigationSetUp = btnNavigationSetUp;
    this.flAltitudePic = flAltitudePic;
    this.flNavigationSetUp = flNavigationSetUp;
    this.flStopNavigation = flStopNavigation;
    this.llAddHisPointTitle = llAddHisPointTitle;
    this.llAltitudeDatas = llAltitudeDatas;
    this.llNavigationAltitudeDatas = llNavigationAltitudeDatas;
    this.llNavigationDatas = llNavigationDatas;
    this.llNavigationSetUp = llNavigationSetUp;
    this.ly2 = ly2;
    this.ly3 = ly3;
    this.ly4 = ly4;
    this.machart = machart;
    this.pwStopNavigation = pwStopNavigation;
    this.rlAltitudeDatas = rlAltitudeDatas;
    this.rlDatas = rlDatas;
    this.rlNavigationAltitudePic = rlNavigationAltitudePic;
    this.rlNavigationData = rlNavigationData;
    this.rlNavigationSetUp = rlNavigationSetUp;
    this.rlStopNavigation = rlStopNavigation;
    this.tvAltitude = tvAltitude;
    this.tvAltitudePic = tvAltitudePic;
    this.tvAltitudeUnit = tvAltitudeUnit;
    this.tvCloseNavigation = tvCloseNavigation;
    this.tvDistanceEnd = tvDistanceEnd;
    this.tvDistanceEndUnit = tvDistanceEndUnit;
    this.tvDistanceMy = tvDistanceMy;
    this.tvDistanceMyUnit = tvDistanceMyUnit;
    this.tvDistanceStart = tvDistanceStart;
    this.tvDistanceStartUnit = tvDistanceStartUnit;
    this.tvOnlineObtain = tvOnlineObtain;
    this.tvResidualDistance = tvResidualDistance;
    this.tvResidualDistanceUnit = tvResidualDistanceUnit;
    this.tvSetUp = tvSetUp;
    this.tvToTime = tvToTime;
    this.tvToTimeTitle = tvToTimeTitle;
  }

  /**
   * The return type is View because the root is whatever bind received; for a binding made by
   * inflate that is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Uses the two-argument LayoutInflater.inflate with a non-null root, which attaches the inflated
   * views to parent and returns parent, so bind searches from parent. There is no overload without
   * a parent and no attach flag, so this layout can only be inflated into an existing container.
   */
  @NonNull
  public static ViewNavigationDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this guard makes a null parent fail
    // here with the message "parent" instead of inflating a tree attached to nothing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // bind then searches all of parent, including any children it already had, so the IDs below
    // should be unique within parent for the fields to point at the views just inflated.
    inflater.inflate(R.layout.view_navigation_data, parent);
    return bind(parent);
  }

  /**
   * Does no inflation itself and accepts any tree that contains every required ID. Lookups run in
   * the fixed order below and stop at the first missing view, so only that one is reported even
   * when several are absent.
   */
  @NonNull
  public static ViewNavigationDataBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The labeled block is the single failure exit: every null check breaks out of it to the throw
    // below, skipping the return, and the only normal way out is the return at its end. Because id
    // is set just before each lookup, it still holds the failing ID after the break.
    missingId: {
      id = R.id.btnAltitudePic;
      ShapeButton btnAltitudePic = ViewBindings.findChildViewById(rootView, id);
      if (btnAltitudePic == null) {
        break missingId;
      }

      id = R.id.btnClickRecoveryNavigation;
      TextView btnClickRecoveryNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnClickRecoveryNavigation == null) {
        break missingId;
      }

      id = R.id.btnCloseAltitudeData;
      ImageView btnCloseAltitudeData = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAltitudeData == null) {
        break missingId;
      }

      id = R.id.btnCloseNavigation;
      FancyButton btnCloseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseNavigation == null) {
        break missingId;
      }

      id = R.id.btnNavigationSetUp;
      ShapeButton btnNavigationSetUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigationSetUp == null) {
        break missingId;
      }

      id = R.id.flAltitudePic;
      FrameLayout flAltitudePic = ViewBindings.findChildViewById(rootView, id);
      if (flAltitudePic == null) {
        break missingId;
      }

      id = R.id.flNavigationSetUp;
      FrameLayout flNavigationSetUp = ViewBindings.findChildViewById(rootView, id);
      if (flNavigationSetUp == null) {
        break missingId;
      }

      id = R.id.flStopNavigation;
      FrameLayout flStopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flStopNavigation == null) {
        break missingId;
      }

      id = R.id.llAddHisPointTitle;
      LinearLayout llAddHisPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAddHisPointTitle == null) {
        break missingId;
      }

      id = R.id.llAltitudeDatas;
      LinearLayout llAltitudeDatas = ViewBindings.findChildViewById(rootView, id);
      if (llAltitudeDatas == null) {
        break missingId;
      }

      id = R.id.llNavigationAltitudeDatas;
      LinearLayout llNavigationAltitudeDatas = ViewBindings.findChildViewById(rootView, id);
      if (llNavigationAltitudeDatas == null) {
        break missingId;
      }

      id = R.id.llNavigationDatas;
      LinearLayout llNavigationDatas = ViewBindings.findChildViewById(rootView, id);
      if (llNavigationDatas == null) {
        break missingId;
      }

      id = R.id.llNavigationSetUp;
      LinearLayout llNavigationSetUp = ViewBindings.findChildViewById(rootView, id);
      if (llNavigationSetUp == null) {
        break missingId;
      }

      id = R.id.ly2;
      RelativeLayout ly2 = ViewBindings.findChildViewById(rootView, id);
      if (ly2 == null) {
        break missingId;
      }

      id = R.id.ly3;
      RelativeLayout ly3 = ViewBindings.findChildViewById(rootView, id);
      if (ly3 == null) {
        break missingId;
      }

      id = R.id.ly4;
      RelativeLayout ly4 = ViewBindings.findChildViewById(rootView, id);
      if (ly4 == null) {
        break missingId;
      }

      id = R.id.machart;
      NavigationChartViewContent machart = ViewBindings.findChildViewById(rootView, id);
      if (machart == null) {
        break missingId;
      }

      id = R.id.pwStopNavigation;
      ProgressWheel pwStopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (pwStopNavigation == null) {
        break missingId;
      }

      id = R.id.rlAltitudeDatas;
      RelativeLayout rlAltitudeDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlAltitudeDatas == null) {
        break missingId;
      }

      id = R.id.rlDatas;
      RelativeLayout rlDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlDatas == null) {
        break missingId;
      }

      id = R.id.rlNavigationAltitudePic;
      RelativeLayout rlNavigationAltitudePic = ViewBindings.findChildViewById(rootView, id);
      if (rlNavigationAltitudePic == null) {
        break missingId;
      }

      id = R.id.rlNavigationData;
      RelativeLayout rlNavigationData = ViewBindings.findChildViewById(rootView, id);
      if (rlNavigationData == null) {
        break missingId;
      }

      id = R.id.rlNavigationSetUp;
      RelativeLayout rlNavigationSetUp = ViewBindings.findChildViewById(rootView, id);
      if (rlNavigationSetUp == null) {
        break missingId;
      }

      id = R.id.rlStopNavigation;
      RelativeLayout rlStopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rlStopNavigation == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      AutofitTextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvAltitudePic;
      TextView tvAltitudePic = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudePic == null) {
        break missingId;
      }

      id = R.id.tvAltitudeUnit;
      TextView tvAltitudeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeUnit == null) {
        break missingId;
      }

      id = R.id.tvCloseNavigation;
      TextView tvCloseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseNavigation == null) {
        break missingId;
      }

      id = R.id.tvDistanceEnd;
      AutofitTextView tvDistanceEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceEnd == null) {
        break missingId;
      }

      id = R.id.tvDistanceEndUnit;
      TextView tvDistanceEndUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceEndUnit == null) {
        break missingId;
      }

      id = R.id.tvDistanceMy;
      AutofitTextView tvDistanceMy = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceMy == null) {
        break missingId;
      }

      id = R.id.tvDistanceMyUnit;
      TextView tvDistanceMyUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceMyUnit == null) {
        break missingId;
      }

      id = R.id.tvDistanceStart;
      AutofitTextView tvDistanceStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceStart == null) {
        break missingId;
      }

      id = R.id.tvDistanceStartUnit;
      TextView tvDistanceStartUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceStartUnit == null) {
        break missingId;
      }

      id = R.id.tvOnlineObtain;
      TextView tvOnlineObtain = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineObtain == null) {
        break missingId;
      }

      id = R.id.tvResidualDistance;
      TextView tvResidualDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvResidualDistance == null) {
        break missingId;
      }

      id = R.id.tvResidualDistanceUnit;
      TextView tvResidualDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvResidualDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvSetUp;
      TextView tvSetUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSetUp == null) {
        break missingId;
      }

      id = R.id.tvToTime;
      TextView tvToTime = ViewBindings.findChildViewById(rootView, id);
      if (tvToTime == null) {
        break missingId;
      }

      // This is the last of the 40 lookups, so reaching the return means every required view was
      // found.
      id = R.id.tvToTimeTitle;
      TextView tvToTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToTimeTitle == null) {
        break missingId;
      }

      // The arguments are positional and many share a type such as TextView, so swapping two of
      // them in this call would still compile but leave fields pointing at the wrong views.
      return new ViewNavigationDataBinding(rootView, btnAltitudePic, btnClickRecoveryNavigation,
          btnCloseAltitudeData, btnCloseNavigation, btnNavigationSetUp, flAltitudePic,
          flNavigationSetUp, flStopNavigation, llAddHisPointTitle, llAltitudeDatas,
          llNavigationAltitudeDatas, llNavigationDatas, llNavigationSetUp, ly2, ly3, ly4, machart,
          pwStopNavigation, rlAltitudeDatas, rlDatas, rlNavigationAltitudePic, rlNavigationData,
          rlNavigationSetUp, rlStopNavigation, tvAltitude, tvAltitudePic, tvAltitudeUnit,
          tvCloseNavigation, tvDistanceEnd, tvDistanceEndUnit, tvDistanceMy, tvDistanceMyUnit,
          tvDistanceStart, tvDistanceStartUnit, tvOnlineObtain, tvResidualDistance,
          tvResidualDistanceUnit, tvSetUp, tvToTime, tvToTimeTitle);
    }
    // Turns the numeric ID into its full resource name for the message, for example
    // "com.pelbevik.evrorel.tools:id/tvToTime".
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacks tvSetUp, the 37 lookups before it succeed and id holds
    // R.id.tvSetUp at the break. tvToTime and tvToTimeTitle are never searched, and the message
    // ends in ":id/tvSetUp". The exception is unchecked, so it propagates out of bind, and out of
    // inflate, to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
