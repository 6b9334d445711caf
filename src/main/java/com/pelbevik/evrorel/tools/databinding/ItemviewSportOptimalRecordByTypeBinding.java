/*
 * Binds itemview_sport_optimal_record_by_type: a LinearLayout root and four TextViews. bind first
 * takes llDatas as the root itself, then checks the text ids in the order type, value, unit and
 * time, throwing for the first one it cannot find. llDatas and getRoot() therefore return the same
 * LinearLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewSportOptimalRecordByTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets it from the root cast, not by searching for an id.
   */
  @NonNull
  public final LinearLayout llDatas;

  @NonNull
  public final TextView tvRecordType;

  @NonNull
  public final TextView tvRecordValue;

  @NonNull
  public final TextView tvRecordValueUnit;

  @NonNull
  public final TextView tvTime;

  private ItemviewSportOptimalRecordByTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDatas, @NonNull TextView tvRecordType,
      @NonNull TextView tvRecordValue, @NonNull TextView tvRecordValueUnit,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.llDatas = llDatas;
    this.tvRecordType = tvRecordType;
    this.tvRecordValue = tvRecordValue;
    this.tvRecordValueUnit = tvRecordValueUnit;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSportOptimalRecordByTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root's layout_ attributes are not resolved against any
    // parent; the three-argument overload can supply one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSportOptimalRecordByTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_sport_optimal_record_by_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSportOptimalRecordByTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any id is searched.
      LinearLayout llDatas = (LinearLayout) rootView;

      id = R.id.tvRecordType;
      TextView tvRecordType = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordType == null) {
        break missingId;
      }

      id = R.id.tvRecordValue;
      TextView tvRecordValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordValue == null) {
        break missingId;
      }

      id = R.id.tvRecordValueUnit;
      TextView tvRecordValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordValueUnit == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      // A match does not have to be a direct child: each child's findViewById searches its whole
      // subtree, so tvTime may sit at any depth.
      if (tvTime == null) {
        break missingId;
      }

      return new ItemviewSportOptimalRecordByTypeBinding((LinearLayout) rootView, llDatas,
          tvRecordType, tvRecordValue, tvRecordValueUnit, tvTime);
    }
    // getResourceName turns the int id back into a "package:id/name" string; if tvRecordValueUnit
    // is absent, for example, the message ends in "id/tvRecordValueUnit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
