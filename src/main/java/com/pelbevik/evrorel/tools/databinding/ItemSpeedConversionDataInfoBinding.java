/*
 * Binds the item_speed_conversion_data_info layout, exposing a TableRow and three TextViews for
 * distance, time and total time. The root RelativeLayout is exposed twice, as the private root and
 * as clDatas, because bind casts the root instead of searching for a child. bind then looks up the
 * remaining four views in order and throws for the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemSpeedConversionDataInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clDatas;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalTime;

  private ItemSpeedConversionDataInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clDatas, @NonNull TableRow tableRow, @NonNull TextView tvDistance,
      @NonNull TextView tvTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.clDatas = clDatas;
    this.tableRow = tableRow;
    this.tvDistance = tvDistance;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedConversionDataInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedConversionDataInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_speed_conversion_data_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedConversionDataInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // clDatas is taken from the root before any id is set, so it can never be reported as a
      // missing view. A root of another class throws ClassCastException here instead.
      RelativeLayout clDatas = (RelativeLayout) rootView;

      // tableRow is searched from the root just like the TextViews, so the TextViews are found
      // whether or not they sit inside the row.
      id = R.id.tableRow;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // tvTotalTime is checked last. If tableRow, tvDistance and tvTime are present and only this
      // one is absent, the message names tvTotalTime.
      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root and clDatas are passed as the same object.
      return new ItemSpeedConversionDataInfoBinding((RelativeLayout) rootView, clDatas, tableRow,
          tvDistance, tvTime, tvTotalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
