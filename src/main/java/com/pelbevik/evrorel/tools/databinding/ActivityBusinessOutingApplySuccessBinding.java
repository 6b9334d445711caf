/*
 * Wraps a view tree whose root is a NestedScrollView, exposing eight descendant views plus the
 * root a second time under svScrollView. Both inflate overloads produce the tree and pass it to
 * bind. bind looks up the descendants by id in field order and throws NullPointerException with
 * the first missing one's resource name. The scroll-view field is never looked up; bind takes it
 * from the root by cast, so getRoot and svScrollView return the same object. The constructor only
 * stores these references, and the binding keeps no other state.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.CommodityRecommendView;

public final class ActivityBusinessOutingApplySuccessBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llInsurance;

  /**
   * Same instance as rootView, so calls through either reference act on one view.
   */
  @NonNull
  public final NestedScrollView svScrollView;

  /**
   * Typed ShapeButton, as is tvSignUpSuccess. A view of another class under this id makes bind
   * fail with ClassCastException.
   */
  @NonNull
  public final ShapeButton tvBuyOtherInsurance;

  @NonNull
  public final TextView tvMoreMessage;

  @NonNull
  public final TextView tvOutingStart;

  @NonNull
  public final TextView tvOutingStartTime;

  @NonNull
  public final ShapeButton tvSignUpSuccess;

  @NonNull
  public final CommodityRecommendView vCommodityRecommend;

  private ActivityBusinessOutingApplySuccessBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llInsurance,
      @NonNull NestedScrollView svScrollView, @NonNull ShapeButton tvBuyOtherInsurance,
      @NonNull TextView tvMoreMessage, @NonNull TextView tvOutingStart,
      @NonNull TextView tvOutingStartTime, @NonNull ShapeButton tvSignUpSuccess,
      @NonNull CommodityRecommendView vCommodityRecommend) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llInsurance = llInsurance;
    this.svScrollView = svScrollView;
    this.tvBuyOtherInsurance = tvBuyOtherInsurance;
    this.tvMoreMessage = tvMoreMessage;
    this.tvOutingStart = tvOutingStart;
    this.tvOutingStartTime = tvOutingStartTime;
    this.tvSignUpSuccess = tvSignUpSuccess;
    this.vCommodityRecommend = vCommodityRecommend;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessOutingApplySuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout attributes without layout params to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessOutingApplySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the new root rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_business_outing_apply_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessOutingApplySuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llInsurance;
      LinearLayout llInsurance = ViewBindings.findChildViewById(rootView, id);
      if (llInsurance == null) {
        break missingId;
      }

      // No lookup is made here: this field is the root itself, which findChildViewById would not
      // return since it searches only beneath the root. Because the cast follows the first two
      // lookups, a root of the wrong type with llContainer missing reports llContainer. With both
      // found, it throws ClassCastException here instead.
      NestedScrollView svScrollView = (NestedScrollView) rootView;

      id = R.id.tvBuyOtherInsurance;
      ShapeButton tvBuyOtherInsurance = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyOtherInsurance == null) {
        break missingId;
      }

      id = R.id.tvMoreMessage;
      TextView tvMoreMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreMessage == null) {
        break missingId;
      }

      id = R.id.tvOutingStart;
      TextView tvOutingStart = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingStart == null) {
        break missingId;
      }

      id = R.id.tvOutingStartTime;
      TextView tvOutingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingStartTime == null) {
        break missingId;
      }

      id = R.id.tvSignUpSuccess;
      ShapeButton tvSignUpSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpSuccess == null) {
        break missingId;
      }

      id = R.id.vCommodityRecommend;
      CommodityRecommendView vCommodityRecommend = ViewBindings.findChildViewById(rootView, id);
      if (vCommodityRecommend == null) {
        break missingId;
      }

      // Repeats the cast already done for svScrollView on the same object, so it cannot fail at
      // this point.
      return new ActivityBusinessOutingApplySuccessBinding((NestedScrollView) rootView, llContainer,
          llInsurance, svScrollView, tvBuyOtherInsurance, tvMoreMessage, tvOutingStart,
          tvOutingStartTime, tvSignUpSuccess, vCommodityRecommend);
    }
    // id holds the last value set before the break. For example, with tvMoreMessage absent, the
    // llContainer, llInsurance and tvBuyOtherInsurance lookups succeed, and the message names
    // tvMoreMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
