/*
 * Binds the bottom_sheet_map_track_screen_label layout to typed fields, so callers can reach its
 * views without repeated lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind looks up each required child by id in a fixed order, binds the included title bar
 * through BottomSheetTitleBarBinding.bind, and only then calls the private constructor. A binding
 * therefore exists only when every view was found, so each public field is non-null for the
 * binding's whole life. Any missing view stops binding with a NullPointerException that names that
 * view's resource.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class BottomSheetMapTrackScreenLabelBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; bind casts it to LinearLayout, so the
   * layout must have a LinearLayout at its root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvDownloadList;

  @NonNull
  public final RecyclerView rvHisPointList;

  @NonNull
  public final RecyclerView rvLabelList;

  @NonNull
  public final ShapeButton sbClearSelection;

  @NonNull
  public final ShapeButton sbConfirmFiltering;

  /**
   * Holds a binding, not a view: the included title bar is wrapped, so its close icon and title
   * text are reached as titleBar.ivClose and titleBar.tvTitle.
   */
  @NonNull
  public final BottomSheetTitleBarBinding titleBar;

  @NonNull
  public final TextView tvDestination;

  /**
   * Unlike the TextView fields, tvMinClimb, tvMaxClimb, tvMinTotalMileage and tvMaxTotalMileage
   * are typed EditText and so accept user input.
   */
  @NonNull
  public final EditText tvMaxClimb;

  @NonNull
  public final EditText tvMaxTotalMileage;

  @NonNull
  public final EditText tvMinClimb;

  @NonNull
  public final EditText tvMinTotalMileage;

  @NonNull
  public final TextView tvSetOut;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitle5;

  @NonNull
  public final TextView tvTitle6;

  @NonNull
  public final TextView vLine2;

  @NonNull
  public final TextView vLine6;

  @NonNull
  public final TextView vLine8;

  /**
   * Only bind calls this, after every lookup has succeeded; it just stores references and does no
   * checks of its own.
   */
  private BottomSheetMapTrackScreenLabelBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlBottom, @NonNull RecyclerView rvDownloadList,
      @NonNull RecyclerView rvHisPointList, @NonNull RecyclerView rvLabelList,
      @NonNull ShapeButton sbClearSelection, @NonNull ShapeButton sbConfirmFiltering,
      @NonNull BottomSheetTitleBarBinding titleBar, @NonNull TextView tvDestination,
      @NonNull EditText tvMaxClimb, @NonNull EditText tvMaxTotalMileage,
      @NonNull EditText tvMinClimb, @NonNull EditText tvMinTotalMileage,
      @NonNull TextView tvSetOut, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3, @NonNull TextView tvTitle4, @NonNull TextView tvTitle5,
      @NonNull TextView tvTitle6, @NonNull TextView vLine2, @NonNull TextView vLine6,
      @NonNull TextView vLine8) {
    this.rootView = rootView;
    this.rlBottom = rlBottom;
    this.rvDownloadList = rvDownloadList;
    this.rvHisPointList = rvHisPointList;
    this.rvLabelList = rvLabelList;
    this.sbClearSelection = sbClearSelection;
    this.sbConfirmFiltering = sbConfirmFiltering;
    this.titleBar = titleBar;
    this.tvDestination = tvDestination;
    this.tvMaxClimb = tvMaxClimb;
    this.tvMaxTotalMileage = tvMaxTotalMileage;
    this.tvMinClimb = tvMinClimb;
    this.tvMinTotalMileage = tvMinTotalMileage;
    this.tvSetOut = tvSetOut;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
    this.tvTitle6 = tvTitle6;
    this.vLine2 = vLine2;
    this.vLine6 = vLine6;
    this.vLine8 = vLine8;
  }

  /**
   * Returns the LinearLayout passed to bind, typed narrower than View so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must add getRoot() to a parent itself.
   */
  @NonNull
  public static BottomSheetMapTrackScreenLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapTrackScreenLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_map_track_screen_label, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The binding is built after any attach, so a bind failure leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapTrackScreenLabelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is reassigned just before each lookup, and whatever it holds when a break fires is what
      // the error reports; if both rvLabelList and tvSetOut are absent, rvLabelList is named
      // because it is checked first.
      id = R.id.rlBottom;
      // The lookup's generic result is cast to the declared type, so a view with this id but
      // another class throws ClassCastException instead of breaking out.
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rvDownloadList;
      RecyclerView rvDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadList == null) {
        break missingId;
      }

      id = R.id.rvHisPointList;
      RecyclerView rvHisPointList = ViewBindings.findChildViewById(rootView, id);
      if (rvHisPointList == null) {
        break missingId;
      }

      id = R.id.rvLabelList;
      RecyclerView rvLabelList = ViewBindings.findChildViewById(rootView, id);
      if (rvLabelList == null) {
        break missingId;
      }

      id = R.id.sbClearSelection;
      ShapeButton sbClearSelection = ViewBindings.findChildViewById(rootView, id);
      if (sbClearSelection == null) {
        break missingId;
      }

      id = R.id.sbConfirmFiltering;
      ShapeButton sbConfirmFiltering = ViewBindings.findChildViewById(rootView, id);
      if (sbConfirmFiltering == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Fetched as a plain View because it is the root of an included layout that is bound
      // separately on the next step.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind checks ivClose and tvTitle itself and throws its own NullPointerException
      // naming them, so a broken title bar fails here before tvDestination and the later views are
      // looked up.
      BottomSheetTitleBarBinding binding_titleBar = BottomSheetTitleBarBinding.bind(titleBar);

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvMaxClimb;
      EditText tvMaxClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxClimb == null) {
        break missingId;
      }

      id = R.id.tvMaxTotalMileage;
      EditText tvMaxTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTotalMileage == null) {
        break missingId;
      }

      id = R.id.tvMinClimb;
      EditText tvMinClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvMinClimb == null) {
        break missingId;
      }

      id = R.id.tvMinTotalMileage;
      EditText tvMinTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTotalMileage == null) {
        break missingId;
      }

      id = R.id.tvSetOut;
      TextView tvSetOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSetOut == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tvTitle5;
      TextView tvTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle5 == null) {
        break missingId;
      }

      id = R.id.tvTitle6;
      TextView tvTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle6 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      TextView vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vLine6;
      TextView vLine6 = ViewBindings.findChildViewById(rootView, id);
      if (vLine6 == null) {
        break missingId;
      }

      id = R.id.vLine8;
      TextView vLine8 = ViewBindings.findChildViewById(rootView, id);
      if (vLine8 == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException only after every child was found.
      return new BottomSheetMapTrackScreenLabelBinding((LinearLayout) rootView, rlBottom,
          rvDownloadList, rvHisPointList, rvLabelList, sbClearSelection, sbConfirmFiltering,
          binding_titleBar, tvDestination, tvMaxClimb, tvMaxTotalMileage, tvMinClimb,
          tvMinTotalMileage, tvSetOut, tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5, tvTitle6,
          vLine2, vLine6, vLine8);
    }
    // Reached only through a break; getResourceName turns the int id into a package:type/entry
    // string, so a missing rvLabelList yields a name ending in id/rvLabelList.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
