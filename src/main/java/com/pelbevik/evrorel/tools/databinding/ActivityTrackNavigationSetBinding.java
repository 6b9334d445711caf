/*
 * Binds the activity_track_navigation_set layout into one object holding typed references to its
 * LinearLayout root and thirteen required child views: four ToggleButtons, a MapViewWithButton, a
 * TitleBar and seven TextViews. The one-argument inflate forwards to the three-argument one, which
 * builds the view tree and passes it to bind. bind looks up each child by id and either hands all
 * of them to the private constructor or throws, naming the first one it could not find. Nothing in
 * the class changes after construction, so each field points at the same view for the binding's
 * whole life.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityTrackNavigationSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor from a view that bind has already checked for
   * null.
   */
  @NonNull
  public final ToggleButton ReverseOffset;

  @NonNull
  public final MapViewWithButton bmapView;

  @NonNull
  public final ToggleButton swbHisPoint;

  @NonNull
  public final ToggleButton swbOffset;

  @NonNull
  public final ToggleButton tbShowMilestone;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHpName;

  @NonNull
  public final TextView tvHpTip;

  @NonNull
  public final TextView tvOffsetName;

  @NonNull
  public final TextView tvOffsetTip;

  @NonNull
  public final TextView tvReverseOffsetName;

  @NonNull
  public final TextView tvReverseOffsetTip;

  @NonNull
  public final TextView tvShowMilestone;

  /**
   * Private, so bind is the only way to get an instance; it stores its arguments without checking
   * them.
   */
  private ActivityTrackNavigationSetBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton ReverseOffset, @NonNull MapViewWithButton bmapView,
      @NonNull ToggleButton swbHisPoint, @NonNull ToggleButton swbOffset,
      @NonNull ToggleButton tbShowMilestone, @NonNull TitleBar titleBar, @NonNull TextView tvHpName,
      @NonNull TextView tvHpTip, @NonNull TextView tvOffsetName, @NonNull TextView tvOffsetTip,
      @NonNull TextView tvReverseOffsetName, @NonNull TextView tvReverseOffsetTip,
      @NonNull TextView tvShowMilestone) {
    this.rootView = rootView;
    this.ReverseOffset = ReverseOffset;
    this.bmapView = bmapView;
    this.swbHisPoint = swbHisPoint;
    this.swbOffset = swbOffset;
    this.tbShowMilestone = tbShowMilestone;
    this.titleBar = titleBar;
    this.tvHpName = tvHpName;
    this.tvHpTip = tvHpTip;
    this.tvOffsetName = tvOffsetName;
    this.tvOffsetTip = tvOffsetTip;
    this.tvReverseOffsetName = tvReverseOffsetName;
    this.tvReverseOffsetTip = tvReverseOffsetTip;
    this.tvShowMilestone = tvShowMilestone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is inflated with no parent and left detached,
   * so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityTrackNavigationSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackNavigationSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies the root's layout params; addView
    // below does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_track_navigation_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackNavigationSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed; if
    // tvHpTip and tvShowMilestone are both absent, the block stops at tvHpTip and never reaches
    // the later lookup.
    missingId: {
      id = R.id.ReverseOffset;
      // findChildViewById searches below rootView and returns null when the id is absent; a view
      // of another class under this id would throw ClassCastException on assignment.
      ToggleButton ReverseOffset = ViewBindings.findChildViewById(rootView, id);
      if (ReverseOffset == null) {
        break missingId;
      }

      id = R.id.bmapView;
      MapViewWithButton bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.swbHisPoint;
      ToggleButton swbHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (swbHisPoint == null) {
        break missingId;
      }

      id = R.id.swbOffset;
      ToggleButton swbOffset = ViewBindings.findChildViewById(rootView, id);
      if (swbOffset == null) {
        break missingId;
      }

      id = R.id.tbShowMilestone;
      ToggleButton tbShowMilestone = ViewBindings.findChildViewById(rootView, id);
      if (tbShowMilestone == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvHpName;
      TextView tvHpName = ViewBindings.findChildViewById(rootView, id);
      if (tvHpName == null) {
        break missingId;
      }

      id = R.id.tvHpTip;
      TextView tvHpTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHpTip == null) {
        break missingId;
      }

      id = R.id.tvOffsetName;
      TextView tvOffsetName = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetName == null) {
        break missingId;
      }

      id = R.id.tvOffsetTip;
      TextView tvOffsetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetTip == null) {
        break missingId;
      }

      id = R.id.tvReverseOffsetName;
      TextView tvReverseOffsetName = ViewBindings.findChildViewById(rootView, id);
      if (tvReverseOffsetName == null) {
        break missingId;
      }

      id = R.id.tvReverseOffsetTip;
      TextView tvReverseOffsetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReverseOffsetTip == null) {
        break missingId;
      }

      id = R.id.tvShowMilestone;
      TextView tvShowMilestone = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMilestone == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast assumes the layout's root is a
      // LinearLayout.
      return new ActivityTrackNavigationSetBinding((LinearLayout) rootView, ReverseOffset, bmapView,
          swbHisPoint, swbOffset, tbShowMilestone, titleBar, tvHpName, tvHpTip, tvOffsetName,
          tvOffsetTip, tvReverseOffsetName, tvReverseOffsetTip, tvShowMilestone);
    }
    // getResourceName turns the saved int back into a name of the form package:id/entry, so the
    // message shows the layout's id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
