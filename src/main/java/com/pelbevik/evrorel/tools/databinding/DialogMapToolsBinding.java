/*
 * Turns the dialog_map_tools layout into a set of typed view references. Either inflate overload
 * inflates the layout and hands its root to bind. bind can also be called directly on a root that
 * was inflated elsewhere. It looks up each required child by id in a fixed order and passes them
 * all to the private constructor. The result holds those references in final fields, so callers
 * read them after one successful bind instead of searching the hierarchy again. If any required
 * child is absent, bind throws instead of returning a partly filled binding.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LeftAndRightSlidingScrollView;

/**
 * Instances come only from bind through the private constructor, so each looked-up field holds a
 * view that bind actually found.
 */
public final class DialogMapToolsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot so the ViewBinding
   * contract returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind fills this with the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout flMapTools;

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

  @NonNull
  public final LinearLayout llMapTools;

  /**
   * Typed as a project scroll view class; the assignment in bind casts to it, so the view with
   * this id in the layout must be this class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LeftAndRightSlidingScrollView svMapTools;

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
   * Private so that a binding can only be built by bind after every lookup has succeeded.
   */
  private DialogMapToolsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flMapTools,
      @NonNull ImageView ivAddInterestPoint, @NonNull ImageView ivToolboxAlarm,
      @NonNull ImageView ivToolboxCall, @NonNull ImageView ivToolboxCompass,
      @NonNull ImageView ivToolboxDestination, @NonNull ImageView ivToolboxDrawTrack,
      @NonNull ImageView ivToolboxHelp, @NonNull ImageView ivToolboxLatLon,
      @NonNull ImageView ivToolboxMapArea, @NonNull ImageView ivToolboxMeasure,
      @NonNull LinearLayout llMapTools, @NonNull LeftAndRightSlidingScrollView svMapTools,
      @NonNull TextView tvAddInterestPoint, @NonNull TextView tvAlarmNums,
      @NonNull TextView tvToolboxAlarm, @NonNull TextView tvToolboxDestination,
      @NonNull RelativeLayout vAddInterestPoint, @NonNull RelativeLayout vToolboxAlarm,
      @NonNull RelativeLayout vToolboxCall, @NonNull RelativeLayout vToolboxCompass,
      @NonNull RelativeLayout vToolboxDestination, @NonNull RelativeLayout vToolboxDrawTrack,
      @NonNull RelativeLayout vToolboxHelp, @NonNull RelativeLayout vToolboxLatLon,
      @NonNull RelativeLayout vToolboxMapArea, @NonNull RelativeLayout vToolboxMeasure) {
    this.rootView = rootView;
    this.flMapTools = flMapTools;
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
   * Returns the same root that bind received, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated without layout params taken from a
   * parent and is not attached anywhere.
   */
  @NonNull
  public static DialogMapToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it build the root's layout
    // params from parent; attaching is left to the addView step below.
    View root = inflater.inflate(R.layout.dialog_map_tools, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogMapToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out to the code after the block, skipping the
    // return, so only a run in which all lookups succeed reaches the constructor.
    missingId: {
      // The root itself serves as flMapTools; this cast, and the one in the return, throw
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout flMapTools = (LinearLayout) rootView;

      // Lookups run in field order and stop at the first absence, so id ends up holding the first
      // missing id; e.g. if ivToolboxCall is absent, the two earlier lookups pass, id is set to
      // R.id.ivToolboxCall and the break leaves it there.
      id = R.id.ivAddInterestPoint;
      // findChildViewById searches below the root, not the root itself, which is why flMapTools is
      // taken from the cast above instead of a lookup.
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
      LinearLayout llMapTools = ViewBindings.findChildViewById(rootView, id);
      if (llMapTools == null) {
        break missingId;
      }

      id = R.id.svMapTools;
      LeftAndRightSlidingScrollView svMapTools = ViewBindings.findChildViewById(rootView, id);
      if (svMapTools == null) {
        break missingId;
      }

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

      // All lookups succeeded; the root is cast again to match getRoot's LinearLayout type and
      // passed first, ahead of flMapTools, which is the same object.
      return new DialogMapToolsBinding((LinearLayout) rootView, flMapTools, ivAddInterestPoint,
          ivToolboxAlarm, ivToolboxCall, ivToolboxCompass, ivToolboxDestination, ivToolboxDrawTrack,
          ivToolboxHelp, ivToolboxLatLon, ivToolboxMapArea, ivToolboxMeasure, llMapTools,
          svMapTools, tvAddInterestPoint, tvAlarmNums, tvToolboxAlarm, tvToolboxDestination,
          vAddInterestPoint, vToolboxAlarm, vToolboxCall, vToolboxCompass, vToolboxDestination,
          vToolboxDrawTrack, vToolboxHelp, vToolboxLatLon, vToolboxMapArea, vToolboxMeasure);
    }
    // Reached only through a break; getResourceName turns the recorded integer id into a readable
    // name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
