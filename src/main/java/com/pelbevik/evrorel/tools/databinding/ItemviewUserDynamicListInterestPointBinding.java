/*
 * Resolves a LinearLayout row into a DynamicTitleView and an InterestPointItemView held in final
 * public fields. The single-argument inflate passes no parent, while the three-argument form may
 * attach the root to a given parent. Both end in bind, which is also the entry point for an
 * already inflated root. An absent child or a wrong root type makes bind throw rather than return.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.InterestPointItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;

public final class ItemviewUserDynamicListInterestPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicTitleView dcwtjContent;

  @NonNull
  public final InterestPointItemView lyInterestPoint;

  private ItemviewUserDynamicListInterestPointBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicTitleView dcwtjContent, @NonNull InterestPointItemView lyInterestPoint) {
    this.rootView = rootView;
    this.dcwtjContent = dcwtjContent;
    this.lyInterestPoint = lyInterestPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserDynamicListInterestPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUserDynamicListInterestPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. When attachToParent is true, the next lines add it to parent,
    // which then must be non-null.
    View root = inflater.inflate(R.layout.itemview_user_dynamic_list_interest_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUserDynamicListInterestPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup so the thrown message names the first missing view, for example
    // lyInterestPoint when only the title view is present.
    missingId: {
      id = R.id.dcwtjContent;
      DynamicTitleView dcwtjContent = ViewBindings.findChildViewById(rootView, id);
      if (dcwtjContent == null) {
        break missingId;
      }

      id = R.id.lyInterestPoint;
      InterestPointItemView lyInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (lyInterestPoint == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new ItemviewUserDynamicListInterestPointBinding((LinearLayout) rootView, dcwtjContent,
          lyInterestPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
