/*
 * Binds the activity_btlight_ctrl layout to typed, non-null references for its 17 required child
 * views, so callers need no findViewById calls or casts. A caller either uses an inflate overload,
 * which builds the view tree from the layout and hands its root to bind, or calls bind directly on
 * a root it already holds. bind resolves the child ids one after another and throws
 * NullPointerException naming the first one not found, so a binding that is returned has every
 * field set. All fields are final and assigned once in the private constructor, so a binding stays
 * tied to the single view tree it was built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete class or its fields.
 */
public final class ActivityBtlightCtrlBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is LinearLayout because bind casts the
   * root it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearLog;

  @NonNull
  public final RadioButton rbColorMarqueeMode;

  @NonNull
  public final RadioButton rbColorTwinklingMode;

  @NonNull
  public final RadioButton rbFarHighMode;

  @NonNull
  public final RadioButton rbFarMiddleMode;

  @NonNull
  public final RadioButton rbFarSOSMode;

  @NonNull
  public final RadioButton rbFarStrobeMode;

  @NonNull
  public final RadioButton rbFloodHighMode;

  @NonNull
  public final RadioButton rbFloodMiddleMode;

  @NonNull
  public final RadioButton rbFullFrameTest;

  @NonNull
  public final RadioGroup rgColorLightMode;

  @NonNull
  public final RadioGroup rgFarLightMode;

  @NonNull
  public final RadioGroup rgFloodlightMode;

  @NonNull
  public final ToggleButton tbLightState;

  @NonNull
  public final ToggleButton tbLightSwitcher;

  @NonNull
  public final TextView tvLightState;

  @NonNull
  public final TextView tvLightStateCmd;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned non-null.
   */
  private ActivityBtlightCtrlBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearLog,
      @NonNull RadioButton rbColorMarqueeMode, @NonNull RadioButton rbColorTwinklingMode,
      @NonNull RadioButton rbFarHighMode, @NonNull RadioButton rbFarMiddleMode,
      @NonNull RadioButton rbFarSOSMode, @NonNull RadioButton rbFarStrobeMode,
      @NonNull RadioButton rbFloodHighMode, @NonNull RadioButton rbFloodMiddleMode,
      @NonNull RadioButton rbFullFrameTest, @NonNull RadioGroup rgColorLightMode,
      @NonNull RadioGroup rgFarLightMode, @NonNull RadioGroup rgFloodlightMode,
      @NonNull ToggleButton tbLightState, @NonNull ToggleButton tbLightSwitcher,
      @NonNull TextView tvLightState, @NonNull TextView tvLightStateCmd) {
    this.rootView = rootView;
    this.btnClearLog = btnClearLog;
    this.rbColorMarqueeMode = rbColorMarqueeMode;
    this.rbColorTwinklingMode = rbColorTwinklingMode;
    this.rbFarHighMode = rbFarHighMode;
    this.rbFarMiddleMode = rbFarMiddleMode;
    this.rbFarSOSMode = rbFarSOSMode;
    this.rbFarStrobeMode = rbFarStrobeMode;
    this.rbFloodHighMode = rbFloodHighMode;
    this.rbFloodMiddleMode = rbFloodMiddleMode;
    this.rbFullFrameTest = rbFullFrameTest;
    this.rgColorLightMode = rgColorLightMode;
    this.rgFarLightMode = rgFarLightMode;
    this.rgFloodlightMode = rgFloodlightMode;
    this.tbLightState = tbLightState;
    this.tbLightSwitcher = tbLightSwitcher;
    this.tvLightState = tvLightState;
    this.tvLightStateCmd = tvLightStateCmd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBtlightCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the root is created detached and its
    // root-level layout attributes are not turned into LayoutParams for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtlightCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root and not parent; with true it
    // would return parent, and bind would search and cast the wrong view. parent is still passed
    // so the root gets LayoutParams that suit that container.
    View root = inflater.inflate(R.layout.activity_btlight_ctrl, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true, since addView
    // is otherwise called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent at this point, so it stays attached if bind throws over
    // a missing child.
    return bind(root);
  }

  /**
   * Each id is stored in id before its lookup so the exit path knows which one failed. The order
   * of the checks follows the field order, and the search stops at the first null.
   */
  @NonNull
  public static ActivityBtlightCtrlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnClearLog;
      Button btnClearLog = ViewBindings.findChildViewById(rootView, id);
      if (btnClearLog == null) {
        break missingId;
      }

      // For example, if btnClearLog is found but rbColorMarqueeMode is not, id still holds
      // R.id.rbColorMarqueeMode when the break runs, and that name is the one reported, even if
      // later views are also absent.
      id = R.id.rbColorMarqueeMode;
      RadioButton rbColorMarqueeMode = ViewBindings.findChildViewById(rootView, id);
      if (rbColorMarqueeMode == null) {
        break missingId;
      }

      id = R.id.rbColorTwinklingMode;
      RadioButton rbColorTwinklingMode = ViewBindings.findChildViewById(rootView, id);
      if (rbColorTwinklingMode == null) {
        break missingId;
      }

      id = R.id.rbFarHighMode;
      RadioButton rbFarHighMode = ViewBindings.findChildViewById(rootView, id);
      if (rbFarHighMode == null) {
        break missingId;
      }

      id = R.id.rbFarMiddleMode;
      RadioButton rbFarMiddleMode = ViewBindings.findChildViewById(rootView, id);
      if (rbFarMiddleMode == null) {
        break missingId;
      }

      id = R.id.rbFarSOSMode;
      RadioButton rbFarSOSMode = ViewBindings.findChildViewById(rootView, id);
      if (rbFarSOSMode == null) {
        break missingId;
      }

      id = R.id.rbFarStrobeMode;
      RadioButton rbFarStrobeMode = ViewBindings.findChildViewById(rootView, id);
      if (rbFarStrobeMode == null) {
        break missingId;
      }

      id = R.id.rbFloodHighMode;
      RadioButton rbFloodHighMode = ViewBindings.findChildViewById(rootView, id);
      if (rbFloodHighMode == null) {
        break missingId;
      }

      id = R.id.rbFloodMiddleMode;
      RadioButton rbFloodMiddleMode = ViewBindings.findChildViewById(rootView, id);
      if (rbFloodMiddleMode == null) {
        break missingId;
      }

      id = R.id.rbFullFrameTest;
      RadioButton rbFullFrameTest = ViewBindings.findChildViewById(rootView, id);
      if (rbFullFrameTest == null) {
        break missingId;
      }

      id = R.id.rgColorLightMode;
      RadioGroup rgColorLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rgColorLightMode == null) {
        break missingId;
      }

      id = R.id.rgFarLightMode;
      RadioGroup rgFarLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rgFarLightMode == null) {
        break missingId;
      }

      id = R.id.rgFloodlightMode;
      RadioGroup rgFloodlightMode = ViewBindings.findChildViewById(rootView, id);
      if (rgFloodlightMode == null) {
        break missingId;
      }

      id = R.id.tbLightState;
      ToggleButton tbLightState = ViewBindings.findChildViewById(rootView, id);
      if (tbLightState == null) {
        break missingId;
      }

      id = R.id.tbLightSwitcher;
      ToggleButton tbLightSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (tbLightSwitcher == null) {
        break missingId;
      }

      id = R.id.tvLightState;
      TextView tvLightState = ViewBindings.findChildViewById(rootView, id);
      if (tvLightState == null) {
        break missingId;
      }

      id = R.id.tvLightStateCmd;
      TextView tvLightStateCmd = ViewBindings.findChildViewById(rootView, id);
      if (tvLightStateCmd == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded; a root that is not a LinearLayout fails here
      // with ClassCastException, after the children were already found.
      return new ActivityBtlightCtrlBinding((LinearLayout) rootView, btnClearLog,
          rbColorMarqueeMode, rbColorTwinklingMode, rbFarHighMode, rbFarMiddleMode, rbFarSOSMode,
          rbFarStrobeMode, rbFloodHighMode, rbFloodMiddleMode, rbFullFrameTest, rgColorLightMode,
          rgFarLightMode, rgFloodlightMode, tbLightState, tbLightSwitcher, tvLightState,
          tvLightStateCmd);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // points at the layout entry and not at a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a complete binding or this exception, never a binding with some
    // fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
