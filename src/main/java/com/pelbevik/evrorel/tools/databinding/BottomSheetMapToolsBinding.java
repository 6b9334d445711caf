/*
 * Wraps the views of a bottom sheet layout whose root is a RelativeLayout and exposes each
 * required child view as a final, non-null field, so callers can use the views without doing their
 * own lookups. Both inflate methods build the view tree from R.layout.bottom_sheet_map_tools and
 * pass it to bind. bind looks up every required view in a fixed order and either builds the
 * binding from all of them or throws on the first one it cannot find. The title bar is held as a
 * nested BottomSheetTitleBarBinding built from the view it finds, not as a plain view. After
 * construction the object does not change; it only refers to views that belong to the inflated
 * tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot, while the public fields
 * give typed access to each child view.
 */
public final class BottomSheetMapToolsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts the view
   * it is given to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddInterestPoint;

  @NonNull
  public final ImageView ivToolboxAlarm;

  @NonNull
  public final ImageView ivToolboxCall;

  @NonNull
  public final ImageView ivToolboxCompass;

  @NonNull
  public final ImageView ivToolboxDestination;

  @NonNull
  public final ImageView ivToolboxDrawTrack;

  @NonNull
  public final ImageView ivToolboxHelp;

  @NonNull
  public final ImageView ivToolboxLatLon;

  @NonNull
  public final ImageView ivToolboxMapArea;

  @NonNull
  public final ImageView ivToolboxMeasure;

  /**
   * This field is typed as the project's RoundAngleFrameLayout, so the lookup in bind is cast to
   * that class, and a view of another class under this id fails with a ClassCastException.
   */
  @NonNull
  public final RoundAngleFrameLayout llMapTools;

  @NonNull
  public final ScrollView svMapTools;

  /**
   * This holds a child binding for the included title bar layout, so its own views are reached
   * through this object rather than looked up again from the root.
   */
  @NonNull
  public final BottomSheetTitleBarBinding titleBar;

  @NonNull
  public final TextView tvAddInterestPoint;

  @NonNull
  public final TextView tvAlarmNums;

  @NonNull
  public final TextView tvToolboxAlarm;

  @NonNull
  public final TextView tvToolboxDestination;

  @NonNull
  public final RelativeLayout vAddInterestPoint;

  @NonNull
  public final RelativeLayout vToolboxAlarm;

  @NonNull
  public final RelativeLayout vToolboxCall;

  @NonNull
  public final RelativeLayout vToolboxCompass;

  @NonNull
  public final RelativeLayout vToolboxDestination;

  @NonNull
  public final RelativeLayout vToolboxDrawTrack;

  @NonNull
  public final RelativeLayout vToolboxHelp;

  @NonNull
  public final RelativeLayout vToolboxLatLon;

  @NonNull
  public final RelativeLayout vToolboxMapArea;

  @NonNull
  public final RelativeLayout vToolboxMeasure;

  /**
   * The constructor is private, so instances come only from bind, directly or through inflate, and
   * bind calls it only after every lookup has returned a non-null view.
   */
  private BottomSheetMapToolsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddInterestPoint, @NonNull ImageView ivToolboxAlarm,
      @NonNull ImageView ivToolboxCall, @NonNull ImageView ivToolboxCompass,
      @NonNull ImageView ivToolboxDestination, @NonNull ImageView ivToolboxDrawTrack,
      @NonNull ImageView ivToolboxHelp, @NonNull ImageView ivToolboxLatLon,
      @NonNull ImageView ivToolboxMapArea, @NonNull ImageView ivToolboxMeasure,
      @NonNull RoundAngleFrameLayout llMapTools, @NonNull ScrollView svMapTools,
      @NonNull BottomSheetTitleBarBinding titleBar, @NonNull TextView tvAddInterestPoint,
      @NonNull TextView tvAlarmNums, @NonNull TextView tvToolboxAlarm,
      @NonNull TextView tvToolboxDestination, @NonNull RelativeLayout vAddInterestPoint,
      @NonNull RelativeLayout vToolboxAlarm, @NonNull RelativeLayout vToolboxCall,
      @NonNull RelativeLayout vToolboxCompass, @NonNull RelativeLayout vToolboxDestination,
      @NonNull RelativeLayout vToolboxDrawTrack, @NonNull RelativeLayout vToolboxHelp,
      @NonNull RelativeLayout vToolboxLatLon, @NonNull RelativeLayout vToolboxMapArea,
      @NonNull RelativeLayout vToolboxMeasure) {
    this.rootView = rootView;
    this.ivAddInterestPoint = ivAddInterestPoint;
    this.ivToolboxAlarm = ivToolboxAlarm;
    this.ivToolboxCall = ivToolboxCall;
    this.ivToolboxCompass = ivToolboxCompass;
    this.ivToolboxDestination = ivToolboxDestination;
    this.ivToolboxDrawTrack = ivToolboxDrawTrack;
    this.ivToolboxHelp = ivToolboxHelp;
    this.ivToolboxLatLon = ivToolboxLatLon;
    this.ivToolboxMapArea = ivToolboxMapArea;
    this.ivToolboxMeasure = ivToolboxMeasure;
    this.llMapTools = llMapTools;
    this.svMapTools = svMapTools;
    this.titleBar = titleBar;
    this.tvAddInterestPoint = tvAddInterestPoint;
    this.tvAlarmNums = tvAlarmNums;
    this.tvToolboxAlarm = tvToolboxAlarm;
    this.tvToolboxDestination = tvToolboxDestination;
    this.vAddInterestPoint = vAddInterestPoint;
    this.vToolboxAlarm = vToolboxAlarm;
    this.vToolboxCall = vToolboxCall;
    this.vToolboxCompass = vToolboxCompass;
    this.vToolboxDestination = vToolboxDestination;
    this.vToolboxDrawTrack = vToolboxDrawTrack;
    this.vToolboxHelp = vToolboxHelp;
    this.vToolboxLatLon = vToolboxLatLon;
    this.vToolboxMapArea = vToolboxMapArea;
    this.vToolboxMeasure = vToolboxMeasure;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not generated from a container and nothing is
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static BottomSheetMapToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build layout params that
    // match the parent's type without attaching, so attaching stays under the control of the flag
    // below.
    View root = inflater.inflate(R.layout.bottom_sheet_map_tools, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the binding always comes from the same bind path, so
    // both inflate overloads check the views the same way.
    return bind(root);
  }

  /**
   * The given view must be a RelativeLayout and must contain every id below, otherwise this method
   * throws instead of returning a partial binding.
   */
  @NonNull
  public static BottomSheetMapToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The labelled block ends in a return, so the code after it runs only when a break leaves the
    // block early because a lookup came back null.
    missingId: {
      // The lookups run in a fixed order, so only the first absent view is reported; for example,
      // if ivToolboxCall and ivToolboxHelp are both absent, id still holds R.id.ivToolboxCall at
      // the break and that name appears in the message.
      id = R.id.ivAddInterestPoint;
      ImageView ivAddInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivAddInterestPoint == null) {
        break missingId;
      }

      id = R.id.ivToolboxAlarm;
      ImageView ivToolboxAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxAlarm == null) {
        break missingId;
      }

      id = R.id.ivToolboxCall;
      ImageView ivToolboxCall = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxCall == null) {
        break missingId;
      }

      id = R.id.ivToolboxCompass;
      ImageView ivToolboxCompass = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxCompass == null) {
        break missingId;
      }

      id = R.id.ivToolboxDestination;
      ImageView ivToolboxDestination = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxDestination == null) {
        break missingId;
      }

      id = R.id.ivToolboxDrawTrack;
      ImageView ivToolboxDrawTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxDrawTrack == null) {
        break missingId;
      }

      id = R.id.ivToolboxHelp;
      ImageView ivToolboxHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxHelp == null) {
        break missingId;
      }

      id = R.id.ivToolboxLatLon;
      ImageView ivToolboxLatLon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxLatLon == null) {
        break missingId;
      }

      id = R.id.ivToolboxMapArea;
      ImageView ivToolboxMapArea = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxMapArea == null) {
        break missingId;
      }

      id = R.id.ivToolboxMeasure;
      ImageView ivToolboxMeasure = ViewBindings.findChildViewById(rootView, id);
      if (ivToolboxMeasure == null) {
        break missingId;
      }

      id = R.id.llMapTools;
      RoundAngleFrameLayout llMapTools = ViewBindings.findChildViewById(rootView, id);
      if (llMapTools == null) {
        break missingId;
      }

      id = R.id.svMapTools;
      ScrollView svMapTools = ViewBindings.findChildViewById(rootView, id);
      if (svMapTools == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The title bar is found as a plain View because its binding is built from it next, not
      // stored directly.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Building the nested binding happens inside the block, so any exception that
      // BottomSheetTitleBarBinding.bind throws for its own views propagates from here.
      BottomSheetTitleBarBinding binding_titleBar = BottomSheetTitleBarBinding.bind(titleBar);

      id = R.id.tvAddInterestPoint;
      TextView tvAddInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddInterestPoint == null) {
        break missingId;
      }

      id = R.id.tvAlarmNums;
      TextView tvAlarmNums = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmNums == null) {
        break missingId;
      }

      id = R.id.tvToolboxAlarm;
      TextView tvToolboxAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvToolboxAlarm == null) {
        break missingId;
      }

      id = R.id.tvToolboxDestination;
      TextView tvToolboxDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvToolboxDestination == null) {
        break missingId;
      }

      id = R.id.vAddInterestPoint;
      RelativeLayout vAddInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (vAddInterestPoint == null) {
        break missingId;
      }

      id = R.id.vToolboxAlarm;
      RelativeLayout vToolboxAlarm = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxAlarm == null) {
        break missingId;
      }

      id = R.id.vToolboxCall;
      RelativeLayout vToolboxCall = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxCall == null) {
        break missingId;
      }

      id = R.id.vToolboxCompass;
      RelativeLayout vToolboxCompass = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxCompass == null) {
        break missingId;
      }

      id = R.id.vToolboxDestination;
      RelativeLayout vToolboxDestination = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxDestination == null) {
        break missingId;
      }

      id = R.id.vToolboxDrawTrack;
      RelativeLayout vToolboxDrawTrack = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxDrawTrack == null) {
        break missingId;
      }

      id = R.id.vToolboxHelp;
      RelativeLayout vToolboxHelp = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxHelp == null) {
        break missingId;
      }

      id = R.id.vToolboxLatLon;
      RelativeLayout vToolboxLatLon = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxLatLon == null) {
        break missingId;
      }

      id = R.id.vToolboxMapArea;
      RelativeLayout vToolboxMapArea = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxMapArea == null) {
        break missingId;
      }

      id = R.id.vToolboxMeasure;
      RelativeLayout vToolboxMeasure = ViewBindings.findChildViewById(rootView, id);
      if (vToolboxMeasure == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout happens only after all lookups succeed, so a
      // missing child is reported before a wrong root type.
      return new BottomSheetMapToolsBinding((RelativeLayout) rootView, ivAddInterestPoint,
          ivToolboxAlarm, ivToolboxCall, ivToolboxCompass, ivToolboxDestination, ivToolboxDrawTrack,
          ivToolboxHelp, ivToolboxLatLon, ivToolboxMapArea, ivToolboxMeasure, llMapTools, svMapTools,
          binding_titleBar, tvAddInterestPoint, tvAlarmNums, tvToolboxAlarm, tvToolboxDestination,
          vAddInterestPoint, vToolboxAlarm, vToolboxCall, vToolboxCompass, vToolboxDestination,
          vToolboxDrawTrack, vToolboxHelp, vToolboxLatLon, vToolboxMapArea, vToolboxMeasure);
    }
    // The error path turns the saved numeric id into its full resource name so the exception says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
