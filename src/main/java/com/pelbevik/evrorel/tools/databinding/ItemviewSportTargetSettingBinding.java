/*
 * Binds the itemview_sport_target_setting layout, whose ShapeRelativeLayout root is itself exposed
 * as rlData, together with two TextViews found beneath it. The inflate overloads inflate the
 * layout and pass the root to bind. bind casts the root, looks up both text views, and throws
 * naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class ItemviewSportTargetSettingBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * Refers to the same object as the root: bind passes the cast root for both rootView and this
   * field.
   */
  @NonNull
  public final ShapeRelativeLayout rlData;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvValue;

  private ItemviewSportTargetSettingBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout rlData, @NonNull TextView tvDescribe,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.rlData = rlData;
    this.tvDescribe = tvDescribe;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSportTargetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSportTargetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the branch below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.itemview_sport_target_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSportTargetSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // No lookup is done for rlData because it is the root itself; a root that is not a
      // ShapeRelativeLayout throws ClassCastException here, before any id is checked.
      ShapeRelativeLayout rlData = (ShapeRelativeLayout) rootView;

      // Setting id first makes a break report this view; for example, a missing tvValue with
      // tvDescribe present reports tvValue.
      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemviewSportTargetSettingBinding((ShapeRelativeLayout) rootView, rlData,
          tvDescribe, tvValue);
    }
    // Only the two text views can bring control here, since the rlData step never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
