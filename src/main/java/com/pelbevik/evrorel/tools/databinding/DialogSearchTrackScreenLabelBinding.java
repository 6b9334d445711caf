/*
 * Holds typed references to every view of the dialog_search_track_screen_label layout, so callers
 * can reach them without repeated lookups. Either inflate overload creates the layout and hands
 * its root to bind. bind resolves each required child by ID and passes them all to the private
 * constructor, and it can also be called on a root inflated elsewhere. The resulting object is
 * immutable: each field is final and set once, and getRoot returns the RelativeLayout that bind
 * received.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

/**
 * Fields stay non-null for the object's whole life because the only constructor is private and is
 * called solely from bind, after every lookup has succeeded.
 */
public final class DialogSearchTrackScreenLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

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

  @NonNull
  public final TextView tvDestination;

  /**
   * Declared as EditText rather than TextView, as are tvMaxTotalMileage, tvMinClimb and
   * tvMinTotalMileage, so bind requires editable elements under these IDs.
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
  public final View vLine1;

  /**
   * Declared as TextView, unlike the plain View lines, so the element under this ID must be a
   * TextView or a subclass or bind fails with ClassCastException; vLine6 and vLine8 follow the
   * same rule.
   */
  @NonNull
  public final TextView vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  @NonNull
  public final View vLine5;

  @NonNull
  public final TextView vLine6;

  @NonNull
  public final View vLine7;

  @NonNull
  public final TextView vLine8;

  /**
   * Stores the views exactly as bind resolved them and runs no checks of its own, so the non-null
   * guarantee rests entirely on bind.
   */
  private DialogSearchTrackScreenLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnClose, @NonNull RelativeLayout rlBottom,
      @NonNull RecyclerView rvDownloadList, @NonNull RecyclerView rvHisPointList,
      @NonNull RecyclerView rvLabelList, @NonNull ShapeButton sbClearSelection,
      @NonNull ShapeButton sbConfirmFiltering, @NonNull TextView tvDestination,
      @NonNull EditText tvMaxClimb, @NonNull EditText tvMaxTotalMileage,
      @NonNull EditText tvMinClimb, @NonNull EditText tvMinTotalMileage,
      @NonNull TextView tvSetOut, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3, @NonNull TextView tvTitle4, @NonNull TextView tvTitle5,
      @NonNull TextView tvTitle6, @NonNull View vLine1, @NonNull TextView vLine2,
      @NonNull View vLine3, @NonNull View vLine4, @NonNull View vLine5, @NonNull TextView vLine6,
      @NonNull View vLine7, @NonNull TextView vLine8) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rlBottom = rlBottom;
    this.rvDownloadList = rvDownloadList;
    this.rvHisPointList = rvHisPointList;
    this.rvLabelList = rvLabelList;
    this.sbClearSelection = sbClearSelection;
    this.sbConfirmFiltering = sbConfirmFiltering;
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
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
    this.vLine5 = vLine5;
    this.vLine6 = vLine6;
    this.vLine7 = vLine7;
    this.vLine8 = vLine8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a RelativeLayout with all 27 IDs below it. A view found under an ID
   * but of the wrong class raises ClassCastException at its assignment.
   */
  @NonNull
  public static DialogSearchTrackScreenLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, so when a search returns null the break
    // leaves id naming the first missing view, and the lookups after it are skipped. Example: if
    // rlBottom is absent, btnClose has already been found, id equals R.id.rlBottom, and the
    // exception below names that resource.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rlBottom;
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

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      TextView vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vLine3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.vLine4;
      View vLine4 = ViewBindings.findChildViewById(rootView, id);
      if (vLine4 == null) {
        break missingId;
      }

      id = R.id.vLine5;
      View vLine5 = ViewBindings.findChildViewById(rootView, id);
      if (vLine5 == null) {
        break missingId;
      }

      id = R.id.vLine6;
      TextView vLine6 = ViewBindings.findChildViewById(rootView, id);
      if (vLine6 == null) {
        break missingId;
      }

      id = R.id.vLine7;
      View vLine7 = ViewBindings.findChildViewById(rootView, id);
      if (vLine7 == null) {
        break missingId;
      }

      id = R.id.vLine8;
      TextView vLine8 = ViewBindings.findChildViewById(rootView, id);
      if (vLine8 == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the root is
      // not a RelativeLayout, and that happens only after every child search has run.
      return new DialogSearchTrackScreenLabelBinding((RelativeLayout) rootView, btnClose, rlBottom,
          rvDownloadList, rvHisPointList, rvLabelList, sbClearSelection, sbConfirmFiltering,
          tvDestination, tvMaxClimb, tvMaxTotalMileage, tvMinClimb, tvMinTotalMileage, tvSetOut,
          tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5, tvTitle6, vLine1, vLine2, vLine3, vLine4,
          vLine5, vLine6, vLine7, vLine8);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message; it
    // throws Resources.NotFoundException if the ID is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing rather than by returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * until the root is added to a container.
   */
  @NonNull
  public static DialogSearchTrackScreenLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchTrackScreenLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent; the parent, when given, still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.dialog_search_track_screen_label, parent, false);
    // Passing attachToParent as true with a null parent fails on addView with
    // NullPointerException, so parent must be non-null whenever the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing ID still throws even though the root has already
    // been added to parent.
    return bind(root);
  }
}
