/*
 * Wraps itemview_outing_departure_time_view, whose root is a BOutingDepartureTimeItemView. bind
 * performs no lookups and stores that one view as both the root and viewOutingDepartureTime.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.BOutingDepartureTimeItemView;

public final class ItemviewOutingDepartureTimeViewBinding implements ViewBinding {
  @NonNull
  private final BOutingDepartureTimeItemView rootView;

  @NonNull
  public final BOutingDepartureTimeItemView viewOutingDepartureTime;

  private ItemviewOutingDepartureTimeViewBinding(@NonNull BOutingDepartureTimeItemView rootView,
      @NonNull BOutingDepartureTimeItemView viewOutingDepartureTime) {
    this.rootView = rootView;
    this.viewOutingDepartureTime = viewOutingDepartureTime;
  }

  @Override
  @NonNull
  public BOutingDepartureTimeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingDepartureTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingDepartureTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and attaching afterwards keeps root as the item view itself,
    // which bind then casts.
    View root = inflater.inflate(R.layout.itemview_outing_departure_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingDepartureTimeViewBinding bind(@NonNull View rootView) {
    // Checked by hand because casting null succeeds, so without this check a null root would reach
    // the constructor instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root. If the layout's root element is another class, this cast throws
    // ClassCastException.
    BOutingDepartureTimeItemView viewOutingDepartureTime = (BOutingDepartureTimeItemView) rootView;

    return new ItemviewOutingDepartureTimeViewBinding((BOutingDepartureTimeItemView) rootView, viewOutingDepartureTime);
  }
}
