/*
 * Holds typed references to the views of the alarm list item, so callers can skip repeated id
 * lookups. Either inflate overload creates the layout and passes its root to bind. bind looks up
 * the toggle and four text views and builds the instance, and it can also be called directly on a
 * view that is already inflated. Each view found is stored in a final public field, and getRoot
 * returns the root as an AlarmItemView.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AlarmItemView;

public final class ListitemAlarmBinding implements ViewBinding {
  @NonNull
  private final AlarmItemView rootView;

  @NonNull
  public final ToggleButton swbOnOff;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvDist;

  @NonNull
  public final TextView tvDistTip;

  @NonNull
  public final TextView tvName;

  private ListitemAlarmBinding(@NonNull AlarmItemView rootView, @NonNull ToggleButton swbOnOff,
      @NonNull TextView tvAddr, @NonNull TextView tvDist, @NonNull TextView tvDistTip,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.swbOnOff = swbOnOff;
    this.tvAddr = tvAddr;
    this.tvDist = tvDist;
    this.tvDistTip = tvDistTip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AlarmItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so parent only supplies layout params and the attaching is done
    // by hand below. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.listitem_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAlarmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that failed. If only
      // tvAddr is absent, the swbOnOff lookup passes, the break happens with id equal to
      // R.id.tvAddr, and the message names tvAddr.
      id = R.id.swbOnOff;
      ToggleButton swbOnOff = ViewBindings.findChildViewById(rootView, id);
      if (swbOnOff == null) {
        break missingId;
      }

      id = R.id.tvAddr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tvDist;
      TextView tvDist = ViewBindings.findChildViewById(rootView, id);
      if (tvDist == null) {
        break missingId;
      }

      id = R.id.tvDistTip;
      TextView tvDistTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDistTip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is an AlarmItemView; a root of any other class raises
      // ClassCastException here.
      return new ListitemAlarmBinding((AlarmItemView) rootView, swbOnOff, tvAddr, tvDist, tvDistTip,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
