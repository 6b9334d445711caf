/*
 * Binds the views of the layout R.layout.activity_dest_route_guide_set to typed fields so callers
 * can use them without repeated lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up 23 child views by id in a fixed order. If all are found, it builds
 * the binding through the private constructor. Otherwise it stops at the first missing id and
 * throws a NullPointerException that names that id's resource.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityDestRouteGuideSetBinding implements ViewBinding {
  /**
   * Holds the same view object that was passed to bind, cast to LinearLayout, so the layout's
   * top-level element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The public view fields are final and set once in the constructor, so a binding always points
   * at the views of the one inflated tree it was created from.
   */
  @NonNull
  public final CheckBox cbClipboard;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowOther;

  @NonNull
  public final ImageView ivArrowPlan;

  @NonNull
  public final ImageView ivArrowTrack;

  @NonNull
  public final TextView notSetNavigate;

  @NonNull
  public final TextView notSetNavigateTip;

  @NonNull
  public final TextView otherSetNavigate;

  @NonNull
  public final TextView otherSetNavigateTip;

  @NonNull
  public final TextView planSetNavigate;

  @NonNull
  public final TextView planSetNavigateTip;

  /**
   * Each rl field is a RelativeLayout found by its own id. The binding does not link these
   * containers to the TextView or ImageView fields with similar names.
   */
  @NonNull
  public final RelativeLayout rlNotSetNavigate;

  @NonNull
  public final RelativeLayout rlOriginalTrackNavigate;

  @NonNull
  public final RelativeLayout rlOtherSetNavigate;

  @NonNull
  public final RelativeLayout rlPlanSetNavigate;

  @NonNull
  public final RelativeLayout rlReverseTraversal;

  @NonNull
  public final RelativeLayout rlTrackSetNavigate;

  @NonNull
  public final TextView trackSetNavigate;

  @NonNull
  public final TextView trackSetNavigateTip;

  @NonNull
  public final TextView tvOriginalTrackNavigate;

  @NonNull
  public final TextView tvOriginalTrackNavigateTip;

  @NonNull
  public final TextView tvReverseTraversal;

  @NonNull
  public final TextView tvReverseTraversalTip;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ActivityDestRouteGuideSetBinding(@NonNull LinearLayout rootLayout,
      @NonNull CheckBox cbClipboard, @NonNull ImageView ivArrow, @NonNull ImageView ivArrowOther,
      @NonNull ImageView ivArrowPlan, @NonNull ImageView ivArrowTrack,
      @NonNull TextView notSetNavigate, @NonNull TextView notSetNavigateTip,
      @NonNull TextView otherSetNavigate, @NonNull TextView otherSetNavigateTip,
      @NonNull TextView planSetNavigate, @NonNull TextView planSetNavigateTip,
      @NonNull RelativeLayout rlNotSetNavigate, @NonNull RelativeLayout rlOriginalTrackNavigate,
      @NonNull RelativeLayout rlOtherSetNavigate, @NonNull RelativeLayout rlPlanSetNavigate,
      @NonNull RelativeLayout rlReverseTraversal, @NonNull RelativeLayout rlTrackSetNavigate,
      @NonNull TextView trackSetNavigate, @NonNull TextView trackSetNavigateTip,
      @NonNull TextView tvOriginalTrackNavigate, @NonNull TextView tvOriginalTrackNavigateTip,
      @NonNull TextView tvReverseTraversal, @NonNull TextView tvReverseTraversalTip) {
    this.rootLayout = rootLayout;
    this.cbClipboard = cbClipboard;
    this.ivArrow = ivArrow;
    this.ivArrowOther = ivArrowOther;
    this.ivArrowPlan = ivArrowPlan;
    this.ivArrowTrack = ivArrowTrack;
    this.notSetNavigate = notSetNavigate;
    this.notSetNavigateTip = notSetNavigateTip;
    this.otherSetNavigate = otherSetNavigate;
    this.otherSetNavigateTip = otherSetNavigateTip;
    this.planSetNavigate = planSetNavigate;
    this.planSetNavigateTip = planSetNavigateTip;
    this.rlNotSetNavigate = rlNotSetNavigate;
    this.rlOriginalTrackNavigate = rlOriginalTrackNavigate;
    this.rlOtherSetNavigate = rlOtherSetNavigate;
    this.rlPlanSetNavigate = rlPlanSetNavigate;
    this.rlReverseTraversal = rlReverseTraversal;
    this.rlTrackSetNavigate = rlTrackSetNavigate;
    this.trackSetNavigate = trackSetNavigate;
    this.trackSetNavigateTip = trackSetNavigateTip;
    this.tvOriginalTrackNavigate = tvOriginalTrackNavigate;
    this.tvOriginalTrackNavigateTip = tvOriginalTrackNavigateTip;
    this.tvReverseTraversal = tvReverseTraversal;
    this.tvReverseTraversalTip = tvReverseTraversalTip;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout, so callers get the root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent and false, so the inflated root is not attached anywhere and no parent is
   * available to build its LayoutParams.
   */
  @NonNull
  public static ActivityDestRouteGuideSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDestRouteGuideSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when attachToParent is true. With true,
    // LayoutInflater would return the parent instead of the layout's own root, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.activity_dest_route_guide_set, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added to the parent. If a child is missing, the exception
    // is thrown with the view already attached.
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere from this layout, for example one set through
   * setContentView and then looked up.
   */
  @NonNull
  public static ActivityDestRouteGuideSetBinding bind(@NonNull View rootView) {
    // The first child view that is not found breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so after a break it always holds the id that failed. When
    // several views are missing, only the first one in this order is reported.
    missingId: {
      id = R.id.cbClipboard;
      // findChildViewById is generic and the result type comes from the assignment target. A view
      // with this id but an incompatible class raises ClassCastException here instead of returning
      // null.
      CheckBox cbClipboard = ViewBindings.findChildViewById(rootView, id);
      if (cbClipboard == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivArrowOther;
      ImageView ivArrowOther = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowOther == null) {
        break missingId;
      }

      id = R.id.ivArrowPlan;
      ImageView ivArrowPlan = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowPlan == null) {
        break missingId;
      }

      id = R.id.ivArrowTrack;
      ImageView ivArrowTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTrack == null) {
        break missingId;
      }

      // From here some ids are snake_case, and the field names are their camelCase forms. For
      // example, not_set_navigate becomes notSetNavigate and rl_not_set_navigate becomes
      // rlNotSetNavigate.
      id = R.id.not_set_navigate;
      TextView notSetNavigate = ViewBindings.findChildViewById(rootView, id);
      if (notSetNavigate == null) {
        break missingId;
      }

      id = R.id.not_set_navigate_tip;
      TextView notSetNavigateTip = ViewBindings.findChildViewById(rootView, id);
      if (notSetNavigateTip == null) {
        break missingId;
      }

      id = R.id.other_set_navigate;
      TextView otherSetNavigate = ViewBindings.findChildViewById(rootView, id);
      if (otherSetNavigate == null) {
        break missingId;
      }

      id = R.id.other_set_navigate_tip;
      TextView otherSetNavigateTip = ViewBindings.findChildViewById(rootView, id);
      if (otherSetNavigateTip == null) {
        break missingId;
      }

      id = R.id.plan_set_navigate;
      TextView planSetNavigate = ViewBindings.findChildViewById(rootView, id);
      if (planSetNavigate == null) {
        break missingId;
      }

      id = R.id.plan_set_navigate_tip;
      TextView planSetNavigateTip = ViewBindings.findChildViewById(rootView, id);
      if (planSetNavigateTip == null) {
        break missingId;
      }

      // The RelativeLayout lookups use the same break-on-null pattern as the TextView and
      // ImageView ones, so a missing container is reported the same way.
      id = R.id.rl_not_set_navigate;
      RelativeLayout rlNotSetNavigate = ViewBindings.findChildViewById(rootView, id);
      if (rlNotSetNavigate == null) {
        break missingId;
      }

      id = R.id.rlOriginalTrackNavigate;
      RelativeLayout rlOriginalTrackNavigate = ViewBindings.findChildViewById(rootView, id);
      if (rlOriginalTrackNavigate == null) {
        break missingId;
      }

      id = R.id.rl_other_set_navigate;
      RelativeLayout rlOtherSetNavigate = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherSetNavigate == null) {
        break missingId;
      }

      id = R.id.rl_plan_set_navigate;
      RelativeLayout rlPlanSetNavigate = ViewBindings.findChildViewById(rootView, id);
      if (rlPlanSetNavigate == null) {
        break missingId;
      }

      id = R.id.rlReverseTraversal;
      RelativeLayout rlReverseTraversal = ViewBindings.findChildViewById(rootView, id);
      if (rlReverseTraversal == null) {
        break missingId;
      }

      id = R.id.rlTrackSetNavigate;
      RelativeLayout rlTrackSetNavigate = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackSetNavigate == null) {
        break missingId;
      }

      id = R.id.track_set_navigate;
      TextView trackSetNavigate = ViewBindings.findChildViewById(rootView, id);
      if (trackSetNavigate == null) {
        break missingId;
      }

      id = R.id.track_set_navigate_tip;
      TextView trackSetNavigateTip = ViewBindings.findChildViewById(rootView, id);
      if (trackSetNavigateTip == null) {
        break missingId;
      }

      id = R.id.tvOriginalTrackNavigate;
      TextView tvOriginalTrackNavigate = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTrackNavigate == null) {
        break missingId;
      }

      id = R.id.tvOriginalTrackNavigateTip;
      TextView tvOriginalTrackNavigateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTrackNavigateTip == null) {
        break missingId;
      }

      id = R.id.tvReverseTraversal;
      TextView tvReverseTraversal = ViewBindings.findChildViewById(rootView, id);
      if (tvReverseTraversal == null) {
        break missingId;
      }

      // This is the last of the 23 lookups. Reaching the next statement means every required view
      // was found.
      id = R.id.tvReverseTraversalTip;
      TextView tvReverseTraversalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReverseTraversalTip == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException, not the NullPointerException below, if the
      // root is not a LinearLayout. The arguments follow the constructor's parameter order, and
      // swapping two views of the same type would compile without error.
      return new ActivityDestRouteGuideSetBinding((LinearLayout) rootView, cbClipboard, ivArrow,
          ivArrowOther, ivArrowPlan, ivArrowTrack, notSetNavigate, notSetNavigateTip,
          otherSetNavigate, otherSetNavigateTip, planSetNavigate, planSetNavigateTip,
          rlNotSetNavigate, rlOriginalTrackNavigate, rlOtherSetNavigate, rlPlanSetNavigate,
          rlReverseTraversal, rlTrackSetNavigate, trackSetNavigate, trackSetNavigateTip,
          tvOriginalTrackNavigate, tvOriginalTrackNavigateTip, tvReverseTraversal,
          tvReverseTraversalTip);
    }
    // Reached only through a break out of the labelled block. getResourceName turns the numeric id
    // into the package:type/entry form, so the message shows the readable id name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that catch a different
    // exception type will not see this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
