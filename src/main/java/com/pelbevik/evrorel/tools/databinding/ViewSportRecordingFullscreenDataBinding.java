/*
 * Binds the fullscreen sport-recording data layout to typed view references, so callers can reach
 * each child without their own id lookups. Either inflate method builds the view tree and hands
 * its root to bind. bind resolves every required child by id in a fixed order and stops at the
 * first one that is absent. Only bind calls the private constructor, and only after every lookup
 * has succeeded, so a returned instance never holds a null view. The instance keeps no state
 * beyond these final references to views owned by the inflated tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.map.MapGpsStatusView;
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordAbnormalImageView;

public final class ViewSportRecordingFullscreenDataBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the view that every lookup in bind searches below. bind casts
   * it to LinearLayout, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final SportRecordAbnormalImageView btnSportRecordAbnormal;

  @NonNull
  public final ImageView ivTarget;

  /**
   * This container is a LinearLayout, while lyData2 to lyData5 are RelativeLayouts. Code that sets
   * layout params or adds children to the data containers must handle the two types separately.
   */
  @NonNull
  public final LinearLayout lyData1;

  @NonNull
  public final RelativeLayout lyData2;

  @NonNull
  public final RelativeLayout lyData3;

  @NonNull
  public final RelativeLayout lyData4;

  @NonNull
  public final RelativeLayout lyData5;

  @NonNull
  public final MapGpsStatusView mGpsState;

  @NonNull
  public final ProgressBar pbTarget;

  @NonNull
  public final RelativeLayout rlTarget;

  @NonNull
  public final TextView tvAutoPaused;

  /**
   * tvName1 to tvName5 pair by their digit with tvValue1 to tvValue5, giving five label and value
   * slots.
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
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTargetPercentage;

  @NonNull
  public final TextView tvTargetUnit;

  @NonNull
  public final TextView tvTargetValue;

  /**
   * The value views are typed as AutofitTextView rather than a plain TextView, so any code that
   * casts or replaces them has to keep that subtype.
   */
  @NonNull
  public final AutofitTextView tvValue1;

  @NonNull
  public final AutofitTextView tvValue2;

  @NonNull
  public final AutofitTextView tvValue3;

  @NonNull
  public final AutofitTextView tvValue4;

  @NonNull
  public final AutofitTextView tvValue5;

  /**
   * Private, so bind is the only way to get an instance. It stores each argument as given and does
   * no checks of its own, relying on bind to pass only non-null views.
   */
  private ViewSportRecordingFullscreenDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull SportRecordAbnormalImageView btnSportRecordAbnormal,
      @NonNull ImageView ivTarget, @NonNull LinearLayout lyData1, @NonNull RelativeLayout lyData2,
      @NonNull RelativeLayout lyData3, @NonNull RelativeLayout lyData4,
      @NonNull RelativeLayout lyData5, @NonNull MapGpsStatusView mGpsState,
      @NonNull ProgressBar pbTarget, @NonNull RelativeLayout rlTarget, @NonNull TextView tvAutoPaused,
      @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvName3,
      @NonNull TextView tvName4, @NonNull TextView tvName5, @NonNull TextView tvTarget,
      @NonNull TextView tvTargetPercentage, @NonNull TextView tvTargetUnit,
      @NonNull TextView tvTargetValue, @NonNull AutofitTextView tvValue1,
      @NonNull AutofitTextView tvValue2, @NonNull AutofitTextView tvValue3,
      @NonNull AutofitTextView tvValue4, @NonNull AutofitTextView tvValue5) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSportRecordAbnormal = btnSportRecordAbnormal;
    this.ivTarget = ivTarget;
    this.lyData1 = lyData1;
    this.lyData2 = lyData2;
    this.lyData3 = lyData3;
    this.lyData4 = lyData4;
    this.lyData5 = lyData5;
    this.mGpsState = mGpsState;
    this.pbTarget = pbTarget;
    this.rlTarget = rlTarget;
    this.tvAutoPaused = tvAutoPaused;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
    this.tvName5 = tvName5;
    this.tvTarget = tvTarget;
    this.tvTargetPercentage = tvTargetPercentage;
    this.tvTargetUnit = tvTargetUnit;
    this.tvTargetValue = tvTargetValue;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.tvValue3 = tvValue3;
    this.tvValue4 = tvValue4;
    this.tvValue5 = tvValue5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout reference that bind received.
    return rootView;
  }

  @NonNull
  public static ViewSportRecordingFullscreenDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the inflater has no container from which to
    // build layout params for the root. Callers that need the root's layout attributes honored
    // should pass a parent to the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordingFullscreenDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent, and that root is the view bind must receive. Attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.view_sport_recording_fullscreen_data, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordingFullscreenDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id still names
    // the view that was not found. Reaching the return means all lookups succeeded.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in the
      // sequence is reported. For example, a layout lacking both tvName3 and tvValue2 fails on
      // tvName3.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSportRecordAbnormal;
      SportRecordAbnormalImageView btnSportRecordAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (btnSportRecordAbnormal == null) {
        break missingId;
      }

      id = R.id.ivTarget;
      ImageView ivTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivTarget == null) {
        break missingId;
      }

      id = R.id.lyData1;
      LinearLayout lyData1 = ViewBindings.findChildViewById(rootView, id);
      if (lyData1 == null) {
        break missingId;
      }

      id = R.id.lyData2;
      RelativeLayout lyData2 = ViewBindings.findChildViewById(rootView, id);
      if (lyData2 == null) {
        break missingId;
      }

      id = R.id.lyData3;
      RelativeLayout lyData3 = ViewBindings.findChildViewById(rootView, id);
      if (lyData3 == null) {
        break missingId;
      }

      id = R.id.lyData4;
      RelativeLayout lyData4 = ViewBindings.findChildViewById(rootView, id);
      if (lyData4 == null) {
        break missingId;
      }

      id = R.id.lyData5;
      RelativeLayout lyData5 = ViewBindings.findChildViewById(rootView, id);
      if (lyData5 == null) {
        break missingId;
      }

      id = R.id.mGpsState;
      MapGpsStatusView mGpsState = ViewBindings.findChildViewById(rootView, id);
      if (mGpsState == null) {
        break missingId;
      }

      id = R.id.pbTarget;
      ProgressBar pbTarget = ViewBindings.findChildViewById(rootView, id);
      if (pbTarget == null) {
        break missingId;
      }

      id = R.id.rlTarget;
      RelativeLayout rlTarget = ViewBindings.findChildViewById(rootView, id);
      if (rlTarget == null) {
        break missingId;
      }

      id = R.id.tvAutoPaused;
      TextView tvAutoPaused = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPaused == null) {
        break missingId;
      }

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

      id = R.id.tvTarget;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tvTargetPercentage;
      TextView tvTargetPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPercentage == null) {
        break missingId;
      }

      id = R.id.tvTargetUnit;
      TextView tvTargetUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetUnit == null) {
        break missingId;
      }

      id = R.id.tvTargetValue;
      TextView tvTargetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetValue == null) {
        break missingId;
      }

      id = R.id.tvValue1;
      AutofitTextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tvValue2;
      AutofitTextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue2 == null) {
        break missingId;
      }

      id = R.id.tvValue3;
      AutofitTextView tvValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue3 == null) {
        break missingId;
      }

      id = R.id.tvValue4;
      AutofitTextView tvValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue4 == null) {
        break missingId;
      }

      id = R.id.tvValue5;
      AutofitTextView tvValue5 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue5 == null) {
        break missingId;
      }

      // Every required child is present at this point. The root itself is cast rather than looked
      // up, since it is the layout's top element.
      return new ViewSportRecordingFullscreenDataBinding((LinearLayout) rootView, btnClose,
          btnSportRecordAbnormal, ivTarget, lyData1, lyData2, lyData3, lyData4, lyData5,
          mGpsState, pbTarget, rlTarget, tvAutoPaused, tvName1, tvName2, tvName3, tvName4, tvName5,
          tvTarget, tvTargetPercentage, tvTargetUnit, tvTargetValue, tvValue1, tvValue2, tvValue3,
          tvValue4, tvValue5);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException from bind, and also from either inflate
    // method, since both call bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
