/*
 * Turns the activity_leader_claimed_order_list layout into a typed holder for its views. Both
 * inflate overloads end in bind, so every instance goes through the same lookup. bind finds the
 * single required child by id and wraps it in its own LayoutViewpagerWithTopTabBinding, so that
 * child's views are reached through inTopTab. If the child is absent, bind throws instead of
 * leaving a null field.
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

public final class ActivityLeaderClaimedOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutViewpagerWithTopTabBinding inTopTab;

  private ActivityLeaderClaimedOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutViewpagerWithTopTabBinding inTopTab) {
    this.rootView = rootView;
    this.inTopTab = inTopTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderClaimedOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderClaimedOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so parent here only supplies
    // layout params; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_leader_claimed_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderClaimedOrderListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // id is assigned before the lookup, so after a break it still holds the id that was not
      // found.
      id = R.id.inTopTab;
      View inTopTab = ViewBindings.findChildViewById(rootView, id);
      if (inTopTab == null) {
        break missingId;
      }
      LayoutViewpagerWithTopTabBinding binding_inTopTab = LayoutViewpagerWithTopTabBinding.bind(inTopTab);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLeaderClaimedOrderListBinding((LinearLayout) rootView, binding_inTopTab);
    }
    // getResourceName turns the int id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
