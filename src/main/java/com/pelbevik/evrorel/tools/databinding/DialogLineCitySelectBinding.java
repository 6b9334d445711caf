/*
 * Binds the dialog_line_city_select layout to typed fields: two RecyclerViews, four TextViews and
 * the RelativeLayout root. inflate builds the view tree and passes its root to bind. bind finds
 * the six children by ID and builds the holder only when all of them exist; otherwise it throws
 * NullPointerException naming the absent one. rlLineType is not looked up; it is the root cast to
 * RelativeLayout, so it and getRoot share one object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogLineCitySelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlLineType;

  @NonNull
  public final RecyclerView rvLineAreas;

  @NonNull
  public final RecyclerView rvLineCitys;

  @NonNull
  public final TextView tvAreasAll;

  @NonNull
  public final TextView tvCityAll;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips;

  private DialogLineCitySelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLineType, @NonNull RecyclerView rvLineAreas,
      @NonNull RecyclerView rvLineCitys, @NonNull TextView tvAreasAll, @NonNull TextView tvCityAll,
      @NonNull TextView tvConfirm, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.rlLineType = rlLineType;
    this.rvLineAreas = rvLineAreas;
    this.rvLineCitys = rvLineCitys;
    this.tvAreasAll = tvAreasAll;
    this.tvCityAll = tvCityAll;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineCitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated layout root instead of the parent, and the parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_line_city_select, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineCitySelectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-ID report.
      RelativeLayout rlLineType = (RelativeLayout) rootView;

      id = R.id.rvLineAreas;
      // Lookups stop at the first absent child. For example, with tvCityAll and tvTips both
      // absent, the block breaks at tvCityAll, and tvConfirm and tvTips are never searched.
      RecyclerView rvLineAreas = ViewBindings.findChildViewById(rootView, id);
      if (rvLineAreas == null) {
        break missingId;
      }

      id = R.id.rvLineCitys;
      RecyclerView rvLineCitys = ViewBindings.findChildViewById(rootView, id);
      if (rvLineCitys == null) {
        break missingId;
      }

      id = R.id.tvAreasAll;
      TextView tvAreasAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAreasAll == null) {
        break missingId;
      }

      id = R.id.tvCityAll;
      TextView tvCityAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCityAll == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogLineCitySelectBinding((RelativeLayout) rootView, rlLineType,
          rvLineAreas, rvLineCitys, tvAreasAll, tvCityAll, tvConfirm, tvTips);
    }
    // id still holds the ID whose lookup returned null. getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
