/*
 * Binds the activity_bttts_settings layout, rooted at a NestedScrollView, to fourteen required
 * children: four RelativeLayouts, six Switch widgets and four TextViews. Either inflate overload
 * builds the view tree from the layout and hands its root to bind; a caller that already holds a
 * root can call bind itself. bind looks the children up in field order and stops at the first one
 * missing, throwing NullPointerException with that view's resource name. A binding that bind
 * returns therefore has all fourteen fields set. Those fields are final, so the binding keeps
 * pointing at the same views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Exposes the children as public final fields and the root only through getRoot, which ViewBinding
 * requires.
 */
public final class ActivityBtttsSettingsBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the root it receives to that class; any other
   * root type fails there.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout rlMarkPointTtsDistance;

  @NonNull
  public final RelativeLayout rlOfftrackWarnDistance;

  @NonNull
  public final RelativeLayout rlRecordTtsFrequency;

  @NonNull
  public final RelativeLayout rlRecordTtsType;

  @NonNull
  public final Switch switchAllTts;

  @NonNull
  public final Switch switchMarkPointTts;

  @NonNull
  public final Switch switchOfftrackWarn;

  @NonNull
  public final Switch switchPointTtsState;

  @NonNull
  public final Switch switchRecordTts;

  @NonNull
  public final Switch switchVibrateBeforeTts;

  @NonNull
  public final TextView tvMarkPointTtsDistance;

  @NonNull
  public final TextView tvOfftrackWarnDistance;

  @NonNull
  public final TextView tvRecordTtsFrequency;

  @NonNull
  public final TextView tvRecordTtsType;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * against null.
   */
  private ActivityBtttsSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout rlMarkPointTtsDistance,
      @NonNull RelativeLayout rlOfftrackWarnDistance,
      @NonNull RelativeLayout rlRecordTtsFrequency, @NonNull RelativeLayout rlRecordTtsType,
      @NonNull Switch switchAllTts, @NonNull Switch switchMarkPointTts,
      @NonNull Switch switchOfftrackWarn, @NonNull Switch switchPointTtsState,
      @NonNull Switch switchRecordTts, @NonNull Switch switchVibrateBeforeTts,
      @NonNull TextView tvMarkPointTtsDistance, @NonNull TextView tvOfftrackWarnDistance,
      @NonNull TextView tvRecordTtsFrequency, @NonNull TextView tvRecordTtsType) {
    this.rootView = rootView;
    this.rlMarkPointTtsDistance = rlMarkPointTtsDistance;
    this.rlOfftrackWarnDistance = rlOfftrackWarnDistance;
    this.rlRecordTtsFrequency = rlRecordTtsFrequency;
    this.rlRecordTtsType = rlRecordTtsType;
    this.switchAllTts = switchAllTts;
    this.switchMarkPointTts = switchMarkPointTts;
    this.switchOfftrackWarn = switchOfftrackWarn;
    this.switchPointTtsState = switchPointTtsState;
    this.switchRecordTts = switchRecordTts;
    this.switchVibrateBeforeTts = switchVibrateBeforeTts;
    this.tvMarkPointTtsDistance = tvMarkPointTtsDistance;
    this.tvOfftrackWarnDistance = tvOfftrackWarnDistance;
    this.tvRecordTtsFrequency = tvRecordTtsFrequency;
    this.tvRecordTtsType = tvRecordTtsType;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBtttsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attaching: the root comes back detached, and its root-level
    // layout attributes are not converted into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtttsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, which is what bind must search and cast;
    // with true it would return parent. parent is passed only so the root receives matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_bttts_settings, parent, false);
    // A true attachToParent with a null parent calls addView on null and throws. Since adding
    // happens before bind, a missing child leaves the view already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each lookup, so when a lookup yields null the break leaves with exactly
   * that id. Only the first missing view is reported, and the order of the checks decides which
   * one that is.
   */
  @NonNull
  public static ActivityBtttsSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rlMarkPointTtsDistance;
      RelativeLayout rlMarkPointTtsDistance = ViewBindings.findChildViewById(rootView, id);
      if (rlMarkPointTtsDistance == null) {
        break missingId;
      }

      id = R.id.rlOfftrackWarnDistance;
      RelativeLayout rlOfftrackWarnDistance = ViewBindings.findChildViewById(rootView, id);
      if (rlOfftrackWarnDistance == null) {
        break missingId;
      }

      id = R.id.rlRecordTtsFrequency;
      RelativeLayout rlRecordTtsFrequency = ViewBindings.findChildViewById(rootView, id);
      if (rlRecordTtsFrequency == null) {
        break missingId;
      }

      id = R.id.rlRecordTtsType;
      RelativeLayout rlRecordTtsType = ViewBindings.findChildViewById(rootView, id);
      if (rlRecordTtsType == null) {
        break missingId;
      }

      // The lookup result is cast to Switch on assignment, so a view with this id of another
      // widget type throws ClassCastException here rather than being reported as missing.
      id = R.id.switchAllTts;
      Switch switchAllTts = ViewBindings.findChildViewById(rootView, id);
      if (switchAllTts == null) {
        break missingId;
      }

      id = R.id.switchMarkPointTts;
      Switch switchMarkPointTts = ViewBindings.findChildViewById(rootView, id);
      if (switchMarkPointTts == null) {
        break missingId;
      }

      id = R.id.switchOfftrackWarn;
      Switch switchOfftrackWarn = ViewBindings.findChildViewById(rootView, id);
      if (switchOfftrackWarn == null) {
        break missingId;
      }

      id = R.id.switchPointTtsState;
      Switch switchPointTtsState = ViewBindings.findChildViewById(rootView, id);
      if (switchPointTtsState == null) {
        break missingId;
      }

      id = R.id.switchRecordTts;
      Switch switchRecordTts = ViewBindings.findChildViewById(rootView, id);
      if (switchRecordTts == null) {
        break missingId;
      }

      // For example, if the first nine lookups succeed and switchVibrateBeforeTts is absent, id
      // holds R.id.switchVibrateBeforeTts at the break, and that name is reported whatever the
      // four TextView lookups after it would have found.
      id = R.id.switchVibrateBeforeTts;
      Switch switchVibrateBeforeTts = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrateBeforeTts == null) {
        break missingId;
      }

      id = R.id.tvMarkPointTtsDistance;
      TextView tvMarkPointTtsDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkPointTtsDistance == null) {
        break missingId;
      }

      id = R.id.tvOfftrackWarnDistance;
      TextView tvOfftrackWarnDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvOfftrackWarnDistance == null) {
        break missingId;
      }

      id = R.id.tvRecordTtsFrequency;
      TextView tvRecordTtsFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTtsFrequency == null) {
        break missingId;
      }

      id = R.id.tvRecordTtsType;
      TextView tvRecordTtsType = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTtsType == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeeded; the root cast comes last, so a wrong root
      // type surfaces only when every child is present.
      return new ActivityBtttsSettingsBinding((NestedScrollView) rootView,
          rlMarkPointTtsDistance, rlOfftrackWarnDistance, rlRecordTtsFrequency, rlRecordTtsType,
          switchAllTts, switchMarkPointTts, switchOfftrackWarn, switchPointTtsState, switchRecordTts,
          switchVibrateBeforeTts, tvMarkPointTtsDistance, tvOfftrackWarnDistance,
          tvRecordTtsFrequency, tvRecordTtsType);
    }
    // getResourceName gives the full package:type/entry name for id, which makes the message point
    // at the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
