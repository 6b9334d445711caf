/*
 * Binds a LinearLayout row of three TextViews, tvType, tvDetail and tvCounts, kept as final
 * fields. bind looks them up by id and only then calls the private constructor. The inflate
 * overloads inflate the layout and hand its root to bind, attaching it to a parent by hand when
 * asked.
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

/**
 * <p>@Description:约赛填报页面额外收费项目布局绑定类</p>
 * <p>对应布局R.layout.item_match_apply_extra_charge</p>
 * @ClassName com.pelbevik.evrorel.tools.databinding.ItemMatchApplyExtraChargeBinding
 */
public final class ItemMatchApplyExtraChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCounts;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvType;

  private ItemMatchApplyExtraChargeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCounts, @NonNull TextView tvDetail, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvCounts = tvCounts;
    this.tvDetail = tvDetail;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchApplyExtraChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchApplyExtraChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_match_apply_extra_charge, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must not be null then, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchApplyExtraChargeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run tvCounts, tvDetail, tvType; when several are missing, only the first of these
      // in that order is reported.
      id = R.id.tvCounts;
      TextView tvCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvCounts == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // All three views were found; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new ItemMatchApplyExtraChargeBinding((LinearLayout) rootView, tvCounts, tvDetail,
          tvType);
    }
    // The message carries the full resource name, for example the package:id/tvDetail form when
    // tvDetail is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
