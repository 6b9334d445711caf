/*
 * Binds listitem_sport_month_record to its RelativeLayout root and eleven children: a
 * RecyclerView, two LinearLayouts and eight TextViews. inflate creates the tree and passes the
 * root to bind. bind checks each child by id in field order and throws on the first one absent;
 * only when all are found does it call the private constructor. The class sets no adapter or
 * layout manager on the nested RecyclerView; it only holds the reference.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListitemSportMonthRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RecyclerView inside the item; this binding configures nothing on it.
   */
  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMoon;

  /**
   * Bound from the id tvMoon_1; the field name drops the underscore, so the layout must be
   * searched for tvMoon_1.
   */
  @NonNull
  public final TextView tvMoon1;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTotalUp;

  @NonNull
  public final TextView tvYear;

  /**
   * Bound from the id tvYear_1, with the underscore dropped the same way as tvMoon1.
   */
  @NonNull
  public final TextView tvYear1;

  /**
   * Private, so only bind creates instances, and only after every lookup returned a view.
   */
  private ListitemSportMonthRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull LinearLayout llData,
      @NonNull LinearLayout llTime, @NonNull TextView tvClock, @NonNull TextView tvMileage,
      @NonNull TextView tvMoon, @NonNull TextView tvMoon1, @NonNull TextView tvNext,
      @NonNull TextView tvTotalUp, @NonNull TextView tvYear, @NonNull TextView tvYear1) {
    this.rootView = rootView;
    this.childRecyclerView = childRecyclerView;
    this.llData = llData;
    this.llTime = llTime;
    this.tvClock = tvClock;
    this.tvMileage = tvMileage;
    this.tvMoon = tvMoon;
    this.tvMoon1 = tvMoon1;
    this.tvNext = tvNext;
    this.tvTotalUp = tvTotalUp;
    this.tvYear = tvYear;
    this.tvYear1 = tvYear1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is not attached and gets no container layout params.
   */
  @NonNull
  public static ListitemSportMonthRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSportMonthRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the item root, not parent, is returned and bound. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.listitem_sport_month_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSportMonthRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Any failed lookup breaks to the throw with id unchanged since that lookup. The constructor
    // call at the end of the block is reached only after all eleven succeed.
    missingId: {
      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tvClock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvMoon;
      TextView tvMoon = ViewBindings.findChildViewById(rootView, id);
      if (tvMoon == null) {
        break missingId;
      }

      // The lookup uses the underscored id. If only this view is missing, id is R.id.tvMoon_1 and
      // the message names tvMoon_1, not tvMoon1.
      id = R.id.tvMoon_1;
      TextView tvMoon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMoon1 == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTotalUp;
      TextView tvTotalUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUp == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tvYear_1;
      TextView tvYear1 = ViewBindings.findChildViewById(rootView, id);
      if (tvYear1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ListitemSportMonthRecordBinding((RelativeLayout) rootView, childRecyclerView,
          llData, llTime, tvClock, tvMileage, tvMoon, tvMoon1, tvNext, tvTotalUp, tvYear, tvYear1);
    }
    // Turns the numeric id into its full resource name so that the message identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
