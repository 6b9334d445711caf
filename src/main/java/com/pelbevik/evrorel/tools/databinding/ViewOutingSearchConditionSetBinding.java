/*
 * Binds the views of the outing search condition layout to typed fields, so callers can use them
 * without repeated lookups. Either inflate overload ends in bind, and bind can also be called on a
 * view that is already inflated. bind looks up each child by id in a fixed order and passes them
 * all to the private constructor. The root is held as a ConstraintLayout, so the view given to
 * bind must be one. Once built, the instance only holds references and makes no further lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchCitySetView;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchDateSetView;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchMoneySetView;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchTypeSetView;

public final class ViewOutingSearchConditionSetBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llColumn;

  @NonNull
  public final OutingSearchCitySetView svCity;

  @NonNull
  public final OutingSearchDateSetView svDate;

  @NonNull
  public final OutingSearchMoneySetView svMoney;

  @NonNull
  public final OutingSearchTypeSetView svType;

  @NonNull
  public final CheckedTextView tvDate;

  @NonNull
  public final CheckedTextView tvMoney;

  @NonNull
  public final CheckedTextView tvStartCity;

  @NonNull
  public final CheckedTextView tvType;

  @NonNull
  public final View vGap;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each public field
   * refers to a real child for the life of the binding.
   */
  private ViewOutingSearchConditionSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull LinearLayout llColumn,
      @NonNull OutingSearchCitySetView svCity, @NonNull OutingSearchDateSetView svDate,
      @NonNull OutingSearchMoneySetView svMoney, @NonNull OutingSearchTypeSetView svType,
      @NonNull CheckedTextView tvDate, @NonNull CheckedTextView tvMoney,
      @NonNull CheckedTextView tvStartCity, @NonNull CheckedTextView tvType, @NonNull View vGap) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.llColumn = llColumn;
    this.svCity = svCity;
    this.svDate = svDate;
    this.svMoney = svMoney;
    this.svType = svType;
    this.tvDate = tvDate;
    this.tvMoney = tvMoney;
    this.tvStartCity = tvStartCity;
    this.tvType = tvType;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingSearchConditionSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout parameters declared on the layout's root are not resolved and
    // the returned root is not added anywhere; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingSearchConditionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout parameters and
    // the returned view is the layout's own root. With true, inflate would return the parent
    // instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.view_outing_search_condition_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingSearchConditionSetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      // Each id is written before its lookup, so when the block is left the variable still holds
      // the id of the view that was not found.
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.llColumn;
      LinearLayout llColumn = ViewBindings.findChildViewById(rootView, id);
      if (llColumn == null) {
        break missingId;
      }

      id = R.id.svCity;
      OutingSearchCitySetView svCity = ViewBindings.findChildViewById(rootView, id);
      if (svCity == null) {
        break missingId;
      }

      id = R.id.svDate;
      OutingSearchDateSetView svDate = ViewBindings.findChildViewById(rootView, id);
      if (svDate == null) {
        break missingId;
      }

      id = R.id.svMoney;
      OutingSearchMoneySetView svMoney = ViewBindings.findChildViewById(rootView, id);
      if (svMoney == null) {
        break missingId;
      }

      id = R.id.svType;
      OutingSearchTypeSetView svType = ViewBindings.findChildViewById(rootView, id);
      if (svType == null) {
        break missingId;
      }

      id = R.id.tvDate;
      CheckedTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      CheckedTextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvStartCity;
      CheckedTextView tvStartCity = ViewBindings.findChildViewById(rootView, id);
      if (tvStartCity == null) {
        break missingId;
      }

      id = R.id.tvType;
      CheckedTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ViewOutingSearchConditionSetBinding((ConstraintLayout) rootView, flContent,
          llColumn, svCity, svDate, svMoney, svType, tvDate, tvMoney, tvStartCity, tvType, vGap);
    }
    // Converts the numeric id to its resource name, in the form package:id/name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
