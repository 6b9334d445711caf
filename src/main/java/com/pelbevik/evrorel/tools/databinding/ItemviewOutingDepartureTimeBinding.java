/*
 * Binds the itemview_outing_departure_time layout: inflate builds it, and bind takes the root
 * RelativeLayout plus four TextViews found by id. The root also serves as rlTimeData, so
 * rlTimeData and getRoot() are the same object. A missing TextView makes bind throw a
 * NullPointerException naming that view's id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewOutingDepartureTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTimeData;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  private ItemviewOutingDepartureTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTimeData, @NonNull TextView tvPrice, @NonNull TextView tvPromotion,
      @NonNull TextView tvState, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rlTimeData = rlTimeData;
    this.tvPrice = tvPrice;
    this.tvPromotion = tvPromotion;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingDepartureTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingDepartureTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own root, while parent, if given, only supplies its
    // layout params. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.itemview_outing_departure_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingDepartureTimeBinding bind(@NonNull View rootView) {
    // The root doubles as rlTimeData. This cast runs before any lookup, so a root of the wrong
    // type fails with ClassCastException before any id is checked.
    RelativeLayout rlTimeData = (RelativeLayout) rootView;

    int id;
    // Lookups run in the order tvPrice, tvPromotion, tvState, tvTime, and the first null breaks
    // out with id still set to that view. For example, a layout lacking tvState reports id/tvState
    // even if tvTime is also missing.
    missingId: {
      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPromotion;
      TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemviewOutingDepartureTimeBinding((RelativeLayout) rootView, rlTimeData, tvPrice,
          tvPromotion, tvState, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
